/*
 * Static ad helpers that each start a load and return at once; the listener swaps the shimmer for
 * the ad later, or hides the ad area. The banner and native helpers build a new view and request
 * on every call. They differ in what they hide on failure: the banner hides its own frame, and the
 * native helper hides the surrounding layout. The interstitial helper only shows an ad that
 * SplashActivity has already loaded into its static field.
 */
package galleryapp.hdphotogallery.picsgallery.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;
import galleryapp.hdphotogallery.picsgallery.R;

/**
 * Ad helpers: the shimmer runs while an ad loads; a served ad goes into its frame, and when none is
 * served the shimmer and the ad area are hidden.
 */
public class LoadAds {

    public static void loadsmallBanner(Activity activity, final FrameLayout frameLayout, final ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        // A new AdView is made on every call; its unit id comes from the banner_ads_id string
        // resource.
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ads_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                // Clearing the frame first keeps a repeat call from stacking a second ad in the
                // same frame.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("LoadAds", "banner: " + loadAdError.getMessage());
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                // The frame is hidden as well, so no empty space is left where the banner would
                // be.
                frameLayout.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void Admob_Big_Native(final Activity activity, final FrameLayout frameLayout, final RelativeLayout relativeLayout, final ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        // The native unit id comes from native_ads_id; the loader reports success and failure
        // through separate listeners.
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_ads_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad view is built in code and given the loaded ad, then placed in the
                        // frame once any earlier view there is removed.
                        NativeAdView adView = new NativeAdView(activity);
                        adView.setNativeAd(nativeAd);
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("LoadAds", "native: " + loadAdError.getMessage());
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        // Here the whole relativeLayout is hidden rather than the frame, which
                        // takes the ad area with it.
                        relativeLayout.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial the splash loaded, if there is one. */
    public static void showfixInterstitialAd(Activity activity) {
        // If SplashActivity has not loaded an ad, this call does nothing.
        if (SplashActivity.mInterstitialAd != null) {
            SplashActivity.mInterstitialAd.show(activity);
        }
    }
}
