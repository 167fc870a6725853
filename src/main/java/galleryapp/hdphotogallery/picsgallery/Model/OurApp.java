package galleryapp.hdphotogallery.picsgallery.Model;

/**
 * One promoted app: its display name and Play package.
 */
public class OurApp {
    String apptext;
    String app_package;

    public String getapptext() {
        return apptext;
    }

    public String getapp_package() {
        return app_package;
    }
}
