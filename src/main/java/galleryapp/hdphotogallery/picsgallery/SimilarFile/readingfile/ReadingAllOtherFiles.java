/*
 * Scans for every extension that is in none of the four known sets and stores the groups through
 * publishDocuments.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile;

import android.content.Context;

import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.SearchListener;

import java.io.File;
import java.util.List;

public class ReadingAllOtherFiles extends ReadingFiles {

    public ReadingAllOtherFiles(Context context, SearchListener searchListener) {
        super(context, searchListener);
    }

    @Override
    boolean accept(String extension) {
        // A file is taken only when its extension misses all four sets, so for example "zip" is
        // taken and "mp3" is not.
        return !IMAGES.contains(extension) && !VIDEOS.contains(extension) && !AUDIOS.contains(extension) && !DOCUMENTS.contains(extension);
    }

    @Override
    void publish(List<List<File>> groups) {
        publishDocuments(groups);
    }
}
