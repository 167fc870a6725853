/*
 * Delays the rate-us screen by one minute after each start command, unless the "RATEUSTIMING"
 * preference already reads "Done" (case ignored). The handler and pending runnable are static, so
 * every start and every caller of removeCallback share one pending task, and each new start
 * cancels the last before posting a fresh one.
 */
package galleryapp.hdphotogallery.picsgallery.IntentService;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import galleryapp.hdphotogallery.picsgallery.Activity.DialogRateUs;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

/**
 * While RATEUSTIMING is not "Done", opens the rate-us screen DIALOG_DELAY ms after each start.
 */
public class OpenDialogService extends Service {
    /**
     * 60 * 1000 ms, one minute from the latest start command.
     */
    static final long DIALOG_DELAY = 60 * 1000;
    static Handler handler = new Handler(Looper.getMainLooper());
    static Runnable runnable;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops any task still pending from an earlier start, so repeated starts leave at most one
        // timer running.
        removeCallback();
        if (!AppGlobal.getStringPreference(this, "RATEUSTIMING").equalsIgnoreCase("Done")) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    Intent dialog = new Intent(OpenDialogService.this, DialogRateUs.class);
                    // Needed because the activity is started from a service context, which has no
                    // task of its own.
                    dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialog);
                }
            };
            handler.postDelayed(runnable, DIALOG_DELAY);
        }
        // If the process is killed, the system does not recreate the service, so a timer lost that
        // way is not restarted.
        return START_NOT_STICKY;
    }

    /**
     * Also callable from outside the service to cancel a pending dialog; clearing the field makes
     * later calls do nothing.
     */
    public static void removeCallback() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
