package galleryapp.hdphotogallery.picsgallery.Model;

import java.util.ArrayList;

/**
 * One folder of the Images tab (Photosfregment.al_Image): its name and the paths of its images.
 */
public class ModelImage {
    String str_folder;
    ArrayList<String> al_Imagepath = new ArrayList<>();

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAl_Imagepath() {
        return al_Imagepath;
    }
}
