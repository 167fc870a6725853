package galleryapp.hdphotogallery.picsgallery;

/** An image file of a gallery list. */
public class ImageItem {
    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
