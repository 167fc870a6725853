/*
 * Sets up the app process: at startup it initializes both ad SDKs, applies the saved night-mode
 * choice, and registers itself for activity and process lifecycle events. The activity callbacks
 * keep currentActivity pointing at the latest started screen. Each time the process returns to the
 * foreground, the nested AppOpenAdManager is asked to show its cached app-open ad over that
 * screen. The manager holds at most one loaded ad, loads another after each show or miss, and
 * reports back through OnShowAdCompleteListener so waiting callers can continue. The many static
 * fields hold ad settings shared across the app.
 */
package galleryapp.hdphotogallery.picsgallery;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static boolean mainActive;
    public static final String PREF_ViewPagerTransformer = "pref_viewpager_transformer";
    public static Boolean show_dialog = true;
    public static int CLICK_ADS = 0;
    public static int showinterone = 0;


    /**
     * These defaults, like show_dialog above and the ID strings, SHOW_FACEBOOK_ADS and the four
     * *_active flags below, match what SharedPrefStore returns for the same keys when nothing is
     * stored.
     */
    public static String is_adscount = "2";

    public static Boolean is_random = false;

    public static int random_max_number = 0;
    public static int random_ad_show_number = 0;

    /**
     * The app-open load below reads its unit ID from a string resource, not from APP_OPEN_AD_ID.
     */
    public static String BANNER_AD_ID = "";
    public static String APP_OPEN_AD_ID = "";
    public static String INTERSTITIAL_AD_ID = "";
    public static String NATIVE_AD_ID = "";
    public static String FACEBOOK_BANNER_AD_ID = "";
    public static String FACEBOOK_INTERSTITIAL_AD_ID = "";
    public static String FACEBOOK_NATIVE_AD_ID = "";
    public static String FACEBOOK_NATIVEBANNER_AD_ID = "";
    public static boolean SHOW_FACEBOOK_ADS = false;

    public static boolean appopen_active = true;
    public static boolean banner_active = true;
    public static boolean interstitial_active = true;
    public static boolean native_active = true;

    public static int showInterOne = 2;

    public static boolean spadshow = true;
    public static boolean adsopen = false;

    SharedPrefStore sharedPrefStore;

    /**
     * Runs once per process before any activity is created, so appOpenAdManager is assigned before
     * onActivityStarted or the ON_START observer can dereference it. The dark-mode flag is read
     * under key dark_mode_enabled, false when absent, and sets the night mode for the whole app.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
        sharedPrefStore = new SharedPrefStore(this);
        Boolean isDarkModeEnabled = sharedPrefStore.getBooleanPreferenceDark("dark_mode_enabled", false);
        if (isDarkModeEnabled) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Single shared manager; the static reference is also how the nested class reaches itself from
     * its private overload.
     */
    public static AppOpenAdManager appOpenAdManager;
    /**
     * Latest started activity, or null once that activity is destroyed; it is the show target on
     * foreground and the screen checked against SplashActivity.
     */
    public static Activity currentActivity;

    /**
     * Dispatched when the process's first activity starts after all were stopped. It shows the
     * cached ad over currentActivity with a listener that does nothing, or starts a load if no ad
     * is cached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onMoveToForeground() {
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }

    /**
     * The listener is called once the ad is dismissed, fails to show, is skipped, or none is
     * cached. If an ad is already showing, the call returns without calling it.
     */
    public void showAdIfAvailable(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(
                activity,
                onShowAdCompleteListener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * Skipped while an ad is on screen, so an activity started during the ad does not replace the
     * screen the ad was shown over.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Clears the reference only if it still points at the destroyed activity, so a destroyed
     * activity is not kept as the show target.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Global switch read at show time; when false the ad stays cached and the listener is called
     * at once.
     */
    public static boolean isadsshow = true;

    /**
     * isLoadingAd keeps loads from overlapping; isShowingAd blocks a second show and freezes
     * currentActivity while an ad is up.
     */
    public static class AppOpenAdManager {

        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;

        public AppOpenAdManager() {
        }

        /**
         * Returns early when a load is running or an ad is cached, so repeated foreground events
         * start at most one request. The flag is set before the asynchronous load and cleared in
         * both callbacks, so a failed load leaves appOpenAd null and the next call retries.
         */
        public void loadAd(Context context) {
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    context.getString(R.string.appopen_ads_id),
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoadingAd = false;
                        }
                    });
        }

        private boolean isAdAvailable() {
            return appOpenAd != null;
        }

        /**
         * Used by onMoveToForeground through the shared static instance, with a no-op listener
         * because nothing waits on that show.
         */
        private void showAdIfAvailable(final Activity activity) {
            MyApplication.appOpenAdManager.showAdIfAvailable(activity, new OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                }
            });
        }

        /**
         * Example: on first launch appOpenAd is null, so the listener runs at once and a load
         * starts; on a later return to the foreground the cached ad is shown. After dismissal or a
         * failed show the ad is dropped, the listener runs and the next ad loads, so each loaded
         * ad is shown at most once.
         */
        public void showAdIfAvailable(
                final Activity activity,
                final OnShowAdCompleteListener onShowAdCompleteListener) {
            if (isShowingAd) {
                return;
            }

            // No cached ad: the caller is released first, then a load starts for next time.
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            // The callback is set before show so that dismissal and failure both clear the cache
            // and the showing flag before notifying the caller.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;

                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;

                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
            // This tests currentActivity, not the activity argument. When no show happens, the ad
            // stays cached and the caller is released at once.
            if (currentActivity instanceof SplashActivity) {
                // no app-open ad over the splash screen
                onShowAdCompleteListener.onShowAdComplete();
            } else {
                if (isadsshow) {
                    // Set before show, so onActivityStarted stops updating currentActivity and any
                    // further show request returns early until a callback clears it.
                    isShowingAd = true;
                    appOpenAd.show(activity);

                } else {
                    onShowAdCompleteListener.onShowAdComplete();
                }
            }
        }
    }
}
