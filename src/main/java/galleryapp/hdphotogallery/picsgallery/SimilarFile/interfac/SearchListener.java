package galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac;

/** Progress of a scan: updateUi("scanning", count) or ("sorting", text), then checkScanFinish. */
public interface SearchListener {
    void checkScanFinish();

    void updateUi(String... progress);
}
