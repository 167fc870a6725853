package galleryapp.hdphotogallery.picsgallery.Model;

/**
 * One drawer row: its title and drawable resource id.
 */
public class Menus {
    public String name;
    public int image;

    public Menus(String name, int image) {
        this.name = name;
        this.image = image;
    }
}
