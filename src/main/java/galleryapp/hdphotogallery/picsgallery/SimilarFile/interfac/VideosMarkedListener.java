package galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac;

/**
 * Callbacks for video duplicate results: files cleaned, duplicates found, a change in the marked
 * files and the page's details.
 */
public interface VideosMarkedListener {
    void photosCleanedVideos(int filesCleaned);

    void updateDuplicateFoundVideos(int duplicatesFound);

    void updateMarkedVideos();

    void updateVideoPageDetails(String marked, String markedSecond, int size, Object object);
}
