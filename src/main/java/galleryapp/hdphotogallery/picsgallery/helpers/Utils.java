/*
 * Answers from the current resource configuration: only ORIENTATION_LANDSCAPE gives true, and any
 * other value, undefined included, gives false.
 */
package galleryapp.hdphotogallery.picsgallery.helpers;

import android.content.Context;
import android.content.res.Configuration;

public class Utils {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
