/*
 * Robolectric tests for the gallery's folder list, checking items in the old and new grids,
 * select-all, moving, deleting and favourites, run against real JPEG files in emulated external
 * storage. setUp installs the MediaProvider and writes three images: one in Pictures/Trip, dated
 * an hour back, and two in DCIM/Camera. The class uses the static helpers and fields of
 * PhotosJobsTest, so setUp must fill PhotosJobsTest.ctx and reset PhotosJobsTest.confirmed before
 * any helper runs. Deletes that need the system's approval are finished by confirmDelete. The code
 * paths below API 30 are reached by setting Build.VERSION.SDK_INT to 29 and restoring it in a
 * finally block.
 */
package galleryapp.hdphotogallery.picsgallery;

import static galleryapp.hdphotogallery.picsgallery.PhotosJobsTest.action;
import static galleryapp.hdphotogallery.picsgallery.PhotosJobsTest.cameraGrid;
import static galleryapp.hdphotogallery.picsgallery.PhotosJobsTest.confirmDelete;
import static galleryapp.hdphotogallery.picsgallery.PhotosJobsTest.ctx;
import static galleryapp.hdphotogallery.picsgallery.PhotosJobsTest.gridItem;
import static galleryapp.hdphotogallery.picsgallery.PhotosJobsTest.image;
import static galleryapp.hdphotogallery.picsgallery.PhotosJobsTest.open;
import static galleryapp.hdphotogallery.picsgallery.PhotosJobsTest.text;
import static galleryapp.hdphotogallery.picsgallery.PhotosJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;

