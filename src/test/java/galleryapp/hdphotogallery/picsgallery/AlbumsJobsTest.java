/*
 * Drives the gallery's album, timeline, folder-grid and viewer screens under Robolectric against
 * real files in the emulated external storage, indexed by a registered MediaProvider. Setup writes
 * three files, resets static state that would carry over between tests and grants storage access.
 * The tests then build activities, start each next screen from the intent the previous one
 * launched, and idle the main looper after each action so posted loads and adapter updates land
 * before the asserts. Tests of the folder screens fill GalleryState.holder themselves before
 * building them.
 */
package galleryapp.hdphotogallery.picsgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;

import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.eftimoff.viewpagertransformers.CubeOutTransformer;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;
import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;
import galleryapp.hdphotogallery.picsgallery.activities.Locationselectitem;
import galleryapp.hdphotogallery.picsgallery.activities.MainActivity;
import galleryapp.hdphotogallery.picsgallery.activities.SecondfullScreenActivity;
import galleryapp.hdphotogallery.picsgallery.activities.SettingsActivity;
import galleryapp.hdphotogallery.picsgallery.activities.SingleMediaActivity;
import galleryapp.hdphotogallery.picsgallery.gallery.GalleryState;

/** The other versions' main screen (activities.MainActivity, SingleMediaActivity) and folder grid (Locationselectitem, SecondfullScreenActivity). */
@RunWith(RobolectricTestRunner.class)
public class AlbumsJobsTest {
    /**
     * Storage root that every test writes under and every path assertion resolves against.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void media() throws Exception {
        // Registers MediaProvider under the "media" authority so the app's MediaStore queries find
        // the files written below.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        for (String name : new String[]{"DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "Movies/v.mp4"}) {
            File f = new File(root, name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            // Milliseconds: b.jpg gets the later time (2e9 against 1e9), so date-sorted lists put
            // it first, which is why the viewers open on "b.jpg".
            f.setLastModified(name.startsWith("DCIM/Camera/b") ? 2_000_000_000L : 1_000_000_000L);
        }
        // Must run before anything in the test asks FileProvider for a Uri.
        clearFileProviderCache();
        GalleryState.holder.getPhotoFolders().clear();            // static state outlives a test
        // Granted here so AppUtils.withPermission runs its action at once; the denial test revokes
        // it after its screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** FileProvider keeps its roots in a static cache, which would still name the previous test's storage. */
    private static void clearFileProviderCache() throws ReflectiveOperationException {
        // Reaches a private static field by name; if the library renames it, every test fails in
        // setup with a ReflectiveOperationException.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static void idle() {
        // Posted work runs only when the paused main looper is idled, so the helpers and steps
        // call this before reading views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GridView grid(Activity act) {
        idle();
        // Assumes the screen's R.id.content container holds the current GridView as its first
        // child; idling first picks up a grid that was just swapped in.
        return (GridView) ((android.view.ViewGroup) act.findViewById(R.id.content)).getChildAt(0);
    }

    private static void tap(GridView g, int i) {
        // No view is passed; position and id are both i, which is what the item-click listener
        // receives.
        g.performItemClick(null, i, i);
        idle();
    }

