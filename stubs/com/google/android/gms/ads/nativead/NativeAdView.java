// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served: it never serves
// an ad; every load answers later on the main looper with a no-fill LoadAdError.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
