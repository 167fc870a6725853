package galleryapp.hdphotogallery.picsgallery.SimilarFile.model;

/** A document, audio or other file; also the record kept for a locked file. */
public class DocumentItem extends FileItem {

    public DocumentItem(String document, long sizeOfTheFile, long dateAndTime) {
        super(document, sizeOfTheFile, dateAndTime);
    }

    public String getDocument() {
        return path;
    }

    public boolean isDocumentCheckBox() {
        return checkBox;
    }

    public void setDocumentCheckBox(boolean documentCheckBox) {
        checkBox = documentCheckBox;
    }
}
