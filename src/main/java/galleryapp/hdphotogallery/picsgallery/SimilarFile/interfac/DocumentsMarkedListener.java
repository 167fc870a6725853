/*
 * Callbacks for document duplicate results: files cleaned, duplicates found, a change in the
 * marked files and the page's details.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac;

public interface DocumentsMarkedListener {
    void photosCleanedDocuments(int filesCleaned);

    void updateDuplicateFoundDocuments(int duplicatesFound);

    void updateMarkedDocuments();

    void updateDocumentPageDetails(String marked, String markedSecond, int size, Object object);
}
