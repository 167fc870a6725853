/*
 * Runs the duplicate finder's screens under Robolectric. Setup writes, for each of five file
 * kinds, one pair of identical copies in Download and Backup plus one unique file, so every scan
 * must find exactly one group of two. AsyncTask work runs inline on the calling thread, each scan
 * screen is driven to its end, and the results screen it starts is built from its intent. Groups,
 * marks and sizes live in static fields of GlobalVarsAndFunctions, which the tests read directly.
 */
package galleryapp.hdphotogallery.picsgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.DuplicateAudiosActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.DuplicateDocumentsActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.DuplicateImageActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.DuplicateOthersActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.DuplicateVideosActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.PreviewPhotosActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.PreviewVideoActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.ScaninngAudioActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.ScaninngDocumentActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.ScaninngImageActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.ScaninngOtherActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.ScanningVideoActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.SimilarHomeActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The duplicate finder as a user runs it, on copies of one file in two folders and unique files. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateFinderJobsTest {
    /**
     * One extension per scan kind, in the same order as the image, video, audio, document and
     * other screens below.
     */
    static final String[] KINDS = {"jpg", "mp4", "mp3", "pdf", "zip"};

    @Before
    public void storage() throws Exception {
        // Runs every AsyncTask body on the calling thread, so a scan completes during setup and
        // idling; one test swaps in a queue instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (int i = 0; i < KINDS.length; i++) {
            // Each copy pair shares the content "same i" and differs only in folder and time;
            // "same 3", the pdf's content, is 6 bytes, the size the documents screen marks.
            file("Download/copy." + KINDS[i], "same " + i, 1);
            file("Backup/copy." + KINDS[i], "same " + i, 2);
            // Unique files get "other i", so they never join a group.
            file("Download/unique." + KINDS[i], "other " + i, 3);
        }
    }

    static File file(String name, String content, long mtime) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
        // mtime 1, 2 and 3 become 100000, 200000 and 300000 ms, so the Download copy is older than
        // the Backup one.
        file.setLastModified(mtime * 100000);
        return file;
    }

    static void idle() {
        // 100 ms of looper time runs work posted for now or shortly after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs a scan screen to its end and opens the results screen it starts. */
    static Activity scan(Class<? extends Activity> scanner) {
        Activity scanning = Robolectric.buildActivity(scanner).setup().get();
        idle();
        // A scan screen finishes itself once it has started its results.
        assertTrue(scanning.isFinishing());
        Intent results = shadowOf(scanning).getNextStartedActivity();
        // Builds whichever results class the scan's intent names, with that intent, so the screen
        // gets the extras the scan passed.
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) shadowOf(results).getIntentClass(), results).setup().get();
        idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsGaugeOnAnyGrantAndOpensEachScan() {
        // With Robolectric's 4096-byte blocks, 2621440 total and 1048576 free and available blocks
        // are 10 GiB and 4 GiB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2621440, 1048576, 1048576);
        Activity home = Robolectric.buildActivity(SimilarHomeActivity.class).setup().get();
        // Four results with only the third granted; a single grant is enough for the gauge to
        // show.
        home.onRequestPermissionsResult(101, new String[4], new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("4", text(home, R.id.tv_free_space));
        assertEquals("10", text(home, R.id.tv_totla_space));
        // Used space is 10 - 4 = 6 GiB, the gauge's progress.
        assertEquals(6, ((ProgressBar) home.findViewById(R.id.cmll_progrssbar)).getProgress());
        int[] buttons = {R.id.iv_pic, R.id.iv_video, R.id.iv_audio, R.id.iv_doc, R.id.iv_allfile};
        Class<?>[] scans = {ScaninngImageActivity.class, ScanningVideoActivity.class, ScaninngAudioActivity.class,
                ScaninngDocumentActivity.class, ScaninngOtherActivity.class};
        // Buttons and scan classes pair by index; each click must start its own scan.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(scans[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachScanCountsItsFilesAndOpensItsResultsWithTheOneGroup() {
        Class<?>[] scans = {ScaninngImageActivity.class, ScanningVideoActivity.class, ScaninngAudioActivity.class,
                ScaninngDocumentActivity.class, ScaninngOtherActivity.class};
        Class<?>[] screens = {DuplicateImageActivity.class, DuplicateVideosActivity.class, DuplicateAudiosActivity.class,
                DuplicateDocumentsActivity.class, DuplicateOthersActivity.class};
        for (int i = 0; i < scans.length; i++) {
            Activity results = scan((Class<? extends Activity>) scans[i]);
            assertEquals(screens[i], results.getClass());
            // dupes_found shows the constant's text followed by the group count, here 1.
            assertEquals(GlobalVarsAndFunctions.DUPLICATE_FOUND + 1, text(results, R.id.dupes_found));
            RecyclerView groups = results.findViewById(R.id.recycler_view_document);
            // One adapter item: the single pair of copies.
            assertEquals(1, groups.getAdapter().getItemCount());
        }
        List<String> group = new ArrayList<>();
        GlobalVarsAndFunctions.listOfGroupedDuplicatesImages.get(0).getIndividualGrpOfDupes().forEach(item -> group.add(item.getImage()));
        // The image group holds exactly the two copy.jpg files, one from each folder.
        assertTrue(group.get(0).endsWith("copy.jpg") && group.get(1).endsWith("copy.jpg") && group.size() == 2);
    }

    @Test
    public void backAsksAndStopDropsTheScanThenANewScanRuns() {
        List<Runnable> pending = new ArrayList<>();
        // Queues AsyncTask work instead of running it, so the scan is still pending when back is
        // pressed.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        Activity scanning = Robolectric.buildActivity(ScaninngDocumentActivity.class).setup().get();
        scanning.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the stop dialog finishes the scan screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(scanning.isFinishing());
        // Running the queued work after the stop must neither start a results screen nor fill the
        // count.
        pending.forEach(Runnable::run);
        idle();
        assertNull(shadowOf(scanning).getNextStartedActivity());
        assertEquals("", text(scanning, R.id.tvCount));
        // With inline execution back, a fresh document scan still reaches its results, so a
        // stopped scan leaves nothing behind that blocks it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertEquals(DuplicateDocumentsActivity.class, scan(ScaninngDocumentActivity.class).getClass());
    }

    @Test
    public void documentsDeleteRemovesTheMarkedCopyAndRefreshes() {
        Activity results = scan(ScaninngDocumentActivity.class);
        // One copy of the pdf pair is marked: 6 bytes.
        assertEquals("(Size : 6 B)", text(results, R.id.marked));
        results.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File root = Environment.getExternalStorageDirectory();
        // Exactly one of the two copies is left, whichever was marked.
        assertTrue(new File(root, "Download/copy.pdf").exists() != new File(root, "Backup/copy.pdf").exists());
        assertTrue(new File(root, "Download/unique.pdf").exists());
        assertEquals("1", text(results, R.id.photos_cleaned));
        assertEquals(View.VISIBLE, results.findViewById(R.id.ll_no_duplicate).getVisibility());
        // With no group left, the count drops to 0 and the empty panel shows.
        assertEquals(GlobalVarsAndFunctions.DUPLICATE_FOUND + 0, text(results, R.id.dupes_found));
    }

    @Test
    public void imagesUntickDeselectLockAndRescanLeavesLockedOut() {
        Activity results = scan(ScaninngImageActivity.class);
        RecyclerView groups = results.findViewById(R.id.recycler_view_document);
        GridView grid = groups.getChildAt(0).findViewById(R.id.gv_images);
        // getView builds a fresh row; this one is kept so both later taps on it hit the same
        // views.
        View second = grid.getAdapter().getView(1, null, grid);
        second.findViewById(R.id.checkbox_video).performClick();
        // Unticking the second copy drops the mark to 0 B, so it was the marked one.
        assertEquals("(Size : 0 B)", text(results, R.id.marked));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkbox_video).performClick();
        second.findViewById(R.id.checkbox_video).performClick();
        // Ticking both copies of a group is refused with a toast, leaving one file to delete.
        assertEquals("All images of the same group cannot be selected.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, GlobalVarsAndFunctions.file_to_be_deleted_images.size());
        // Tapping a thumbnail opens the preview for that copy.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.duplicate_video).performClick();
        Activity preview = Robolectric.buildActivity(PreviewPhotosActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        assertEquals("copy.jpg", text(preview, R.id.fileName));
        shadowOf(results).clickMenuItem(R.id.action_deselectall);
        assertEquals("(Size : 0 B)", text(results, R.id.marked));
        results.findViewById(R.id.lock).performClick();
        // Lock with nothing selected only warns.
        assertEquals("Please select at least one images.", ShadowToast.getTextOfLatestToast());
        shadowOf(results).clickMenuItem(R.id.action_selectall);
        // After select all, lock acts on the marked images.
        results.findViewById(R.id.lock).performClick();
        shadowOf(results).clickMenuItem(R.id.action_rescan);
        Intent rescan = shadowOf(results).getNextStartedActivity();
        assertEquals(ScaninngImageActivity.class.getName(), rescan.getComponent().getClassName());
        Activity again = Robolectric.buildActivity(ScaninngImageActivity.class, rescan).setup().get();
        idle();
        // The rescan finds no group: the locked files stay out of it.
        assertTrue(GlobalVarsAndFunctions.listOfGroupedDuplicatesImages.isEmpty());
        assertTrue(again.isFinishing());
    }

    @Test
    public void videoTickMarksTheTappedVideoAndThumbnailOpensPreviewThatPlays() {
        Activity results = scan(ScanningVideoActivity.class);
        GridView grid = ((RecyclerView) results.findViewById(R.id.recycler_view_document)).getChildAt(0).findViewById(R.id.gv_images);
        View second = grid.getAdapter().getView(1, null, grid);
        // After this tap no video is marked: no file to delete, zero size and the item's checkbox
        // flag false.
        second.findViewById(R.id.checkbox_video).performClick();
        assertTrue(GlobalVarsAndFunctions.file_to_be_deleted_videos.isEmpty());
        assertEquals(0, GlobalVarsAndFunctions.size_Of_File_videos);
        assertFalse(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos.get(0).getIndividualGrpOfDupes().get(1).isVideoCheckBox());
        second.findViewById(R.id.duplicate_video).performClick();
        Intent preview = shadowOf(results).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(PreviewVideoActivity.class, preview).setup().get();
        // The preview shows the file's extension as its type.
        assertEquals("mp4", text(screen, R.id.fileType));
        screen.findViewById(R.id.playVideo).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
    }

    @Test
    public void audioAndOtherResultsRescanTheirOwnKindAndGoHome() {
        Activity audios = scan(ScaninngAudioActivity.class);
        shadowOf(audios).clickMenuItem(R.id.action_rescan);
        // Rescan from the audio results starts the audio scan again.
        assertEquals(ScaninngAudioActivity.class.getName(), shadowOf(audios).getNextStartedActivity().getComponent().getClassName());
        Activity others = scan(ScaninngOtherActivity.class);
        shadowOf(others).clickMenuItem(R.id.action_home);
        assertEquals(SimilarHomeActivity.class.getName(), shadowOf(others).getNextStartedActivity().getComponent().getClassName());
        // Home starts the finder's home screen and closes the results.
        assertTrue(others.isFinishing());
    }
}
