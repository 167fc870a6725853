// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served: it never serves
// an ad; every load answers later on the main looper with a no-fill LoadAdError.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void destroy() {
        adListener = null;
    }

    public void loadAd(AdRequest request) {
        LoadAdError.postNoFill(new LoadAdError.Callback() {
            @Override
            public void onFailed(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }
}
