package galleryapp.hdphotogallery.picsgallery.SimilarFile.model;

import java.util.List;

/** One set of files with the same content. The first item is the copy that is kept. */
public class IndividualGroup<T extends FileItem> {
    int groupTag;
    boolean checkBox;
    List<T> individualGrpOfDupes;

    public IndividualGroup(int groupTag, List<T> individualGrpOfDupes) {
        this.groupTag = groupTag;
        this.individualGrpOfDupes = individualGrpOfDupes;
    }

    public int getGroupTag() {
        return groupTag;
    }

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }

    public List<T> getIndividualGrpOfDupes() {
        return individualGrpOfDupes;
    }

    public void setIndividualGrpOfDupes(List<T> individualGrpOfDupes) {
        this.individualGrpOfDupes = individualGrpOfDupes;
    }
}
