package gallery.app.core.util.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Static key-value store of the settings screens, kept in the app's default preferences. */
public class SettingsStore {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
