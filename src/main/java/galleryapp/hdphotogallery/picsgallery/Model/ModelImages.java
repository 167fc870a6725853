/*
 * Describes one folder as a name plus three lists that are read by position: the path, checked
 * flag and rotation at the same index belong to one image. The lists are null until their setters
 * run. The setters keep the caller's list object, so later changes to it are seen here.
 */
package galleryapp.hdphotogallery.picsgallery.Model;

import java.util.ArrayList;

/**
 * One image folder: its bucket name and three parallel lists (paths, selection flags, rotations).
 */
public class ModelImages {
    String str_folder;
    /**
     * Position i here matches position i in al_image_checked and al_imagepath_rotation. Adding or
     * removing an entry in one list without the others puts them out of step.
     */
    ArrayList<String> al_imagepath;
    ArrayList<Boolean> al_image_checked;
    ArrayList<Float> al_imagepath_rotation;

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }

    public ArrayList<Boolean> getAl_image_checked() {
        return al_image_checked;
    }

    public void setAl_image_checked(ArrayList<Boolean> al_image_checked) {
        this.al_image_checked = al_image_checked;
    }

    public ArrayList<Float> getAl_imagepath_rotation() {
        return al_imagepath_rotation;
    }

    public void setAl_imagepath_rotation(ArrayList<Float> al_imagepath_rotation) {
        this.al_imagepath_rotation = al_imagepath_rotation;
    }
}
