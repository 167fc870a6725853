/*
 * End-to-end Robolectric tests of the gallery's screens: the folder list in MainActivity, the new
 * and old folder grids, the two image viewers, slideshows, cropping to wallpaper, hiding,
 * favourites and grouping by location, all run on JPEGs written into emulated external storage.
 * The class also holds static helpers that PhotoRulesTest imports. setUp writes the same three
 * images, installs the MediaProvider and resets app-wide static state (the favourite list, the
 * hideclick flag, the last confirmed request and FileProvider's root cache), because statics
 * outlive a single test. The helpers chain together: main opens the home screen, cameraGrid taps
 * its first row and builds the started Inner_Activity_new1, gridItem lays out the recycler so a
 * cell exists, action fires a contextual-menu item, and confirmDelete answers the system delete
 * request. idle and waitUntil drive the main looper so that posted and background work finishes
 * before each assertion.
 */
package galleryapp.hdphotogallery.picsgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.bumptech.glide.Glide;
import com.eftimoff.viewpagertransformers.CubeOutTransformer;

import galleryapp.hdphotogallery.picsgallery.Activity.FavouritesActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.ImageViewActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.ImageViewActivity1;
import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Activity_new;
import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Activity_new1;
import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.SlideShowImageActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.VideoPlayViewActivity;
import galleryapp.hdphotogallery.picsgallery.Fragment.Photosfregment;
import galleryapp.hdphotogallery.picsgallery.Helper.CropActivity;
import galleryapp.hdphotogallery.picsgallery.Helper.DataBaseHelper;
import galleryapp.hdphotogallery.picsgallery.Helper.GlobalFun;
import galleryapp.hdphotogallery.picsgallery.Model.AllImagesModel;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;
import galleryapp.hdphotogallery.picsgallery.gallery.GalleryState;
import galleryapp.hdphotogallery.picsgallery.location.LocationWiseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The photo screens, favourites and places, from the start screen or by intent, on images in shared storage. */
@RunWith(RobolectricTestRunner.class)
public class PhotosJobsTest {
    /**
     * Static so the static helpers and PhotoRulesTest can reach it; it is reassigned in every
     * setUp.
     */
    static Context ctx;
    /**
     * Rewritten for each test: camA and camB in DCIM/Camera, trip in Pictures/Trip.
     */
    File camA, camB, trip;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        trip = image("Pictures/Trip", "c.jpg");
        // Trip is dated an hour back; the tests expect Camera (newer) at row 0 and Trip at row 1.
        trip.setLastModified(System.currentTimeMillis() - 3_600_000);
        camA = image("DCIM/Camera", "a.jpg");
        camB = image("DCIM/Camera", "b.jpg");
        // The favourites list is cleared because favouritesListsMarkedItemsAndOpensThem checks
        // indexes into it.
        GlobalFun.arrayListFav.clear();
        // hideclick is cleared because folderGridOpensSelectsSharesAndDeletes leaves it true.
        Photosfregment.hideclick = false;
        confirmed = null;
        // FileProvider keeps the first test's storage root; each test has its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    /** A picture still loading would land in the next test and lay out this test's viewer there. */
    @After
    public void end() {
        Glide.tearDown();
    }

