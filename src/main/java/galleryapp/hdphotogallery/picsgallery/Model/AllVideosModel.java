/*
 * A plain holder with no constructor, so oldPath stays null and the flags stay false until set.
 * The fields are package-private, so code in this package can also read or write them without the
 * accessors.
 */
package galleryapp.hdphotogallery.picsgallery.Model;

/**
 * One row of AddVideoActivity's grid: the video's path and its selection state.
 */
public class AllVideosModel {
    String oldPath;
    boolean selected;
    boolean editable;
    /**
     * Stored and returned as given; nothing here converts or checks it.
     */
    long lastModified;

    public String getOldPath() {
        return oldPath;
    }

    public void setOldPath(String oldPath) {
        this.oldPath = oldPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