import galleryapp.hdphotogallery.picsgallery.Activity.FavouritesActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.ImageViewActivity1;
import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Activity_new;
import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Activity_new1;
import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;
import galleryapp.hdphotogallery.picsgallery.Adapter.AddAllImageAdapter;
import galleryapp.hdphotogallery.picsgallery.Fragment.Photosfregment;
import galleryapp.hdphotogallery.picsgallery.Helper.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The rules the photo jobs rest on: folders, selection, move and delete bookkeeping, the database. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRulesTest {
    /**
     * Files rewritten for each test; camA and camB share DCIM/Camera and trip is alone in
     * Pictures/Trip.
     */
    File camA, camB, trip;

    @Before
    public void setUp() throws Exception {
        // This class never runs PhotosJobsTest.setUp, so the shared static context that image,
        // open and viewer read is set here.
        PhotosJobsTest.ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        trip = image("Pictures/Trip", "c.jpg");
        // The Trip image is one hour older, and the tests expect it to list after the Camera
        // folder, which holds the newer files.
        trip.setLastModified(System.currentTimeMillis() - 3_600_000);
        camA = image("DCIM/Camera", "a.jpg");
        camB = image("DCIM/Camera", "b.jpg");
        // confirmDelete waits for a request that differs from the last one it answered, so the
        // value left by an earlier test is cleared.
        PhotosJobsTest.confirmed = null;
    }

    @Test
    public void foldersAreTheDirectoriesOnDiskAndReloadAfterChanges() throws Exception {
        // A second directory also named Camera, dated two hours back, lists last at index 2; it
        // must stay its own row with its own count.
        image("Backup/Camera", "d.jpg").setLastModified(System.currentTimeMillis() - 7_200_000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = main.get().findViewById(R.id.lv_photos);
        assertEquals(3, list.getCount());
        assertEquals("Camera", text(list.getAdapter().getView(2, null, list), R.id.tv_folder));
        assertEquals("1 item", text(list.getAdapter().getView(2, null, list), R.id.tv_foldersize));
        // Deleting a file on disk and then only pausing and resuming does not reload the list, so
        // al_Image still holds 3 folders.
        assertTrue(trip.delete());
        main.pause().resume();
        assertEquals(3, Photosfregment.al_Image.size());
        // With hideclick set, the next resume rebuilds the list (Trip drops out, leaving 2 rows)
        // and clears the flag again.
        Photosfregment.hideclick = true;
        main.pause().resume();
        assertEquals(2, ((ListView) main.get().findViewById(R.id.lv_photos)).getCount());
        assertFalse(Photosfregment.hideclick);
    }

    @Test
    public void oldGridLongPressKeepsTheCheckTapsToggleItAndDeleteDropsIt() throws Exception {
        // The home screen is set up before the old grid, which works on SplashActivity.al_images
        // (folder 0 here).
        Robolectric.buildActivity(MainActivity.class).setup();
        Inner_Activity_new old = open(Inner_Activity_new.class, new Intent(ctx, Inner_Activity_new.class));
        GridView grid = old.findViewById(R.id.gv_folder);
        View first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image);
        // The long press returns true, checks image 0 of folder 0 and shows the bottom bar.
        assertTrue(first.performLongClick());
        assertTrue(SplashActivity.al_images.get(0).getAl_image_checked().get(0));
        View bar = old.findViewById(R.id.linear_bottom_bar_inner_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A tap on the same cell while in selection toggles the check off; with nothing checked,
        // the bar hides again.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image).performClick();
        assertFalse(SplashActivity.al_images.get(0).getAl_image_checked().get(0));
        assertEquals(View.GONE, bar.getVisibility());

        // The path is read before the delete, because the folder's path list shrinks afterwards.
        String path = SplashActivity.al_images.get(0).getAl_imagepath().get(0);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image).performLongClick();
        old.findViewById(R.id.linear_delete).performClick();
        // The app's own confirmation comes first (card_delete), then the system delete request,
        // which confirmDelete answers.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.card_delete).performClick();
        confirmDelete(old);
        assertFalse(new File(path).exists());
        assertEquals(1, SplashActivity.al_images.get(0).getAl_imagepath().size());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void oldGridHidesTheCheckOnTheShownCellWhenTheLastImageIsUnchecked() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GridView grid = open(Inner_Activity_new.class, new Intent(ctx, Inner_Activity_new.class)).findViewById(R.id.gv_folder);
        // getChildAt takes the cell that is actually laid out, not a fresh getView copy, so the
        // test sees whether the shown cell's checked_icon is updated.
        grid.getChildAt(0).findViewById(R.id.iv_image).performLongClick();
        PhotosJobsTest.idle(0);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.checked_icon).getVisibility());
        grid.getChildAt(0).findViewById(R.id.iv_image).performClick();
        PhotosJobsTest.idle(0);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.checked_icon).getVisibility());
    }

    @Test
    public void selectAllTogglesEveryImageOfTheFolder() {
        Inner_Activity_new1 grid = cameraGrid();
        // The adapter is a private field, read by reflection to count its selection.
        AddAllImageAdapter adapter = ReflectionHelpers.getField(grid, "allImageAdapter");
        // Select-all marks both Camera images (2); a second select-all clears them (0).
        shadowOf(grid).clickMenuItem(R.id.action_select_all);
        assertEquals(2, adapter.getSelectedImages().size());
        shadowOf(grid).clickMenuItem(R.id.action_select_all);
        assertEquals(0, adapter.getSelectedImages().size());
    }

    @Test
    public void moveNeverOffersTheCurrentFolderAndBelowApi30MovesEveryFile() throws Exception {
        Inner_Activity_new1 grid = cameraGrid();
        // The long press starts selection with item 0, and the tap adds item 1, so both images
        // move.
        gridItem(grid, 0).performLongClick();
        gridItem(grid, 1).performClick();
        action(grid, R.id.menu_addalbum);
        ListView targets = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_bank);
        // Only Trip is offered as a target, because the folder being moved from is left out of the
        // list.
        assertEquals(1, targets.getCount());
        assertEquals("Trip", text(targets.getAdapter().getView(0, null, targets), R.id.animation_title));
        int sdk = Build.VERSION.SDK_INT;
        // With SDK_INT at 29 the move takes the path that needs no system request; the finally
        // block restores the real value so later code is unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            targets.performItemClick(null, 0, 0);
            // The move runs off the main thread; the grid's dialog field closing marks the end of
            // the move.
            waitUntil(() -> !ReflectionHelpers.<android.app.Dialog>getField(grid, "dialog").isShowing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        for (File moved : new File[]{camA, camB}) {
            assertFalse(moved.exists());
            // Each moved file must arrive in Trip with content, and be gone from Camera.
            assertTrue(new File(trip.getParent(), moved.getName()).length() > 0);
        }
        assertEquals(0, Photosfregment.al_Image.get(0).getAl_Imagepath().size());
    }

    @Test
    public void viewerDeleteGoesOnWithTheNextImageAndDeletesBelowApi30Too() throws Exception {
        // The viewer gets three images and starts at position 0.
        ActivityController<ImageViewActivity1> controller = PhotosJobsTest.viewer(camA, camB, trip);
        ViewPager pager = controller.get().findViewById(R.id.image_pager);
        // Deleting page 1 (b.jpg): the activity pauses while the system confirmation shows and
        // resumes afterwards, as in real use; the pager then stays at index 1, which now shows
        // c.jpg.
        pager.setCurrentItem(1);
        controller.get().findViewById(R.id.linear_delete).performClick();
        controller.pause();
        confirmDelete(controller.get());
        controller.resume();
        assertFalse(camB.exists());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("c.jpg", text(controller.get().getWindow().getDecorView(), R.id.lbl_title_main));

        int sdk = Build.VERSION.SDK_INT;
        // Below API 30 the delete needs no system request, so clicking card_delete removes trip
        // directly and the pager shrinks to 1 page.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            controller.get().findViewById(R.id.linear_delete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.card_delete).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertFalse(trip.exists());
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void favouritesAreKeptOncePerPathAndUnmarkedOnSecondTap() {
        DataBaseHelper db = new DataBaseHelper(ctx);
        // Adding the same path twice keeps one row, so two favourites remain, camA and trip.
        db.addToFavorite(camA.getPath());
        db.addToFavorite(camA.getPath());
        db.addToFavorite(trip.getPath());
        assertEquals(2, db.getAllFavorite().size());
        ImageViewActivity1 viewer = PhotosJobsTest.viewer(camA).get();
        // Tapping favourite on an image that is already a favourite unmarks it.
        viewer.findViewById(R.id.linear_fav).performClick();
        assertFalse(db.getFavoriteData(camA.getPath()));
        // The remaining favourite, trip, is deleted on disk; the favourites screen then shows no
        // items and its empty message.
        assertTrue(trip.delete());
        FavouritesActivity favourites = open(FavouritesActivity.class, new Intent(ctx, FavouritesActivity.class));
        assertEquals(0, ((GridView) favourites.findViewById(R.id.gv_favourites)).getCount());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tv_no_favourites).getVisibility());
    }
}
