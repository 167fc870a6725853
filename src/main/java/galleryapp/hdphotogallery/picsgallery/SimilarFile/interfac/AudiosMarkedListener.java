/*
 * Callbacks for audio duplicate results: files cleaned, duplicates found, a change in the marked
 * files and the page's details.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac;

public interface AudiosMarkedListener {
    void photosCleanedAudios(int filesCleaned);

    void updateDuplicateFoundAudios(int duplicatesFound);

    void updateMarkedAudios();

    void updateAudioPageDetails(String marked, String markedSecond, int size, Object object);
}
