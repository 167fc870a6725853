/*
 * Callbacks for image duplicate results: files cleaned, duplicates found, a change in the marked
 * files and the page's details.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac;

public interface ImagesMarkedListener {
    void photosCleanedImages(int filesCleaned);

    void updateDuplicateFoundImages(int duplicatesFound);

    void updateMarkedImages();

    void updatePhotoPageDetails(String marked, String markedSecond, int size, Object object);
}
