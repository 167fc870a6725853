/*
 * Reads and writes the duplicate finder's scan flags, sort order, cleaned-file count, SD card tree
 * grant and locked-file list, all under fixed keys. Writes use apply(), which updates the
 * in-memory copy at once and saves to disk in the background, so a read right after a write sees
 * the new value. Locked files are stored as one JSON array string, with each entry holding a path,
 * a size and a date.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate;

import android.content.Context;
import android.content.SharedPreferences;

import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.DocumentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The duplicate finder's stored settings and flags, all in one preferences file. */
public class DuplicateFileRemoverSharedPreferences {

    /**
     * The file is opened by name on each call; the platform hands back the same cached instance
     * every time.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("DuplicateFileRemover", Context.MODE_PRIVATE);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setStopScanForNotification(Context context, boolean value) {
        putBoolean(context, "StopScanForNotification", value);
    }

    public static boolean isNavigateFromHome(Context context) {
        return prefs(context).getBoolean("NavigateFromHome", false);
    }

    /** True from a finished image or video scan until its results screen first shows. */
    public static void setNavigateFromHome(Context context, boolean value) {
        putBoolean(context, "NavigateFromHome", value);
    }

    /**
     * False until a stop is requested; reading the flag does not reset it.
     */
    public static boolean isScannigStop(Context context) {
        return prefs(context).getBoolean("ScannigStop", false);
    }

    public static void setScannigStop(Context context, boolean value) {
        putBoolean(context, "ScannigStop", value);
    }

    public static boolean isInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(Context context) {
        return prefs(context).getBoolean("InitiateRescanAndEnterDocumentPageFirstTimeAfterScan", false);
    }

    public static void setInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(Context context, boolean value) {
        putBoolean(context, "InitiateRescanAndEnterDocumentPageFirstTimeAfterScan", value);
    }

    public static boolean isInitiateDocumentPageAfterApplyFilter(Context context) {
        return prefs(context).getBoolean("InitiateDocumentPageAfterApplyFilter", false);
    }

    public static void setInitiateDocumentPageAfterApplyFilter(Context context, boolean value) {
        putBoolean(context, "InitiateDocumentPageAfterApplyFilter", value);
    }

    /** One of GlobalVarsAndFunctions.DATE_UP, DATE_DOWN, NAME_UP, NAME_DOWN; newest first by default. */
    public static String getSortBy(Context context) {
        // The default applies only when no value has been stored under "SortBy".
        return prefs(context).getString("SortBy", GlobalVarsAndFunctions.DATE_UP);
    }

    public static int getFilesCleaned(Context context) {
        return prefs(context).getInt("FilesCleaned", 0);
    }

    public static void setFilesCleaned(Context context, int value) {
        prefs(context).edit().putInt("FilesCleaned", value).apply();
    }

    public static String getStorageAccessFrameWorkURIPermission(Context context) {
        // Null when no tree grant is stored, which makes PopUp skip the SD card fallback.
        return prefs(context).getString("StorageAccessFrameWorkURIPermission", null);
    }

    public static void setStorageAccessFrameWorkURIPermission(Context context, String value) {
        prefs(context).edit().putString("StorageAccessFrameWorkURIPermission", value).apply();
    }

    public static boolean getFirstTimeLockDocuments(Context context) {
        // True until setLockedDocuments saves a list for the first time.
        return prefs(context).getBoolean("FirstTimeLockDocuments", true);
    }

    /** Files locked from any results screen; scans leave them out. */
    public static ArrayList<DocumentItem> getLockedDocuments(Context context) {
        ArrayList<DocumentItem> items = new ArrayList<>();
        try {
            // An empty array is the default, so when nothing is stored the result is an empty
            // list.
            JSONArray array = new JSONArray(prefs(context).getString("LockedDocuments", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // Each entry needs path, size and date. A missing key throws, which ends the loop
                // and returns only the entries read before it.
                items.add(new DocumentItem(o.getString("path"), o.getLong("size"), o.getLong("date")));
            }
        } catch (JSONException e) {
            CommonlyUsed.logError(e.toString());
        }
        return items;
    }

    public static void setLockedDocuments(Context context, ArrayList<DocumentItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (DocumentItem item : items) {
                // The value stored under "path" is getDocument(), and the reader passes it back as
                // the first constructor argument.
                array.put(new JSONObject().put("path", item.getDocument()).put("size", item.getSizeOfTheFile()).put("date", item.getDateAndTime()));
            }
        } catch (JSONException e) {
            CommonlyUsed.logError(e.toString());
        }
        // The whole stored list is replaced on each save, and the first-time flag is cleared in
        // the same edit.
        prefs(context).edit().putString("LockedDocuments", array.toString()).putBoolean("FirstTimeLockDocuments", false).apply();
    }
}
