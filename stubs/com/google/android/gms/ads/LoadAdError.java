// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served: it never serves
// an ad; every load answers later on the main looper with a no-fill LoadAdError.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** Posts the no-fill answer of a load to the main looper, as the SDK answers a load later. */
    public static void postNoFill(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(new LoadAdError("No fill."));
            }
        });
    }

    public interface Callback {
        void onFailed(LoadAdError error);
    }
}
