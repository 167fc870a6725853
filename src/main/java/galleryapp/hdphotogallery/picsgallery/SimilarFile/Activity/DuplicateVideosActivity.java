/*
 * Connects the shared results screen to the video lists held in GlobalVarsAndFunctions. The base
 * class reads and changes those lists through the overrides below. The video adapter and delete
 * popup report back through VideosMarkedListener, and each callback is routed to the base class's
 * counter updates.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import androidx.recyclerview.widget.RecyclerView;

import galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter.IndividualVideosAdapter;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Common.PopUp;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.VideosMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.VideoItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupVideos;

import java.util.ArrayList;
import java.util.List;

/** Groups of duplicate videos, opened when the video scan finishes. */
public class DuplicateVideosActivity extends DuplicateMediaActivity<VideoItem, IndividualGroupVideos> implements VideosMarkedListener {

    /**
     * A static list shared with the video scan, so this screen shows whatever the last scan left
     * there.
     */
    @Override
    List<IndividualGroupVideos> groups() {
        return GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos;
    }

    /**
     * The static list that holds the marked videos, which the base class rebuilds in mark.
     */
    @Override
    ArrayList<VideoItem> marked() {
        return GlobalVarsAndFunctions.file_to_be_deleted_videos;
    }

    @Override
    long markedSize() {
        return GlobalVarsAndFunctions.size_Of_File_videos;
    }

    /**
     * Writes the shared static total, which the base class's mark rebuilds from zero.
     */
    @Override
    void setMarkedSize(long size) {
        GlobalVarsAndFunctions.size_Of_File_videos = size;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // Passes this activity as context, activity and marked listener, with groups() as the
        // data.
        return new IndividualVideosAdapter(this, this, this, null, null, groups(), imageLoader, options);
    }

    @Override
    Class<?> scanner() {
        return ScanningVideoActivity.class;
    }

    @Override
    String kind() {
        return "Videos";
    }

    /**
     * The marked videos, their total size, the video groups and this listener go in the video
     * slots; every slot meant for another kind gets null.
     */
    @Override
    void delete(String title, String message) {
        new PopUp(this, this).deleteAlertPopUp(title, message, null, marked(), null, null, null, markedSize(),
                null, groups(), null, null, null, null, this, null, null, null);
    }

    @Override
    public void photosCleanedVideos(int filesCleaned) {
        // Adds the popup's count of removed files to the saved running total.
        cleaned(filesCleaned);
    }

    @Override
    public void updateDuplicateFoundVideos(int duplicatesFound) {
        found(duplicatesFound);
    }

    @Override
    public void updateMarkedVideos() {
        updateMarked();
    }

    /**
     * The arguments are ignored; the found count is recomputed from the current groups.
     */
    @Override
    public void updateVideoPageDetails(String marked, String markedSecond, int size, Object object) {
        updateFound();
    }
}
