/*
 * Persists app settings and ad configuration as key-value pairs in one private SharedPreferences
 * file named after the app_name string. Most settings have a typed put/get pair bound to a fixed
 * key. Each put writes through one Editor created in the constructor and applies at once. Each get
 * returns a fixed default when the key was never written. Two generic boolean pairs take the key
 * and default from the caller, as MyApplication does for the dark-mode flag at startup.
 */
package galleryapp.hdphotogallery.picsgallery;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefStore {
    private final SharedPreferences preferences;
    /**
     * One Editor is kept for the object's life; every typed put applies right after its single
     * change, so no edit from one call stays pending for the next.
     */
    private final SharedPreferences.Editor editor;

    /**
     * The file name comes from a string resource, so a different app_name points every instance at
     * another, empty file and all getters fall back to their defaults.
     */
    public SharedPrefStore(Context context) {
        preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a get
     * right after a put already sees the new value.
     */
    public void putAppOpenId(String id) {
        editor.putString("appopen_id", id);
        editor.apply();
    }

    /**
     * Empty string when never stored, matching the empty ad ID fields in MyApplication.
     */
    public String getAppOpenId() {
        return preferences.getString("appopen_id", "");
    }

    public void putBannerId(String id) {
        editor.putString("banner_id", id);
        editor.apply();
    }

    public String getBannerId() {
        return preferences.getString("banner_id", "");
    }

    public void putInterstitialId(String id) {
        editor.putString("interstitial_id", id);
        editor.apply();
    }

    public String getInterstitialId() {
        return preferences.getString("interstitial_id", "");
    }

    public void putNativeId(String id) {
        editor.putString("native_id", id);
        editor.apply();
    }

    public String getNativeId() {
        return preferences.getString("native_id", "");
    }

    public void putFacebookBannerId(String id) {
        editor.putString("facebook_banner_id", id);
        editor.apply();
    }

    public String getFacebookBannerId() {
        return preferences.getString("facebook_banner_id", "");
    }

    public void putFacebookInterstitialId(String id) {
        editor.putString("facebook_interstitial_id", id);
        editor.apply();
    }

    public String getFacebookInterstitialId() {
        return preferences.getString("facebook_interstitial_id", "");
    }

    public void putFacebookNativeId(String id) {
        editor.putString("facebook_native_id", id);
        editor.apply();
    }

    public String getFacebookNativeId() {
        return preferences.getString("facebook_native_id", "");
    }

    public void putFacebookNativeBannerId(String id) {
        editor.putString("facebook_nativebanner_id", id);
        editor.apply();
    }

    public String getFacebookNativeBannerId() {
        return preferences.getString("facebook_nativebanner_id", "");
    }

    /**
     * The Boolean argument is unboxed for putBoolean, so passing null throws NullPointerException;
     * the other Boolean-typed puts behave the same.
     */
    public void putShowFacebookAds(Boolean is_show_facebook_ads) {
        editor.putBoolean("show_facebook_ads", is_show_facebook_ads);
        editor.apply();
    }

    /**
     * Returns a boxed primitive, so the result is never null.
     */
    public Boolean getShowFacebookAds() {
        return preferences.getBoolean("show_facebook_ads", false);
    }


    public void putAppOpenActive(Boolean status) {
        editor.putBoolean("appopen_active", status);
        editor.apply();
    }

    /**
     * The four *_active flags default to true, so an unset flag counts as enabled.
     */
    public Boolean getAppOpenActive() {
        return preferences.getBoolean("appopen_active", true);
    }

    public void putBannerActive(Boolean status) {
        editor.putBoolean("banner_active", status);
        editor.apply();
    }

    public Boolean getBannerActive() {
        return preferences.getBoolean("banner_active", true);
    }

    public void putNativeActive(Boolean status) {
        editor.putBoolean("native_active", status);
        editor.apply();
    }

    public Boolean getNativeActive() {
        return preferences.getBoolean("native_active", true);
    }

    public void putInterstitialActive(Boolean status) {
        editor.putBoolean("interstitial_active", status);
        editor.apply();
    }

    public Boolean getInterstitialActive() {
        return preferences.getBoolean("interstitial_active", true);
    }

    /**
     * Stored as a string rather than an int; the default "2" equals MyApplication.is_adscount.
     */
    public void putIsAdsCount(String is_adscount) {
        editor.putString("is_adscount", is_adscount);
        editor.apply();
    }

    public String getIsAdsCount() {
        return preferences.getString("is_adscount", "2");
    }

    public void putIs_random(Boolean is_random) {
        editor.putBoolean("is_random", is_random);
        editor.apply();
    }

    public Boolean getIs_random() {
        return preferences.getBoolean("is_random", false);
    }

    /**
     * The two random numbers default to 0 when unset.
     */
    public void putRandom_max_number(int random_max_number) {
        editor.putInt("random_max_number", random_max_number);
        editor.apply();
    }

    public int getRandom_max_number() {
        return preferences.getInt("random_max_number", 0);
    }

    public void putRandom_ad_show_number(int random_ad_show_number) {
        editor.putInt("random_ad_show_number", random_ad_show_number);
        editor.apply();
    }

    public int getRandom_ad_show_number() {
        return preferences.getInt("random_ad_show_number", 0);
    }

    public void putShow_dialog(Boolean start) {
        editor.putBoolean("show_dialog", start);
        editor.apply();
    }

    /**
     * show_dialog defaults to true, while show_intro and Permission default to false, so on a
     * fresh install only the dialog flag reads as set.
     */
    public Boolean getShow_dialog() {
        return preferences.getBoolean("show_dialog", true);

    }

    public void putShow_intro(Boolean start) {
        editor.putBoolean("show_intro", start);
        editor.apply();
    }

    public Boolean getShow_intro() {
        return preferences.getBoolean("show_intro", false);

    }

    /**
     * Keys are case-sensitive: "Permission", "Cam_shortcut" and "Theme" start with a capital
     * letter, and a lowercase spelling would be a different entry.
     */
    public void putPermission(Boolean start) {
        editor.putBoolean("Permission", start);
        editor.apply();
    }

    public Boolean getPermission() {
        return preferences.getBoolean("Permission", false);

    }


    public void putSlideshow_time(int start) {
        editor.putInt("slideshow_time", start);
        editor.apply();
    }

    /**
     * Returns 3 when nothing was saved.
     */
    public int getSlideshow_time() {
        return preferences.getInt("slideshow_time", 3);
    }

    public void putCam_shortcut(boolean start) {
        editor.putBoolean("Cam_shortcut", start);
        editor.apply();
    }

    public boolean getCam_shortcut() {
        return preferences.getBoolean("Cam_shortcut", true);
    }

    public void putTheme(boolean start) {
        editor.putBoolean("Theme", start);
        editor.apply();
    }

    public boolean getTheme() {
        return preferences.getBoolean("Theme", true);
    }

    public void putspads(boolean start) {
        editor.putBoolean("spads", start);
        editor.apply();
    }

    public boolean getspads() {
        return preferences.getBoolean("spads", true);
    }


    /**
     * Unlike the typed puts, this builds a fresh Editor per call; both write the same file, so a
     * key set here is visible to any getter that reads it.
     */
    public void setBooleanPreference(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }


    /**
     * Works the same as setBooleanPreference, so the two pairs are interchangeable for one key.
     * MyApplication.onCreate reads dark_mode_enabled through the getter below, so the saved theme
     * applies at startup only if that exact key is written here or via setBooleanPreference.
     */
    public void setBooleanPreferenceDark(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBooleanPreferenceDark(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }


    /**
     * Stored under "mode" and defaulting to "light"; it is independent of the dark_mode_enabled
     * boolean that onCreate reads, so changing one leaves the other as it was.
     */
    public void putDarkMode(String mode) {
        editor.putString("mode", mode);
        editor.apply();
    }

    public String getDarkMode() {
        return preferences.getString("mode", "light");
    }

    /**
     * Stored under selectedDelay with default 2000, separately from slideshow_time.
     */
    public void saveSelectedDelay(int START_DELAY) {
        editor.putInt("selectedDelay", START_DELAY);
        editor.apply();
    }

    public int getSelectedDelay() {
        return preferences.getInt("selectedDelay", 2000);
    }


}
