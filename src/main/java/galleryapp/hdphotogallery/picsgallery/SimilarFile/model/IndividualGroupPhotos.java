/*
 * A duplicate group of images; it adds nothing to IndividualGroup but fixes the item type.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.model;

import java.util.List;

public class IndividualGroupPhotos extends IndividualGroup<ImageItem> {
    public IndividualGroupPhotos(int groupTag, List<ImageItem> individualGrpOfDupes) {
        super(groupTag, individualGrpOfDupes);
    }
}
