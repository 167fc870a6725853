/*
 * Deletes media files and keeps MediaStore in step: deleteFile reports the outcome through
 * callbacks without touching MediaStore, notifyMediaDeleted drops the index row for a path, and
 * deleteFiles pairs the two for a batch.
 */
package galleryapp.hdphotogallery.picsgallery.utils;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import galleryapp.hdphotogallery.picsgallery.ImageItem;
import galleryapp.hdphotogallery.picsgallery.models.GalleryItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The other versions' file deleter. */
public class FileUtils {
    /** Deletes the file; onSuccess gets the deleted item (a GalleryItem of an ImageItem). */
    public static void deleteFile(String path, Function1<Object, Unit> onSuccess, Function0<Unit> onError) {
        // File.delete returns false when the file is missing, a folder is not empty or access is
        // denied; each of these goes to onError.
        if (new File(path).delete()) {
            onSuccess.invoke(new GalleryItem(new ImageItem(path)));
        } else {
            onError.invoke();
        }
    }

    /** Drops the file's MediaStore row. */
    public static void notifyMediaDeleted(Context context, String path) {
        // Matches rows whose DATA column equals the path exactly, so a differently spelled path
        // removes nothing.
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }

    public static void deleteFiles(Context context, ArrayList<File> files) {
        for (File file : files) {
            // A row is dropped only for a file actually removed; a failed delete is skipped with
            // no report.
            if (file.delete()) notifyMediaDeleted(context, file.getPath());
        }
    }
}
