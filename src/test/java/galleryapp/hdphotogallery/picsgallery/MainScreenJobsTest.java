/*
 * Robolectric tests of the main dashboard and what it opens: tabs, drawer rows and top icons, the
 * header popup menu, back handling at the root, the settings screen's stored choices, the privacy
 * page, the rate-us service and the Our Apps list. Setup reuses LaunchJobsTest's helpers to clear
 * AppCompat's activity set and seed two images in two folders. startMain builds MainActivity and
 * advances the looper one second. next() gives the started class name, or for an implicit intent
 * the action and data joined by a space, so one string comparison covers both kinds of start.
 */
package galleryapp.hdphotogallery.picsgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.google.android.material.tabs.TabLayout;

import galleryapp.hdphotogallery.picsgallery.Activity.AboutAppActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.DialogRateUs;
import galleryapp.hdphotogallery.picsgallery.Activity.FavouritesActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.Privacy_policy;
import galleryapp.hdphotogallery.picsgallery.Activity.Setting_activity;
import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;
import galleryapp.hdphotogallery.picsgallery.Fragment.Photosfregment;
import galleryapp.hdphotogallery.picsgallery.Fragment.Videofregment;
import galleryapp.hdphotogallery.picsgallery.IntentService.OpenDialogService;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.SimilarHomeActivity;
import galleryapp.hdphotogallery.picsgallery.WAStatusSaver.StatusSaverActivity;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;
import galleryapp.hdphotogallery.picsgallery.location.LocationWiseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Set only by startMain; tests that never call it leave this null.
     */
    MainActivity main;

    @Before
    public void start() throws Exception {
        LaunchJobsTest.forgetOldActivities();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        LaunchJobsTest.addImage("DCIM/Camera", "a.jpg");
        LaunchJobsTest.addImage("Pictures/Trips", "c.jpg");
    }

    @After
    public void end() throws Exception {
        LaunchJobsTest.forgetOldActivities();
    }

    void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second lets work posted with a delay during creation run.
        idle(1);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    String title() {
        return ((TextView) main.findViewById(R.id.lbl_title)).getText().toString();
    }

    void openSettingsFromHeaderMenu() {
        main.findViewById(R.id.btn_setting_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the Settings item, so the popup never needs to be
        // shown.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.setting));
        // Lets the fragment transaction the item starts commit.
        idle(1);
    }

    @Test
    public void dashboardHasImageAndVideoTabsAndScansFolders() {
        startMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("Image", tabs.getTabAt(0).getText());
        assertEquals("Video", tabs.getTabAt(1).getText());
        ViewPager pager = main.findViewById(R.id.pager);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof Photosfregment);
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // The selected tab's icon is tinted app_color with SRC_IN, and PorterDuffColorFilter
        // equality compares colour and mode.
        assertEquals(new PorterDuffColorFilter(main.getResources().getColor(R.color.app_color), PorterDuff.Mode.SRC_IN), tabs.getTabAt(1).getIcon().getColorFilter());
        // Two folders come from the two images seeded in setup.
        assertEquals(2, SplashActivity.al_images.size());
        assertEquals("Images", title());
        // The small shimmer placeholder ends hidden.
        assertEquals(View.GONE, main.findViewById(R.id.shimmer_container_native_small).getVisibility());
    }

    @Test
    public void videosLinkShowsVideosAndComesBackAfterBack() {
        startMain();
        main.findViewById(R.id.lbl_title_videos).performClick();
        idle(1);
        assertEquals("Videos", title());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof Videofregment);
        main.onBackPressed();
        // Back pops the videos fragment, and the title and the image views return.
        idle(1);
        assertEquals("Images", title());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lbl_title_videos).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_images).getVisibility());
    }

    @Test
    public void drawerRowsAndTopIconsOpenTheirScreens() {
        startMain();
        // Indices 0 to 5 open the matching entry of screens, 6 is the rate row, and 7 to 9 are the
        // top icons. For example, i=8 picks element 8-7=1 of the inline array,
        // LocationWiseActivity.
        int[] rows = {R.id.llstatusDraw, R.id.lllikeDraw, R.id.llLocationDraw, R.id.llsettingDraw, R.id.llSimilarDraw, R.id.llPolicy, R.id.llRate,
                R.id.iv_favourite, R.id.iv_location, R.id.iv_similer};
        Class<?>[] screens = {StatusSaverActivity.class, FavouritesActivity.class, LocationWiseActivity.class, Setting_activity.class,
                SimilarHomeActivity.class, Privacy_policy.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // Index 6 expects a market VIEW intent rather than a component.
            String expected = i < screens.length ? screens[i].getName()
                    : i == 6 ? Intent.ACTION_VIEW + " market://details?id=" + main.getPackageName()
                    : new Class<?>[]{FavouritesActivity.class, LocationWiseActivity.class, SimilarHomeActivity.class}[i - 7].getName();
            assertEquals(expected, next(main));
        }
        main.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share row starts a chooser whose wrapped intent carries text ending in the store id
        // of this package.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
    }

    /** Lets the drawer's slide run: the host never draws a window, so the test draws it frame by frame. */
    void settle() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        // 40 frames of 20 ms cover 800 ms. Each draw calls DrawerLayout's computeScroll, which
        // advances the slide.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void sideMenuOpensAndClosesTheStartDrawer() {
        startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.side_menu).performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.side_menu).performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.side_menu).performClick();
        settle();
        // With the drawer open, back closes it and does not finish the activity.
        main.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void headerMenuOpensSettingsOnceAndBackReturnsToImages() {
        startMain();
        openSettingsFromHeaderMenu();
        assertEquals("Settings", title());
        assertEquals(View.GONE, main.findViewById(R.id.view_images).getVisibility());
        openSettingsFromHeaderMenu();
        // The second open adds another back-stack entry, two in all, yet the single back press
        // below returns to Images.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onBackPressed();
        idle(1);
        assertEquals("Images", title());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_images).getVisibility());
    }

    @Test
    public void backAtRootOfflineAsksThenExits() {
        startMain();
        // A null active network is what routes back at the root to the offline confirm dialog.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtBtnNo).performClick();
        // "No" dismisses the dialog and leaves the activity running.
        assertFalse(dialog.isShowing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBtnYes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAtRootOnlineShowsExitSheetOrRateDialog() {
        startMain();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Online, either of two dialogs may appear, and their exit views have different ids, so
        // both are tried.
        View exit = dialog.findViewById(R.id.btnExit) != null ? dialog.findViewById(R.id.btnExit) : dialog.findViewById(R.id.fl_exit);
        exit.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsStoreAndShowDelayAnimationDarkModeAndCamera() {
        startMain();
        main.findViewById(R.id.llsettingDraw).performClick();
        // Built from the intent the drawer row started, so the screen gets the same extras.
        Setting_activity settings = Robolectric.buildActivity(Setting_activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("2 Second", ((TextView) settings.findViewById(R.id.settings_slideshow)).getText().toString());
        settings.findViewById(R.id.ll_slideshow).performClick();
        // Choosing txt_4 stores a 4000 ms delay, checked below.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_4).performClick();
        settings.findViewById(R.id.ll_animation).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_bank);
        // Position 2 stores animation_position 2, later shown as "Cube".
        list.performItemClick(null, 2, 0);
        // The camera shortcut defaults to true, and reading it with default true below proves a
        // false was written.
        settings.findViewById(R.id.switch_camera).performClick();
        settings.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutAppActivity.class.getName(), next(settings));
        settings.findViewById(R.id.switch_dark).performClick();
        // The dark switch changes the default night mode at once, and setup's clearing keeps the
        // recreation to this test's activities.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        SharedPrefStore prefs = new SharedPrefStore(ctx);
        assertEquals(4000, prefs.getSelectedDelay());
        assertEquals(2, AppGlobal.getIntegerPreference(ctx, "animation_position"));
        assertFalse(prefs.getBooleanPreference("camera_shortcut_enabled", true));
        // A fresh instance must show the stored values, not the defaults.
        Setting_activity again = Robolectric.buildActivity(Setting_activity.class).setup().get();
        assertEquals("4 Second", ((TextView) again.findViewById(R.id.settings_slideshow)).getText().toString());
        assertEquals("Cube", ((TextView) again.findViewById(R.id.settingsAnimation)).getText().toString());
        assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.switch_dark)).isChecked());
        again.findViewById(R.id.back_new).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void settingsAnimationListStaysTwelveAfterComingBackFromBackStack() {
        startMain();
        openSettingsFromHeaderMenu();
        // Our Apps is pushed over Settings, and back brings Settings back from the back stack with
        // its view rebuilt.
        main.findViewById(R.id.llMore).performClick();
        idle(1);
        assertEquals("Our Apps", title());
        main.onBackPressed();
        idle(1);
        assertEquals("Settings", title());
        main.findViewById(R.id.ll_animation).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_bank);
        // The animation list must still count 12 after that rebuild.
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        Privacy_policy policy = Robolectric.buildActivity(Privacy_policy.class).setup().get();
        assertEquals("Privacy Policy", policy.getSupportActionBar().getTitle());
        WebView web = policy.findViewById(R.id.PrivacyWebView);
        // The page comes from loadData, and its HTML contains "Privacy".
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Privacy"));
    }

    @Test
    public void serviceOpensRateUsUntilRated() {
        // startCommand takes flags 0 and start id 1. The dialog is expected within 60 seconds of
        // looper time.
        Robolectric.buildService(OpenDialogService.class).create().startCommand(0, 1);
        idle(60);
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DialogRateUs.class.getName(), dialog.getComponent().getClassName());
        DialogRateUs rate = Robolectric.buildActivity(DialogRateUs.class, dialog).setup().get();
        rate.findViewById(R.id.fl_rateus).performClick();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + rate.getPackageName(), next(rate));
        // Rating stores "Done", which stops later prompts.
        assertEquals("Done", AppGlobal.getStringPreference(ctx, "RATEUSTIMING"));
        assertTrue(rate.isFinishing());
        Robolectric.buildService(OpenDialogService.class).create().startCommand(0, 2);
        idle(60);
        // With "Done" stored, a new service start opens nothing within 60 seconds.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void ourAppsShowsItsListFromTheDrawer() {
        startMain();
        main.findViewById(R.id.llMore).performClick();
        idle(1);
        assertEquals("Our Apps", title());
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // The list holds no items in this test host.
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
