/*
 * Robolectric tests of the launch path. Before each test a fresh media provider is seeded with
 * three JPEGs in two folders. The tests then drive the splash, intro and permission screens and
 * the two app-open ad managers, checking which screen is started next and what lands in
 * preferences. MainScreenJobsTest calls forgetOldActivities and addImage in its own setup.
 * splash() builds the splash screen and runs its due posts. next() pops one started intent, so
 * each call consumes what it returns.
 */
package galleryapp.hdphotogallery.picsgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.providers.media.MediaProvider;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import galleryapp.hdphotogallery.picsgallery.Activity.AppIntroActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.PermissionActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    /**
     * This is the Robolectric application. Tests cast it to MyApplication, so it must be that
     * class for these tests to run.
     */
    Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void media() throws Exception {
        // Cleared before seeding so that a night-mode change in this test cannot recreate
        // activities left by earlier tests.
        forgetOldActivities();
        // MediaStore URIs use the "media" authority, so the inserts below and the app's queries
        // reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Two images go in Camera and one in Trips. firstRunScansFoldersAndOpensIntro expects
        // exactly two folders, holding two images and one.
        addImage("DCIM/Camera", "a.jpg");
        addImage("DCIM/Camera", "b.jpg");
        addImage("Pictures/Trips", "c.jpg");
    }

    @After
    public void end() throws Exception {
        // Cleared again so this test's activities do not leak into the next one.
        forgetOldActivities();
    }

    /**
     * The host never destroys an earlier test's activities, and AppCompat recreates every activity
     * it knows on a night-mode change; this keeps a change to the current test's activities.
     */
    static void forgetOldActivities() throws Exception {
        // The field is private and is read by name through reflection. If the AppCompat in use
        // lacks it, NoSuchFieldException fails setup and teardown.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    /** A small JPEG in shared storage, registered in the media store. */
    static void addImage(String dir, String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // The result of mkdirs is ignored, so a folder that already exists is fine.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 bitmap compressed at JPEG quality 90 gives a real, decodable image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        // Only the DATA path is supplied when the row is registered.
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    static Intent next(Activity activity) {
        // Returns null when nothing more has been started.
        return shadowOf(activity).getNextStartedActivity();
    }

    Activity splash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle runs tasks that are due now but not delayed ones. Tests that wait on a timed route
        // add idleFor themselves.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void appStartAppliesStoredNightModeAndAppOpenReleasesAtOnce() {
        // The flag is stored before onCreate is run again on the existing application, so startup
        // reads it.
        new SharedPrefStore(ctx).setBooleanPreferenceDark("dark_mode_enabled", true);
        ((MyApplication) ctx).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        boolean[] released = {false};
        Activity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // No ad is loaded here, and the assertion follows without idling, so the callback must run
        // synchronously.
        MyApplication.appOpenAdManager.showAdIfAvailable(screen, () -> released[0] = true);
        assertTrue(released[0]);
    }

    @Test
    public void eachReturnToForegroundStartsAnAppOpenLoad() {
        List<Context> loads = new ArrayList<>();
        // The static manager is replaced by a stub that records each context passed to loadAd.
        MyApplication.appOpenAdManager = new MyApplication.AppOpenAdManager() {
            @Override
            public void loadAd(Context context) {
                loads.add(context);
            }
        };
        // Android creates the manifest's providers as the process starts, the host on first use
        ctx.getContentResolver().acquireContentProviderClient(ctx.getPackageName() + ".androidx-startup").close();
        // Pausing and stopping the only activity sends the process to the background, and the last
        // recorded load must be this activity.
        Activity first = Robolectric.buildActivity(PermissionActivity.class).setup().pause().stop().get();
        assertEquals(first, loads.get(loads.size() - 1));
        // ProcessLifecycleOwner reports the stop 700 ms after the last activity stops. Idling one
        // second lets it fire, so the next start counts as a return to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity back = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(back, loads.get(loads.size() - 1));
    }

    /** A loaded app-open ad that fails when shown. */
    static AppOpenAd failingAd() {
        return new AppOpenAd() {
            // Kept so that show can report back through the manager's own callback.
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                // Fails synchronously, inside show, so the manager's failure path runs before show
                // returns.
                callback.onAdFailedToShowFullScreenContent(new AdError("failed to show"));
            }
        };
    }

    @Test
    public void aHeldAppOpenAdNotShownOverTheSplashStillReleasesTheCaller() {
        MyApplication.AppOpenAdManager manager = new MyApplication.AppOpenAdManager();
        // The private field is set so the manager believes an ad is loaded, with no network load.
        ReflectionHelpers.setField(manager, "appOpenAd", failingAd());
        // The splash is built but not set up, so it is never created.
        MyApplication.currentActivity = Robolectric.buildActivity(SplashActivity.class).get();
        boolean[] released = {false};
        // The ad is not shown over the splash, yet the caller must still be released.
        manager.showAdIfAvailable(MyApplication.currentActivity, () -> released[0] = true);
        assertTrue(released[0]);
    }

    @Test
    public void anAppOpenAdThatFailsToShowIsDropped() {
        AppOpenManager manager = new AppOpenManager((MyApplication) ctx);
        manager.appOpenAd = failingAd();
        manager.showAdIfAvailable();
        // The manager is removed as a lifecycle observer so it reacts to no events after this
        // test.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        assertNull(manager.appOpenAd);
    }

    @Test
    public void firstRunScansFoldersAndOpensIntro() {
        Activity splash = splash();
        assertEquals(AppIntroActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(2, SplashActivity.al_images.size());
        // Folder order is not assumed; whichever entry is Camera must hold two paths, and the
        // other must hold one.
        int camera = SplashActivity.al_images.get(0).getStr_folder().equals("Camera") ? 0 : 1;
        assertEquals(2, SplashActivity.al_images.get(camera).getAl_imagepath().size());
        assertEquals(1, SplashActivity.al_images.get(1 - camera).getAl_imagepath().size());
    }

    /** The media store of Android 9 and older: no reads before the storage permission is granted. */
    public static class MediaStoreBeforeQ extends MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Throws SecurityException while READ_EXTERNAL_STORAGE is not granted, so the splash's
            // scan fails on first run.
            getContext().enforceCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE, null);
            return super.query(uri, projection, selection, args, order);
        }
    }

    @Test
    public void firstRunBeforeTheStoragePermissionStillOpensIntro() {
        // Replaces the provider registered for "media" in setup.
        Robolectric.setupContentProvider(MediaStoreBeforeQ.class, "media");
        assertEquals(AppIntroActivity.class.getName(), next(splash()).getComponent().getClassName());
    }

    @Test
    public void routesToPermissionUntilGrantedThenToMainAfterThreeSeconds() {
        SharedPrefStore prefs = new SharedPrefStore(ctx);
        // Marks the intro as seen. Without the permission flag the splash routes at once, with no
        // timer.
        prefs.putShow_intro(true);
        assertEquals(PermissionActivity.class.getName(), next(splash()).getComponent().getClassName());
        prefs.putPermission(true);
        Activity splash = splash();
        // With the permission flag set, nothing starts right away; MainActivity follows only after
        // three seconds of looper time.
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void launchCounterCountsUntilDone() {
        splash();
        // The first launch stores "1". After three launches the value reads "3.0", so later counts
        // are written as a decimal string.
        assertEquals("1", AppGlobal.getStringPreference(ctx, "RATEUSTIMING"));
        splash();
        splash();
        assertEquals("3.0", AppGlobal.getStringPreference(ctx, "RATEUSTIMING"));
        // Once the value is "Done", another launch leaves it unchanged.
        AppGlobal.setStringPreference(ctx, "Done", "RATEUSTIMING");
        splash();
        assertEquals("Done", AppGlobal.getStringPreference(ctx, "RATEUSTIMING"));
    }

    @Test
    public void introNextNextStartOpensPermission() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        android.widget.Button button = intro.findViewById(R.id.btnGetStarted);
        // The button walks three steps: the first two clicks relabel it "Next" then "Start", and
        // the third stores show_intro and opens the permission screen.
        button.performClick();
        assertEquals("Next", button.getText().toString());
        button.performClick();
        assertEquals("Start", button.getText().toString());
        button.performClick();
        assertTrue(new SharedPrefStore(ctx).getShow_intro());
        assertEquals(PermissionActivity.class.getName(), next(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void allowAsksForMediaAndOnGrantStoresAndOpensMain() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        activity.findViewById(R.id.btnAllow).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked[0]);
        // The permission request is itself an activity start with this action. Popping it here
        // lets the later next() find MainActivity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(activity).getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // 0 is PackageManager.PERMISSION_GRANTED, so the activity sees a grant.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[]{0, 0});
        assertTrue(new SharedPrefStore(ctx).getPermission());
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