    @Test
    public void albumsTimelineDetailViewerPickAndRate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView albums = grid(main);
        // Two albums: DCIM/Camera and Movies.
        assertEquals(2, albums.getAdapter().getCount());
        main.txt_photo.performClick();
        // The timeline lists all three files: a.jpg, b.jpg and v.mp4.
        assertEquals(3, grid(main).getAdapter().getCount());
        shadowOf(main).clickMenuItem(R.id.action_location);     // places bar over the timeline
        idle();
        assertEquals(View.VISIBLE, main.tv_location.getVisibility());
        // Places have finished loading, so the progress bar is gone.
        assertEquals(View.GONE, main.customProgress.getVisibility());
        // Back first closes the places bar instead of leaving the screen.
        main.onBackPressed();
        assertEquals(View.GONE, main.tv_location.getVisibility());
        main.txt_album.performClick();
        tap(grid(main), 0);                                       // Camera: newest folder first
        GridView detail = grid(main);
        assertEquals(2, detail.getAdapter().getCount());
        // In album detail the toolbar takes the folder's name.
        assertEquals("Camera", main.toolbar.getTitle().toString());
        tap(detail, 0);
        Intent view = shadowOf(main).getNextStartedActivity();
        // An item tap in album detail starts the viewer with the lazy action, which the viewer
        // built from this intent must handle.
        assertEquals("galleryapp.hdphotogallery.picsgallery.intent.VIEW_ALBUM_LAZY", view.getAction());
        SingleMediaActivity single = Robolectric.buildActivity(SingleMediaActivity.class, view).setup().get();
        idle();
        // Both Camera pictures are pages; the tap on index 0 opens the newest, b.jpg.
        assertEquals(2, ((ViewPager) single.findViewById(R.id.photos_pager)).getAdapter().getCount());
        assertEquals("b.jpg", single.getTitle().toString());

