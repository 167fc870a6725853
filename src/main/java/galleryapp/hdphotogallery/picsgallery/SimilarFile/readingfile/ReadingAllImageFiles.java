/*
 * Scans for extensions in IMAGES, then turns each group of identical files into ImageItems with
 * their pixel size and stores the groups for the images screen, clearing any earlier deletion
 * marks.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile;

import android.content.Context;
import android.graphics.BitmapFactory;

import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.SearchListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.ImageItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupPhotos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReadingAllImageFiles extends ReadingFiles {

    public ReadingAllImageFiles(Context context, SearchListener searchListener) {
        super(context, searchListener);
    }

    @Override
    boolean accept(String extension) {
        return IMAGES.contains(extension);
    }

    @Override
    void publish(List<List<File>> groups) {
        List<IndividualGroupPhotos> photos = new ArrayList<>();
        for (List<File> group : groups) {
            List<ImageItem> items = new ArrayList<>();
            for (File file : group) {
                // Only the header is decoded, so outWidth and outHeight are filled without loading
                // the pixels into memory.
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                items.add(new ImageItem(file.getAbsolutePath(), file.length(), file.lastModified(), bounds.outWidth + " x " + bounds.outHeight));
            }
            // Tags run 1, 2, 3 in group order, because the list size before adding is one less
            // than the new tag.
            photos.add(new IndividualGroupPhotos(photos.size() + 1, items));
        }
        GlobalVarsAndFunctions.listOfGroupedDuplicatesImages = photos;
        // The old marked set and its byte total belong to the old groups, so both are reset along
        // with the new list.
        GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
        GlobalVarsAndFunctions.size_Of_File_images = 0;
        DuplicateFileRemoverSharedPreferences.setNavigateFromHome(context, true);
    }
}
