/*
 * A duplicate group of document, audio or other files that also carries one extension;
 * publishDocuments passes the extension of the group's first file.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.model;

import java.util.List;

public class IndividualGroupDocuments extends IndividualGroup<DocumentItem> {
    String groupExtension;

    public IndividualGroupDocuments(int groupTag, List<DocumentItem> individualGrpOfDupes, String groupExtension) {
        super(groupTag, individualGrpOfDupes);
        this.groupExtension = groupExtension;
    }

    public String getGroupExtension() {
        return groupExtension;
    }
}
