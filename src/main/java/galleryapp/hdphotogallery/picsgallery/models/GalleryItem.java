package galleryapp.hdphotogallery.picsgallery.models;

/** One entry of a gallery list: an ImageItem or a folder (ModelImages). */
public class GalleryItem {
    private final Object item;

    public GalleryItem(Object item) {
        this.item = item;
    }

    public Object getItem() {
        return item;
    }
}
