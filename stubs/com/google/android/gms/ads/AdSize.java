// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served: it never serves
// an ad; every load answers later on the main looper with a no-fill LoadAdError.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
