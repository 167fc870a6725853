/*
 * Connects the shared results screen to the image lists held in GlobalVarsAndFunctions. The base
 * class reads and changes those lists through the overrides below. The adapter and delete popup
 * report back through ImagesMarkedListener, and each callback is routed to the base class's
 * counter updates.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import androidx.recyclerview.widget.RecyclerView;

import galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter.IndividualPhotosAdapter;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Common.PopUp;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.ImagesMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.ImageItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupPhotos;

import java.util.ArrayList;
import java.util.List;

/** Groups of duplicate images, opened when the image scan finishes. */
public class DuplicateImageActivity extends DuplicateMediaActivity<ImageItem, IndividualGroupPhotos> implements ImagesMarkedListener {

    /**
     * A static list shared with the image scan, so this screen shows whatever the last scan left
     * there.
     */
    @Override
    List<IndividualGroupPhotos> groups() {
        return GlobalVarsAndFunctions.listOfGroupedDuplicatesImages;
    }

    /**
     * The same static list the grid adapters add to and remove from when a photo's check box
     * changes.
     */
    @Override
    ArrayList<ImageItem> marked() {
        return GlobalVarsAndFunctions.file_to_be_deleted_images;
    }

    @Override
    long markedSize() {
        return GlobalVarsAndFunctions.size_Of_File_images;
    }

    /**
     * Writes the shared static total, which the base class's mark rebuilds from zero.
     */
    @Override
    void setMarkedSize(long size) {
        GlobalVarsAndFunctions.size_Of_File_images = size;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // Passes this activity as context, activity and marked listener, with groups() as the
        // data.
        return new IndividualPhotosAdapter(this, this, this, null, null, groups(), imageLoader, options);
    }

    @Override
    Class<?> scanner() {
        return ScaninngImageActivity.class;
    }

    @Override
    String kind() {
        return "Images";
    }

    /**
     * The marked images, their total size, the image groups and this listener go in the image
     * slots; every slot meant for another kind gets null.
     */
    @Override
    void delete(String title, String message) {
        new PopUp(this, this).deleteAlertPopUp(title, message, marked(), null, null, null, null, markedSize(),
                groups(), null, null, null, null, this, null, null, null, null);
    }

    @Override
    public void photosCleanedImages(int filesCleaned) {
        // Adds the popup's count of removed files to the saved running total.
        cleaned(filesCleaned);
    }

    @Override
    public void updateDuplicateFoundImages(int duplicatesFound) {
        found(duplicatesFound);
    }

    @Override
    public void updateMarkedImages() {
        updateMarked();
    }

    /**
     * The arguments are ignored; the found count is recomputed from the current groups.
     */
    @Override
    public void updatePhotoPageDetails(String marked, String markedSecond, int size, Object object) {
        updateFound();
    }
}
