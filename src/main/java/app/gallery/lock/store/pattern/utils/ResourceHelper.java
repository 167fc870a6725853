/*
 * Static shortcuts that resolve a colour resource through ContextCompat and a dimension resource,
 * in pixels, from the context's Resources.
 */
package app.gallery.lock.store.pattern.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceHelper {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static float getDimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
