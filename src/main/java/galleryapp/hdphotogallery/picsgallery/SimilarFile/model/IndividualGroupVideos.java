/*
 * A duplicate group of videos; it adds nothing to IndividualGroup but fixes the item type.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.model;

import java.util.List;

public class IndividualGroupVideos extends IndividualGroup<VideoItem> {
    public IndividualGroupVideos(int groupTag, List<VideoItem> individualGrpOfDupes) {
        super(groupTag, individualGrpOfDupes);
    }
}
