package gallery.app.core.lock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one app-lock store. The enabled flag ("password") and the secret ("newpattern": a 4-digit
 * PIN or a pattern's dot list) are both kept in the prefs file "lock_prefs".
 */
public class LockStateChecker {

    private final SharedPreferences prefs;

    public LockStateChecker(Context context) {
        prefs = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
    }

    public boolean isLockEnabled() {
        return prefs.getBoolean("password", false);
    }

    /** Turning the lock off also drops the secret, so a later lock starts from a new one. */
    public void setLockEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean("password", enabled);
        if (!enabled) editor.remove("newpattern");
        editor.apply();
    }
}
