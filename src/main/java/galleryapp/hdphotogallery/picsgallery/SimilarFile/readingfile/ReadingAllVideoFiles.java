/*
 * Scans for extensions in VIDEOS, reads each duplicate's length with MediaMetadataRetriever, and
 * stores the groups as VideoItems for the videos screen, resetting the marked set and its byte
 * total.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.SearchListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupVideos;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReadingAllVideoFiles extends ReadingFiles {

    public ReadingAllVideoFiles(Context context, SearchListener searchListener) {
        super(context, searchListener);
    }

    @Override
    boolean accept(String extension) {
        return VIDEOS.contains(extension);
    }

    @Override
    void publish(List<List<File>> groups) {
        List<IndividualGroupVideos> videos = new ArrayList<>();
        for (List<File> group : groups) {
            List<VideoItem> items = new ArrayList<>();
            for (File file : group) {
                items.add(new VideoItem(file.getAbsolutePath(), file.length(), file.lastModified(), duration(file)));
            }
            // Tags count from 1 in group order.
            videos.add(new IndividualGroupVideos(videos.size() + 1, items));
        }
        GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos = videos;
        GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
        GlobalVarsAndFunctions.size_Of_File_videos = 0;
        DuplicateFileRemoverSharedPreferences.setNavigateFromHome(context, true);
    }

    /**
     * Reads the file's duration in ms and formats it as minutes and seconds; any failure gives
     * "NA".
     */
    private static String duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // When the duration is missing, extractMetadata returns null and parseLong throws,
            // which lands in the catch.
            long ms = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // For example, 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, so "02:05"; minutes
            // are not capped, so 3725000 ms gives "62:05".
            return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
        } catch (Exception e) {
            return "NA";
        } finally {
            try {
                // Release runs on every path, and its own failure is swallowed so that it cannot
                // replace the returned value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
