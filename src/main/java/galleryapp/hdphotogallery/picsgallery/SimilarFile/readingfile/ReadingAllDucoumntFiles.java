/*
 * Scans for extensions in DOCUMENTS and stores the groups through publishDocuments, the same store
 * that the audio and other-files scans overwrite.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile;

import android.content.Context;

import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.SearchListener;

import java.io.File;
import java.util.List;

public class ReadingAllDucoumntFiles extends ReadingFiles {

    public ReadingAllDucoumntFiles(Context context, SearchListener searchListener) {
        super(context, searchListener);
    }

    @Override
    boolean accept(String extension) {
        return DOCUMENTS.contains(extension);
    }

    @Override
    void publish(List<List<File>> groups) {
        publishDocuments(groups);
    }
}
