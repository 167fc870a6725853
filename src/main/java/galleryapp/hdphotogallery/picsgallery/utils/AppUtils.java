package galleryapp.hdphotogallery.picsgallery.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import galleryapp.hdphotogallery.picsgallery.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AppUtils {
    /** Runs action now if storage may be written; otherwise asks for it under requestCode. */
    public static void withPermission(Activity activity, int requestCode, Function0<Unit> action) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            action.invoke();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /** The theme of screens that set their own toolbar. */
    public static int appTheme(Context context) {
        return R.style.AppTheme_NoActionBar;
    }
}
