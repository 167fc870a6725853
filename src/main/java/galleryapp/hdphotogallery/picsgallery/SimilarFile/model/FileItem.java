package galleryapp.hdphotogallery.picsgallery.SimilarFile.model;

import java.io.Serializable;

/**
 * One file found by a duplicate scan: its path, size in bytes, last-modified time in ms and
 * whether it is marked for deletion.
 */
public class FileItem implements Serializable {
    String path;
    long sizeOfTheFile;
    long dateAndTime;
    boolean checkBox;

    public FileItem(String path, long sizeOfTheFile, long dateAndTime) {
        this.path = path;
        this.sizeOfTheFile = sizeOfTheFile;
        this.dateAndTime = dateAndTime;
    }

    public String getPath() {
        return path;
    }

    public long getSizeOfTheFile() {
        return sizeOfTheFile;
    }

    public long getDateAndTime() {
        return dateAndTime;
    }

    public boolean isChecked() {
        return checkBox;
    }

    public void setChecked(boolean checked) {
        checkBox = checked;
    }
}
