/*
 * Every preference helper goes through one private file named by PREFS_NAME; string reads default
 * to "" and int reads to 0. The progress dialog is a single static instance: showProgressDialog
 * dismisses any earlier one before creating a new one, and hideProgressDialog dismisses the dialog
 * and drops it.
 */
package galleryapp.hdphotogallery.picsgallery.constants;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Static helpers: one preferences file (setters take the value before the key), the drawer fonts
 * and one shared progress dialog.
 */
public class AppGlobal {
    static final String PREFS_NAME = "AppGlobal";
    static ProgressDialog progressDialog;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Gives "" for a key never written. */
    public static String getStringPreference(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setStringPreference(Context context, String value, String key) {
        // apply() writes in the background; note the argument order, with the value before the
        // key.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getIntegerPreference(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setIntegerPreference(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setTypeFaceNormal(Context context, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
    }

    public static void setTypeFaceBold(Context context, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static void showProgressDialog(Context context, String message) {
        // Any dialog already showing is dismissed first, so the static field never loses track of
        // one still on screen.
        hideProgressDialog(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Back cannot dismiss it; only hideProgressDialog can.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next show starts fresh.
        progressDialog = null;
    }
}
