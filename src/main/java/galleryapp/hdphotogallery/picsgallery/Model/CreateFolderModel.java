package galleryapp.hdphotogallery.picsgallery.Model;

/**
 * A folder that selected images can be moved into: its display name and absolute path.
 */
public class CreateFolderModel {
    private String foldername;
    private String folderPath;

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
}
