/*
 * Small shared helpers: a short toast, error logging under one tag, and finding the removable
 * card's root from the app's external files folders.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;

public class CommonlyUsed {

    public static void showToastMsg(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void logError(String message) {
        Log.e("DuplicateFinder", message);
    }

    /** The root of a removable SD card, or null when there is none. */
    public static String getSDCardPath(Context context) {
        // There is one folder per storage volume, and an entry is null when that volume is not
        // available.
        for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                String path = dir.getAbsolutePath();
                // The app's folder lies under <root>/Android/..., so cutting the path at
                // "/Android/" leaves the volume root.
                return path.contains("/Android/") ? path.substring(0, path.indexOf("/Android/")) : path;
            }
        }
        return null;
    }

    /** True when the picked tree is the SD card's root folder. */
    public static boolean isSelectedStorageAccessFrameWorkPathIsProper(Context context, String treeName) {
        String sdCard = getSDCardPath(context);
        // Only the last name of the card root is compared with treeName, so a match depends on
        // that folder name alone.
        return sdCard != null && treeName != null && new File(sdCard).getName().equals(treeName);
    }
}
