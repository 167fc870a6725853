package galleryapp.hdphotogallery.picsgallery.Helper;

import galleryapp.hdphotogallery.picsgallery.Model.AllImagesModel;

import java.util.ArrayList;

/**
 * Told when a folder's images have been loaded into the grid.
 */
public interface OnAllImagesLoadedListener {
    void onAllImagesLoaded(ArrayList<AllImagesModel> allImages);
}