    /**
     * Writes a real 8×8 JPEG at quality 90 into dir under external storage, creating the directory
     * first, so length and decoding checks have real content; the existing file is overwritten if
     * it is already there.
     */
    static File image(String dir, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Advances the main looper's clock by millis and runs each task that falls due; idle(0) runs
     * only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the app's background work (AsyncTask, Timer) is done. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times with a 50 ms sleep (about 5 s), letting other threads progress and
        // then running what they posted; the final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup takes the activity through create, start and resume; the idle then runs what it posted
     * during those steps.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /**
     * Throws if id is missing under root or is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The request answered last, kept so the next confirmDelete waits for a new one instead of
     * answering the same one twice.
     */
    static ShadowActivity.IntentSenderRequest confirmed;

    /** Confirms the next system delete request the screen sends, as the user would. */
    static void confirmDelete(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // Waits until the activity has sent a request that is not the one already answered
        // (compared by identity).
        waitUntil(() -> shadow.getLastIntentSenderRequest() != null && shadow.getLastIntentSenderRequest() != confirmed);
        ShadowActivity.IntentSenderRequest request = confirmed = shadow.getLastIntentSenderRequest();
        // The request's sender is a RoboIntentSender; its PendingIntent's saved intent carries the
        // content URIs to delete as ClipData.
        ClipData uris = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent().getClipData();
        for (int i = 0; i < uris.getItemCount(); i++) {
            // Deleting each URI through the content resolver stands in for the user's approval, so
            // the files are gone before the result arrives.
            activity.getContentResolver().delete(uris.getItemAt(i).getUri(), null, null);
        }
        // RESULT_OK with the request's own code lets the screen run its after-delete bookkeeping.
        shadow.callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
    }

    static MainActivity main() {
        return open(MainActivity.class, new Intent(ctx, MainActivity.class));
    }

    /** Opens the first folder (Camera) of the Images tab, as a tap on it does. */
    static ActivityController<Inner_Activity_new1> gridController;

    /**
     * Keeps the built controller in gridController so tests can pause and resume the grid later.
     */
    static Inner_Activity_new1 cameraGrid() {
        MainActivity main = main();
        ((ListView) main.findViewById(R.id.lv_photos)).performItemClick(null, 0, 0);
        // Robolectric only records the started intent, so the grid is built from that intent here.
        gridController = Robolectric.buildActivity(Inner_Activity_new1.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(0);
        return gridController.get();
    }

    static View gridItem(Inner_Activity_new1 grid, int position) {
        // The RecyclerView has no size in a test until it is measured and laid out; after layout
        // on a 1080×1920 area, the holder for position exists. A position outside the laid-out
        // cells gives null and a NullPointerException.
        RecyclerView recycler = grid.findViewById(R.id.recyclerview);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static void action(Inner_Activity_new1 grid, int id) {
        // myActMode is set only once a long press has started selection; performIdentifierAction
        // runs the item's handler as a tap would.
        ActionMode mode = ReflectionHelpers.getField(grid, "myActMode");
        mode.getMenu().performIdentifierAction(id, 0);
    }

    /** Picks the move target named name in the folder dialog. */
    static void pickFolder(String name) {
        // Finds the row whose title equals name in the latest dialog and clicks it; an
        // AssertionError is thrown if no row matches.
        ListView targets = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_bank);
        for (int i = 0; i < targets.getCount(); i++) {
            if (text(targets.getAdapter().getView(i, null, targets), R.id.animation_title).equals(name)) {
                targets.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no target " + name);
    }

    @Test
    public void imagesTabListsFoldersAndOpensOne() {
        MainActivity main = main();
        ListView list = main.findViewById(R.id.lv_photos);
        // Two folders: Camera first with 2 items, then Trip with 1.
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Camera", text(row, R.id.tv_folder));
        assertEquals("2 item", text(row, R.id.tv_foldersize));
        assertEquals("1 item", text(list.getAdapter().getView(1, null, list), R.id.tv_foldersize));
        // The tap starts the new grid with the folder name and its index 0 under "key".
        list.performItemClick(row, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Inner_Activity_new1.class.getName(), intent.getComponent().getClassName());
        assertEquals("Camera", intent.getStringExtra("folderName"));
        assertEquals(0, intent.getIntExtra("key", -1));
    }

    @Test
    public void folderGridOpensSelectsSharesAndDeletes() throws Exception {
        Inner_Activity_new1 grid = cameraGrid();
        assertEquals("Camera", grid.getSupportActionBar().getTitle());
        assertEquals(1, ((android.widget.ViewAnimator) grid.findViewById(R.id.viewanimator)).getDisplayedChild());
        // A tap outside selection opens ImageViewActivity1 with all 2 images of the folder and the
        // tapped position 1.
        gridItem(grid, 1).performClick();
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageViewActivity1.class.getName(), viewer.getComponent().getClassName());
        ArrayList<AllImagesModel> passed = viewer.getParcelableArrayListExtra("object");
        assertEquals(2, passed.size());
        assertEquals(1, viewer.getIntExtra("position", -1));

        // The long press selects item 0 and starts selection; the tap adds item 1.
        assertTrue(gridItem(grid, 0).performLongClick());
        gridItem(grid, 1).performClick();
        action(grid, R.id.menu_share);
        // The share intent is started from background work, hence the wait.
        waitUntil(() -> shadowOf(grid).peekNextStartedActivity() != null);
        Intent share = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // The path of the first image is read before the delete shrinks the list.
        String first = Photosfregment.al_Image.get(0).getAl_Imagepath().get(0);
        gridItem(grid, 0).performLongClick();
        action(grid, R.id.menu_deletes);
        confirmDelete(grid);
        assertFalse(new File(first).exists());
        assertEquals(1, Photosfregment.al_Image.get(0).getAl_Imagepath().size());
        // After resume the grid shows 1 item, and hideclick stays true so the home list reloads on
        // its next resume.
        gridController.pause().resume();
        assertEquals(1, ((RecyclerView) grid.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertTrue(Photosfregment.hideclick);
    }

    @Test
    public void moveSelectedToExistingThenNewFolder() throws Exception {
        Inner_Activity_new1 grid = cameraGrid();
        String first = Photosfregment.al_Image.get(0).getAl_Imagepath().get(0);
        String second = Photosfregment.al_Image.get(0).getAl_Imagepath().get(1);
        gridItem(grid, 0).performLongClick();
        action(grid, R.id.menu_addalbum);
        pickFolder("Trip");
        // On the real SDK the move copies into Trip and then asks the system to delete the
        // original, which confirmDelete answers.
        confirmDelete(grid);
        File moved = new File(trip.getParent(), new File(first).getName());
        assertTrue(moved.exists() && moved.length() > 0);
        assertFalse(new File(first).exists());
        // Waits for the grid's dialog to close before using the grid again.
        waitUntil(() -> !ReflectionHelpers.<android.app.Dialog>getField(grid, "dialog").isShowing());

        gridController.pause().resume();
        gridItem(grid, 0).performLongClick();
        action(grid, R.id.menu_addalbum);
        // create_folder opens a second dialog for a name; after OK, the new folder is listed as a
        // target.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bank_list_create_folder).performClick();
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.create_folder_name)).setText("Holiday");
        create.findViewById(R.id.create_folder_ok).performClick();
        pickFolder("Holiday");
        // The copy into Holiday runs in the background, so the test waits for the file before
        // answering the delete request.
        waitUntil(() -> new File(Environment.getExternalStorageDirectory(), "Holiday/" + new File(second).getName()).exists());
        confirmDelete(grid);
        waitUntil(() -> !ReflectionHelpers.<android.app.Dialog>getField(grid, "dialog").isShowing());
        assertFalse(new File(second).exists());
        // Both Camera images have now moved, so folder 0 has no paths left.
        assertEquals(0, Photosfregment.al_Image.get(0).getAl_Imagepath().size());
    }

    /** MainActivity, and the grid of the first folder that the Images tab shows (not the list under the tabs). */
    static ActivityController<MainActivity> homeWithFirstGrid() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(ctx, MainActivity.class)).setup();
        idle(0);
        ((ListView) home.get().findViewById(R.id.pager).findViewById(R.id.lv_photos)).performItemClick(null, 0, 0);
        gridController = Robolectric.buildActivity(Inner_Activity_new1.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        idle(0);
        return home;
    }

    @Test
    public void afterAMoveTheShownTabCountsAgainAndOpensTheFolderItNames() throws Exception {
        ActivityController<MainActivity> home = homeWithFirstGrid();
        Inner_Activity_new1 grid = gridController.get();
        gridItem(grid, 0).performLongClick();
        action(grid, R.id.menu_addalbum);
        pickFolder("Trip");
        confirmDelete(grid);
        waitUntil(() -> !ReflectionHelpers.<android.app.Dialog>getField(grid, "dialog").isShowing());
        // Resuming the home screen makes it count the folders again after the move.
        home.pause().resume();
        ListView shown = home.get().findViewById(R.id.pager).findViewById(R.id.lv_photos);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < shown.getCount(); i++) {
            View row = shown.getAdapter().getView(i, null, shown);
            // Each row's click must open the folder whose name the row shows, so the row and the
            // data behind it agree.
            shown.performItemClick(row, i, i);
            assertEquals(text(row, R.id.tv_folder), shadowOf(home.get()).getNextStartedActivity().getStringExtra("folderName"));
            rows.add(text(row, R.id.tv_folder) + " " + text(row, R.id.tv_foldersize));
        }
        // The rows are sorted because their order after the move depends on modification times;
        // Trip now holds 2 items and Camera 1.
        rows.sort(null);
        assertEquals(Arrays.asList("Camera 1 item", "Trip 2 item"), rows);
    }

    @Test
    public void aPictureDeletedInTheViewerLeavesItsTitleTheGridAndTheTab() throws Exception {
        ActivityController<MainActivity> home = homeWithFirstGrid();
        Inner_Activity_new1 grid = gridController.get();
        gridItem(grid, 0).performClick();
        ActivityController<ImageViewActivity1> viewer = Robolectric.buildActivity(ImageViewActivity1.class, shadowOf(grid).getNextStartedActivity()).setup();
        viewer.get().findViewById(R.id.linear_delete).performClick();
        viewer.pause();   // under the system's confirmation
        confirmDelete(viewer.get());
        viewer.resume();
        // The title shows whichever Camera image is left; which one was at position 0 depends on
        // ordering, so the check reads which file still exists.
        assertEquals((camA.exists() ? camA : camB).getName(), text(viewer.get().getWindow().getDecorView(), R.id.lbl_title_main));
        // The grid and the home tab both recount after resume: 1 item each.
        gridController.pause().resume();
        assertEquals(1, ((RecyclerView) grid.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        home.pause().resume();
        ListView shown = home.get().findViewById(R.id.pager).findViewById(R.id.lv_photos);
        assertEquals("1 item", text(shown.getAdapter().getView(0, null, shown), R.id.tv_foldersize));
    }

    static ActivityController<ImageViewActivity1> viewer(File... files) {
        // Models that carry only a path are enough for ImageViewActivity1; the viewer opens at
        // position 0.
        ArrayList<AllImagesModel> list = new ArrayList<>();
        for (File file : files) {
            AllImagesModel model = new AllImagesModel();
            model.setImagePath(file.getPath());
            list.add(model);
        }
        Intent intent = new Intent(ctx, ImageViewActivity1.class).putParcelableArrayListExtra("object", list).putExtra("position", 0);
        ActivityController<ImageViewActivity1> controller = Robolectric.buildActivity(ImageViewActivity1.class, intent).setup();
        idle(0);
        return controller;
    }

    @Test
    public void viewerSwipesTogglesBarsAndRunsSlideshowFromSettings() {
        // A saved delay of 3000 ms, plus these animation preferences, which the test expects to
        // select CubeOutTransformer.
        new SharedPrefStore(ctx).saveSelectedDelay(3000);
        AppGlobal.setStringPreference(ctx, "done", "animation_position_done");
        AppGlobal.setIntegerPreference(ctx, 2, "animation_position");
        ActivityController<ImageViewActivity1> controller = viewer(camA, camB, trip);
        ImageViewActivity1 activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.image_pager);
        assertTrue(ReflectionHelpers.getField(pager, "mPageTransformer") instanceof CubeOutTransformer);
        assertEquals("a.jpg", text(activity.getWindow().getDecorView(), R.id.lbl_title_main));
        View header = activity.findViewById(R.id.linear_header_bar);
        // Both bars start hidden; tapping the page's first child shows them, and a second tap
        // hides them again.
        assertEquals(View.GONE, header.getVisibility());
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_bottom_bar).getVisibility());
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(View.GONE, header.getVisibility());

        pager.setCurrentItem(1);
        assertEquals("b.jpg", text(activity.getWindow().getDecorView(), R.id.lbl_title_main));
        // The page position survives pause and resume.
        controller.pause().resume();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.btn_slide_show).performClick();
        // With the 3000 ms delay, the pager is still on page 1 after 2900 ms and on page 2 after
        // 3100 ms.
        idle(2900);
        assertEquals(1, pager.getCurrentItem());
        idle(200);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("c.jpg", text(activity.getWindow().getDecorView(), R.id.lbl_title_main));
    }

    @Test
    public void aTapBeforeTheFirstSlideStopsTheSlideshow() {
        // The home screen is opened before the old viewer, which reads SplashActivity.al_images.
        main();
        Activity[] viewers = {viewer(camA, camB).get(), open(ImageViewActivity.class, new Intent(ctx, ImageViewActivity.class).putExtra("int_position", 0))};
        for (Activity viewer : viewers) {
            viewer.findViewById(R.id.btn_slide_show).performClick();
            // A tap right after starting the slideshow stops it, so after 5000 ms both viewers are
            // still on page 0.
            viewer.findViewById(R.id.imageView).performClick();
            idle(5000);
            assertEquals(0, ((ViewPager) viewer.findViewById(R.id.image_pager)).getCurrentItem());
        }
    }

    @Test
    public void viewerFavouriteHideDeleteAndShare() throws Exception {
        ImageViewActivity1 activity = viewer(camA, camB).get();
        DataBaseHelper db = new DataBaseHelper(ctx);
        // The first tap marks a.jpg as a favourite in the database.
        activity.findViewById(R.id.linear_fav).performClick();
        assertTrue(db.getFavoriteData(camA.getPath()));

        activity.findViewById(R.id.linear_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share goes out inside a chooser, and the stream is a content URI under the app's
        // provider authority.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://galleryapp.hdphotogallery.picsgallery.provider/"));

        activity.findViewById(R.id.linear_hide).performClick();
        // Hiding finishes in the background; the toast text marks when it is done.
        waitUntil(() -> "Added into private".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, camA.getParentFile().list().length);

        activity.findViewById(R.id.linear_delete).performClick();
        // The delete goes through the system request, leaving 1 page.
        confirmDelete(activity);
        assertFalse(camA.exists());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.image_pager)).getAdapter().getCount());
    }

    @Test
    public void oldFolderGridOpensOldViewerThatRotatesSetsWallpaperAndHides() throws Exception {
        main();
        // The titleee extra becomes the title shown in the old grid.
        Inner_Activity_new old = open(Inner_Activity_new.class, new Intent(ctx, Inner_Activity_new.class).putExtra("titleee", "Camera"));
        assertEquals("Camera", text(old.getWindow().getDecorView(), R.id.title_name));
        GridView gridView = old.findViewById(R.id.gv_folder);
        assertEquals(2, gridView.getAdapter().getCount());
        gridView.getAdapter().getView(1, null, gridView).findViewById(R.id.iv_image).performClick();
        Intent intent = shadowOf(old).getNextStartedActivity();
        // The old grid passes the tapped index under "value".
        assertEquals(1, intent.getIntExtra("value", -1));
        ImageViewActivity viewer = open(ImageViewActivity.class, intent);
        // The path at index 1 is read before the hide removes it from the list.
        String shown = SplashActivity.al_images.get(0).getAl_imagepath().get(1);

        viewer.findViewById(R.id.linear_more).performClick();
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly; rotate_left stores -90 in the rotation list
        // entry of image 1.
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(R.id.rotate_left));
        assertEquals(-90f, SplashActivity.al_images.get(0).getAl_imagepath_rotation().get(1), 0f);
        // set_wallpaper starts CropActivity; its set button writes the system wallpaper and
        // finishes the activity.
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(R.id.set_wallpaper));
        Intent crop = shadowOf(viewer).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity cropActivity = open(CropActivity.class, crop);
        cropActivity.findViewById(R.id.btn_crop_set).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(ctx)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(cropActivity.isFinishing());

        // Hiding removes the file and its list entry, and stores a row mapping original_path to a
        // private_path that exists.
        viewer.findViewById(R.id.linear_hide).performClick();
        waitUntil(() -> "Added into private".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(shown).exists());
        assertEquals(1, SplashActivity.al_images.get(0).getAl_imagepath().size());
        android.database.Cursor rows = new DataBaseHelper(ctx).getReadableDatabase().rawQuery("SELECT private_path FROM private WHERE original_path=?", new String[]{shown});
        assertTrue(rows.moveToFirst() && new File(rows.getString(0)).exists());
        rows.close();
    }

    /** Deletes what an old grid (photos or videos) has checked as on Android 10, and waits for its worker. */
    static void deleteBelowApi30(Activity grid) throws InterruptedException {
        // SDK_INT is set to 29 so the old grid deletes directly after its own confirmation, and is
        // restored in finally.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            grid.findViewById(R.id.linear_delete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.card_delete).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // SERIAL_EXECUTOR runs tasks one at a time in order, so when this no-op counts down, each
        // AsyncTask queued before it has finished its background part; its callback on the main
        // thread still needs idle.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** The old grid of the first folder, its first picture checked by a long press. */
    static Inner_Activity_new oldGridWithFirstChecked() {
        main();
        Inner_Activity_new old = open(Inner_Activity_new.class, new Intent(ctx, Inner_Activity_new.class));
        GridView gridView = old.findViewById(R.id.gv_folder);
        // A fresh cell from getView receives the long press that checks image 0.
        gridView.getAdapter().getView(0, null, gridView).findViewById(R.id.iv_image).performLongClick();
        return old;
    }

    @Test
    public void oldGridStaysWholeWhileADeleteBelowApi30RunsAndClosesWhenEmptied() throws Exception {
        Inner_Activity_new old = oldGridWithFirstChecked();
        GridView gridView = old.findViewById(R.id.gv_folder);
        // The cell for image 1 is taken before the first delete changes the grid.
        View second = gridView.getAdapter().getView(1, null, gridView).findViewById(R.id.iv_image);
        deleteBelowApi30(old);
        second.performClick();   // the user checks the other picture meanwhile
        idle(0);
        // After the first delete the grid is whole and shows 1 item; deleting the last one empties
        // the folder and the grid finishes.
        assertEquals(1, gridView.getAdapter().getCount());
        deleteBelowApi30(old);
        idle(0);
        assertFalse(camA.exists() || camB.exists());
        assertTrue(old.isFinishing());
    }

    @Test
    public void oldGridClosesWhenTheSystemDeleteEmptiedItsFolder() throws Exception {
        Inner_Activity_new old = oldGridWithFirstChecked();
        GridView gridView = old.findViewById(R.id.gv_folder);
        // Both images are checked, so the system delete empties the folder; the grid finishes and
        // only Trip stays in al_images.
        gridView.getAdapter().getView(1, null, gridView).findViewById(R.id.iv_image).performClick();
        old.findViewById(R.id.linear_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.card_delete).performClick();
        confirmDelete(old);
        assertTrue(old.isFinishing());
        assertEquals(1, SplashActivity.al_images.size());
    }

    @Test
    public void oldGridMoveIntoANewFolderNamedAsItsOwnKeepsThePicture() throws Exception {
        File shot = image("Screenshots", "s.jpg");
        // Dated a minute ahead so Screenshots is the newest folder, which the old grid with no
        // extras opens.
        shot.setLastModified(System.currentTimeMillis() + 60_000);   // the newest folder, shown first
        long size = shot.length();
        Inner_Activity_new old = oldGridWithFirstChecked();
        // linear_animate opens the move dialog, where a new folder with the grid's own name is
        // created and picked.
        old.findViewById(R.id.linear_animate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bank_list_create_folder).performClick();
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(R.id.create_folder_name)).setText("Screenshots");
        create.findViewById(R.id.create_folder_ok).performClick();
        pickFolder("Screenshots");
        waitUntil(old::isFinishing);
        // Moving into the same-named folder must leave the picture in place with its size
        // unchanged while the grid finishes.
        assertEquals(size, shot.length());
    }

    @Test
    public void hideRemovesThePictureTappedThoughThePageMovedOn() throws Exception {
        main();
        ImageViewActivity viewer = open(ImageViewActivity.class, new Intent(ctx, ImageViewActivity.class).putExtra("int_position", 0));
        ArrayList<String> paths = SplashActivity.al_images.get(0).getAl_imagepath();
        String hidden = paths.get(0), other = paths.get(1);
        viewer.findViewById(R.id.linear_hide).performClick();
        ((ViewPager) viewer.findViewById(R.id.image_pager)).setCurrentItem(1);   // as the slideshow does during the copy
        waitUntil(() -> "Added into private".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(hidden).exists());
        assertTrue(new File(other).exists());
        // paths is the shared list itself, so it now holds only the other image.
        assertEquals(Arrays.asList(other), paths);
    }

    @Test
    public void slideShowAdvancesOverTheViewersList() {
        // a list of its own: the screen stays attached after the test, and the next test clears arrayListFav
        ImageViewActivity.arrayListData = new ArrayList<>(Arrays.asList(camA.getPath(), camB.getPath()));
        // With no delay saved, the slideshow has moved to page 1 after 1000 ms; it then takes two
        // back presses to finish.
        SlideShowImageActivity slides = open(SlideShowImageActivity.class, new Intent(ctx, SlideShowImageActivity.class).putExtra("position", 0));
        ViewPager pager = slides.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        slides.onBackPressed();
        slides.onBackPressed();
        assertTrue(slides.isFinishing());
    }

    @Test
    public void aTapStopsTheSlideShowAndASecondTapLeaves() {
        ImageViewActivity.arrayListData = new ArrayList<>(Arrays.asList(camA.getPath(), camB.getPath()));
        SlideShowImageActivity slides = open(SlideShowImageActivity.class, new Intent(ctx, SlideShowImageActivity.class).putExtra("position", 0));
        ViewPager pager = slides.findViewById(R.id.viewpager);
        for (int tap = 0; tap < 2; tap++) {
            assertFalse(slides.isFinishing());
            // Each tap is a down then an up sent to the pager's touch listener; the first tap
            // stops the slideshow (still page 0 after 1000 ms) and the second closes the screen.
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                shadowOf(pager).getOnTouchListener().onTouch(pager, MotionEvent.obtain(0, 0, action, 0, 0, 0));
            }
            idle(1000);
            assertEquals(0, pager.getCurrentItem());
        }
        assertTrue(slides.isFinishing());
    }

    @Test
    public void favouritesListsMarkedItemsAndOpensThem() throws Exception {
        // An empty .mp4 file is enough for a video favourite.
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/v.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        DataBaseHelper db = new DataBaseHelper(ctx);
        db.addToFavorite(camB.getPath());
        db.addToFavorite(video.getPath());
        FavouritesActivity favourites = open(FavouritesActivity.class, new Intent(ctx, FavouritesActivity.class));
        GridView grid = favourites.findViewById(R.id.gv_favourites);
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 0, 0);
        Intent image = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ImageViewActivity1.class.getName(), image.getComponent().getClassName());
        // An image favourite opens ImageViewActivity1 with a model for that path.
        assertEquals(camB.getPath(), ((AllImagesModel) image.getParcelableArrayListExtra("object").get(0)).getImagePath());
        grid.performItemClick(null, 1, 1);
        Intent player = shadowOf(favourites).getNextStartedActivity();
        assertEquals(VideoPlayViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getPath(), player.getStringExtra("medium"));
        // A video opens the player with its path, and "position" indexes GlobalFun.arrayListFav,
        // which setUp clears.
        assertEquals(video.getPath(), GlobalFun.arrayListFav.get(player.getIntExtra("position", -1)));
    }

    @Test
    public void locationScreenGroupsPhotosByPlaceAndOpensOne() throws Exception {
        for (File file : new File[]{camA, camB, trip}) {
            ExifInterface exif = new ExifInterface(file.getPath());
            // trip gets one coordinate pair and both Camera images share another, giving two
            // places.
            exif.setLatLong(file == trip ? 35.68 : 48.85, file == trip ? 139.69 : 2.35);
            exif.saveAttributes();
        }
        // An image with no GPS data is left out, so 2 places are listed.
        image("DCIM/Other", "nogps.jpg");
        LocationWiseActivity places = open(LocationWiseActivity.class, new Intent(ctx, LocationWiseActivity.class));
        ListView list = places.findViewById(R.id.lv_location);
        assertEquals(2, list.getCount());
        // The order of the places is not fixed, so the group with 2 items (the variable paris) is
        // found by its count.
        int paris = text(list.getAdapter().getView(0, null, list), R.id.tv_foldersize).equals("2 item") ? 0 : 1;
        list.performItemClick(null, paris, paris);
        Intent intent = shadowOf(places).getNextStartedActivity();
        assertEquals("galleryapp.hdphotogallery.picsgallery.activities.Locationselectitem", intent.getComponent().getClassName());
        assertEquals(paris, intent.getIntExtra("position", -1));
        // The opened place's paths are kept in GalleryState.holder.folderitemarray, both Camera
        // images here.
        assertEquals(2, GalleryState.holder.folderitemarray.size());
        assertTrue(GalleryState.holder.folderitemarray.contains(camA.getPath()));
    }
}
