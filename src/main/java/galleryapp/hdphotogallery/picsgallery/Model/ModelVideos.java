package galleryapp.hdphotogallery.picsgallery.Model;

import java.util.ArrayList;

/**
 * One video folder: its name and three parallel lists (path, thumbnail source, checked flag).
 * The getters hand out the live lists, which callers change in place.
 */
public class ModelVideos {
    String str_folder;
    ArrayList<String> alVideoPath = new ArrayList<>();
    ArrayList<String> alVideoBitmap = new ArrayList<>();
    ArrayList<Boolean> alVideoChecked = new ArrayList<>();

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAlVideoPath() {
        return alVideoPath;
    }

    public void setAlVideoPath(ArrayList<String> alVideoPath) {
        this.alVideoPath = alVideoPath;
    }

    public ArrayList<String> getAlVideoBitmap() {
        return alVideoBitmap;
    }

    public void setAlVideoBitmap(ArrayList<String> alVideoBitmap) {
        this.alVideoBitmap = alVideoBitmap;
    }

    public ArrayList<Boolean> getAlVideoChecked() {
        return alVideoChecked;
    }

    public void setAlVideoChecked(ArrayList<Boolean> alVideoChecked) {
        this.alVideoChecked = alVideoChecked;
    }
}