        // In pick mode a tapped item is returned to the caller instead of opened.
        MainActivity pick = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pick_mode", true)).setup().get();
        tap(grid(pick), 1);                                       // Movies
        tap(grid(pick), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertTrue(shadowOf(pick).getResultIntent().getData().toString().startsWith("content://"));

        main.txt_album.performClick();
        idle();
        // Back from the album list asks for a rating; its Later button ends the activity.
        main.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        rate.findViewById(R.id.btnLater).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * Seeds GalleryState with a "Trip" folder of three one-byte pictures, then selects, deletes,
     * views, shares, edits, animates, rotates, slides, renames, crops and deletes through the
     * folder grid and its viewer, checking disk and shared state after each step.
     */
    @Test
    public void folderGridSelectDeleteAndViewer() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String n : new String[]{"1.jpg", "2.jpg", "3.jpg"}) {
            File f = new File(root, "DCIM/Trip/" + n);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[]{1});
            paths.add(f.getPath());
        }
        ModelImages folder = new ModelImages();
        folder.setStr_folder("Trip");
        folder.setAl_imagepath(new ArrayList<>(paths));
        GalleryState.holder.getPhotoFolders().add(folder);       // as the folder screen that opens it does
        // folderitemarray is the list the grid and viewer work on; it gets a copy, so the screens'
        // changes leave paths intact for the asserts.
        GalleryState.holder.folderitemarray = new ArrayList<>(paths);

        Locationselectitem grid = Robolectric.buildActivity(Locationselectitem.class,
                new Intent().putExtra("position", 0)).setup().get();
        idle();
        assertEquals("Trip", grid.getTitle().toString());
        GridView g = grid.findViewById(R.id.gv_folder);
        // A long press starts selection with 1.jpg marked.
        g.getChildAt(0).performLongClick();
        grid.showDeleteConfirmation();                            // the selection bar's Delete
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(paths.get(0)).exists());
        // Two cells remain: 2.jpg and 3.jpg.
        assertEquals(2, g.getAdapter().getCount());

        // Cell 1 is now 3.jpg, so the viewer opens on page 1 with that title.
        g.getChildAt(1).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        SecondfullScreenActivity viewer = Robolectric.buildActivity(SecondfullScreenActivity.class, open).setup().get();
        idle();
        AutoScrollViewPager pager = viewer.findViewById(R.id.photoViewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("3.jpg", viewer.getTitle().toString());

        viewer.findViewById(R.id.share_button).performClick();
        // The started activity is a chooser; the share intent rides in its EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        viewer.findViewById(R.id.edit_button).performClick();
        // Edit opens for a result under request code 9.
        assertEquals(9, shadowOf(viewer).getNextStartedActivityForResult().requestCode);
        viewer.findViewById(R.id.animation_button).performClick();
        PopupMenu effects = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(effects).getOnMenuItemClickListener().onMenuItemClick(effects.getMenu().findItem(R.id.cube_out_transformer));
        // A second viewer built from the same intent shows the chosen effect was stored, not only
        // applied to the open pager.
        SecondfullScreenActivity again = Robolectric.buildActivity(SecondfullScreenActivity.class, open).setup().get();
        assertTrue(transformer(again.findViewById(R.id.photoViewPager)) instanceof CubeOutTransformer);

        shadowOf(viewer).clickMenuItem(R.id.menu_rotate_right);
        // Rotating right turns the current page's view by 90 degrees.
        assertEquals(90f, page(pager).getView().getRotation(), 0.1f);
        shadowOf(viewer).clickMenuItem(R.id.action_slideshow);
        // 2.1 s is enough for one slideshow step; the page then shown is 2.jpg, which the rename
        // below acts on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(0, pager.getCurrentItem());                 // cycled from the last page

        more(viewer, R.id.action_rename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("trip");
        // Renaming 2.jpg to "trip" keeps its .jpg extension on disk while the title drops it.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File renamed = new File(root, "DCIM/Trip/trip.jpg");
        assertTrue(renamed.exists());
        assertEquals("trip", viewer.getTitle().toString());

        more(viewer, R.id.action_crop);
        Intent crop = shadowOf(viewer).getNextStartedActivityForResult().intent;
        // The crop intent starts UCrop's activity; its result is passed back by hand, and the save
        // dialog is then confirmed.
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(viewer).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The crop is saved beside its source as trip_Crop.jpg, one byte like the file it came
        // from.
        assertEquals(1, new File(root, "DCIM/Trip/trip_Crop.jpg").length());

        viewer.findViewById(R.id.delete_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting the shown trip.jpg leaves only 3.jpg, in the pager and in GalleryState.
        assertFalse(renamed.exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(Arrays.asList(paths.get(2)), GalleryState.holder.folderitemarray);
    }

    @Test
    public void listIntentOpensAtPosition_deniedDeleteKeepsFileAndAsksOnce() {
        // The default album's media becomes the list the VIEW_ALBUM intent carries; b.jpg sits at
        // 0 and a.jpg at 1.
        ArrayList<gallery.app.core.model.MediaItem> list = gallery.app.core.model.Album.createDefault().loadMedia(RuntimeEnvironment.getApplication());
        SingleMediaActivity single = Robolectric.buildActivity(SingleMediaActivity.class, new Intent(
                "galleryapp.hdphotogallery.picsgallery.intent.VIEW_ALBUM").putExtra("args_media", list).putExtra("args_position", 1)).setup().get();
        assertEquals(1, ((ViewPager) single.findViewById(R.id.photos_pager)).getCurrentItem());
        assertEquals("a.jpg", single.getTitle().toString());

        String path = new File(root, "DCIM/Camera/a.jpg").getPath();
        GalleryState.holder.folderitemarray = new ArrayList<>(Arrays.asList(path));
        // Gives the grid, built without extras, a folder entry to read.
        GalleryState.holder.getPhotoFolders().add(new ModelImages());
        Locationselectitem grid = Robolectric.buildActivity(Locationselectitem.class).setup().get();
        // Revoked after the grid is built, so only the delete meets the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.toggleSelection(0);
        grid.showDeleteConfirmation();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Kept so it can be compared by identity after the denial.
        Object asked = shadowOf(grid).getLastRequestedPermission();
        // The delete asks for storage access under request code 121 instead of deleting.
        assertEquals(121, shadowOf(grid).getLastRequestedPermission().requestCode);
        grid.onRequestPermissionsResult(121, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // A denied request leaves the file in place.
        assertTrue(new File(path).exists());
        assertTrue(asked == shadowOf(grid).getLastRequestedPermission());   // a denial does not ask again
    }

    @Test
    public void afterADeleteTheViewerTitleNamesThePictureShown() {
        ArrayList<gallery.app.core.model.MediaItem> list = gallery.app.core.model.Album.createDefault().loadMedia(RuntimeEnvironment.getApplication());
        SingleMediaActivity single = Robolectric.buildActivity(SingleMediaActivity.class, new Intent(
                "galleryapp.hdphotogallery.picsgallery.intent.VIEW_ALBUM").putExtra("args_media", list)).setup().get();
        // With no position extra the viewer opens at index 0, b.jpg.
        assertEquals("b.jpg", single.getTitle().toString());
        single.findViewById(R.id.imgBtn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ViewPager pager = single.findViewById(R.id.photos_pager);
        // The page now shown holds a.jpg in its "path" argument, and the title follows it.
        assertEquals("a.jpg", new File(page(pager).requireArguments().getString("path")).getName());
        assertEquals("a.jpg", single.getTitle().toString());
    }

    @Test
    public void albumGridTakesTheColumnCountStoredInSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        settings.onChangeColumnsClicked(null);      // the row's @OnClick: ButterKnife's static debounce may still be shut by an earlier test
        shadowOf(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView()).performItemClick(2);   // "4"
        // The column choice is stored, so a MainActivity built afterwards lays its album grid out
        // in four columns.
        assertEquals(4, grid(Robolectric.buildActivity(MainActivity.class).setup().get()).getNumColumns());
    }

    @Test
    public void aReturnFromTheViewerKeepsTheTimelineOrAlbumShown() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().txt_photo.performClick();
        // Pausing and resuming, as a return from the viewer does, must not reset the timeline's
        // three items.
        c.pause().resume();                       // a photo was opened and closed
        assertEquals(3, grid(c.get()).getAdapter().getCount());
        c.get().txt_album.performClick();
        tap(grid(c.get()), 0);
        c.pause().resume();
        // Likewise an open album stays in detail mode after the same pause and resume.
        assertTrue(c.get().isAlbumDetailMode());
    }

    @Test
    public void leavingSoonAfterLaunchDropsThePendingAdDialog() {
        // An ad whose methods do nothing, so MainActivity has an ad to handle without anything
        // real being shown.
        SplashActivity.mInterstitialAd = new InterstitialAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
            @Override public void show(Activity activity) { }
        };
        try {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            // Seven seconds lets any delayed ad dialog come due; the activity is already
            // destroyed, so none may appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Cleared even when an assertion fails, as the static would otherwise reach later
            // tests.
            SplashActivity.mInterstitialAd = null;
        }
    }

    @Test
    public void inLandscapeTheViewerButtonsClearABottomBarByItsHeight() {
        RuntimeEnvironment.setQualifiers("+land");
        Display display = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class).getDefaultDisplay();
        // Makes the real display 48 px taller than the app's area, the gap a bottom bar takes in
        // landscape.
        shadowOf(display).setRealHeight(display.getHeight() + 48);
        SecondfullScreenActivity viewer = Robolectric.buildActivity(SecondfullScreenActivity.class, new Intent().putStringArrayListExtra(
                "selectedAlbum", new ArrayList<>(Arrays.asList(new File(root, "DCIM/Camera/a.jpg").getPath())))).setup().get();
        // The viewer's bottom buttons are padded by that same 48 px.
        assertEquals(48, viewer.findViewById(R.id.bottom_actions).getPaddingBottom());
    }

    private static void more(Activity viewer, int item) {
        // Popup menus are not clicked through views here, so the listener is handed the item
        // directly.
        viewer.findViewById(R.id.more_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private static galleryapp.hdphotogallery.picsgallery.fragments.PhotoPageFragment page(ViewPager p) {
        // Casts to the viewer's adapter, whose getFragment gives the page fragment at the current
        // index.
        return ((galleryapp.hdphotogallery.picsgallery.adapters.SecondviewPagerPhotosAdapter) p.getAdapter()).getFragment(p.getCurrentItem());
    }

    private static Object transformer(ViewPager p) {
        try {
            // mPageTransformer is ViewPager's private field; a reflection failure becomes an
            // AssertionError so the test fails with its cause.
            java.lang.reflect.Field f = ViewPager.class.getDeclaredField("mPageTransformer");
            f.setAccessible(true);
            return f.get(p);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
