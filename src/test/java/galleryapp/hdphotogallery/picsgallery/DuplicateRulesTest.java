/*
 * Checks the duplicate-finding rules end to end on a Robolectric device. Setup writes three 4-byte
 * files with the same content in folders A, B and C, plus two near misses. Each scan test opens a
 * scanning activity through the shared helpers, then reads the results from the static lists in
 * GlobalVarsAndFunctions and from the screen's text views. Other tests build items by hand to
 * check the sorting in PopUp and the marked-size bookkeeping of the photo adapter. The app and the
 * tests share these static lists and counters, so each assertion reads them right after the action
 * that changed them.
 */
package galleryapp.hdphotogallery.picsgallery;

import static galleryapp.hdphotogallery.picsgallery.DuplicateFinderJobsTest.file;
import static galleryapp.hdphotogallery.picsgallery.DuplicateFinderJobsTest.idle;
import static galleryapp.hdphotogallery.picsgallery.DuplicateFinderJobsTest.scan;
import static galleryapp.hdphotogallery.picsgallery.DuplicateFinderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.DuplicateImageActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.ScaninngDocumentActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.ScanningVideoActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter.IndividualPhotosAdapter;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Common.PopUp;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.DocumentItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.ImageItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupDocuments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

@RunWith(RobolectricTestRunner.class)
public class DuplicateRulesTest {
    File a, b, c;

    @Before
    public void storage() throws Exception {
        // Background tasks now run at once on the calling thread, so a scan has finished when scan
        // returns and its results can be read without waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        a = file("A/same.txt", "abcd", 1);
        b = file("B/same.txt", "abcd", 2);
        c = file("C/same.txt", "abcd", 3);
        // This file has the same size as the copies but different bytes, so grouping by size alone
        // would take it in; the scan tests expect it left out.
        file("A/sameSizeOtherText.txt", "abce", 4);
        // This file has a different size and must also stay out of every group.
        file("A/longer.txt", "abcdef", 5);
    }

    /**
     * Collects the paths of a group's items in the order the group holds them, so tests can
     * compare both membership and order.
     */
    static List<String> paths(IndividualGroupDocuments group) {
        List<String> paths = new ArrayList<>();
        group.getIndividualGrpOfDupes().forEach(item -> paths.add(item.getDocument()));
        return paths;
    }

    @Test
    public void groupsOnlySameContentAndKeepsTheFirstCopyOfEachGroup() {
        // Only a, b and c share content, so exactly one group is expected, listed as a, b, c.
        Activity results = scan(ScaninngDocumentActivity.class);
        List<IndividualGroupDocuments> groups = GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument;
        assertEquals(1, groups.size());
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath()), paths(groups.get(0)));
        // The first copy stays unticked as the one kept and the other two are marked, so 2 × 4
        // bytes gives the 8 B shown.
        assertFalse(groups.get(0).getIndividualGrpOfDupes().get(0).isDocumentCheckBox());
        assertEquals(2, GlobalVarsAndFunctions.file_to_be_deleted_documents.size());
        assertEquals("(Size : 8 B)", text(results, R.id.marked));
        assertEquals(GlobalVarsAndFunctions.DUPLICATE_FOUND + 2, text(results, R.id.dupes_found));
    }

    @Test
    public void deletingOneOfThreeKeepsTheGroupOfTwo() {
        Activity results = scan(ScaninngDocumentActivity.class);
        // Clearing every mark first means only the tap below is marked, so the total is that one
        // 4-byte file.
        shadowOf(results).clickMenuItem(R.id.action_deselectall);
        idle();
        RecyclerView files = ((RecyclerView) results.findViewById(R.id.recycler_view_document)).getChildAt(0).findViewById(R.id.rv_documents);
        // Row 2 of the first group's inner list is c, the third copy.
        files.getChildAt(2).findViewById(R.id.documentcheckbox).performClick();
        assertEquals("(Size : 4 B)", text(results, R.id.marked));
        // Delete opens a confirmation dialog, and its positive button runs the deletion; idle then
        // lets the main looper apply the updated lists and views.
        results.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(c.exists());
        assertTrue(a.exists() && b.exists());
        // Two copies still make a duplicate group, so the group stays with one duplicate counted,
        // and the list stays visible instead of the empty state.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), paths(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument.get(0)));
        assertEquals(GlobalVarsAndFunctions.DUPLICATE_FOUND + 1, text(results, R.id.dupes_found));
        assertEquals(View.VISIBLE, results.findViewById(R.id.recycler_view_document).getVisibility());
    }

    @Test
    public void sortsGroupsByDateOrNameBothWays() {
        // The two groups differ in the last DocumentItem argument, 100 versus 200, and in name,
        // b.pdf versus A.pdf. As a result, the date orders and the name orders come out opposite
        // to each other.
        IndividualGroupDocuments older = new IndividualGroupDocuments(1, Arrays.asList(new DocumentItem("/x/b.pdf", 1, 100)), "pdf");
        IndividualGroupDocuments newer = new IndividualGroupDocuments(2, Arrays.asList(new DocumentItem("/x/A.pdf", 1, 200)), "pdf");
        // Every sort call gets this same list; each assertion checks only the order that call
        // returns.
        List<IndividualGroupDocuments> groups = new ArrayList<>(Arrays.asList(older, newer));
        assertEquals(Arrays.asList(newer, older), PopUp.sortByDocumentsDateDescending(groups));
        assertEquals(Arrays.asList(older, newer), PopUp.sortByDocumentsDateAscending(groups));
        assertEquals(Arrays.asList(older, newer), PopUp.sortByDocumentsNameDescending(groups));
        assertEquals(Arrays.asList(newer, older), PopUp.sortByDocumentsNameAscending(groups));
    }

    @Test
    public void untickingAGroupGivesBackOnlyTheMarkedSizes() {
        // With sizes 10, 20 and 40 the expected total can be traced. Only kept and marked are
        // ticked and listed, so unticking the group takes 10 + 20 off 30 and leaves 0. The
        // unticked 40 must not be subtracted, which would give −40.
        ImageItem kept = new ImageItem("/p/1.jpg", 10, 1, ""), marked = new ImageItem("/p/2.jpg", 20, 1, ""), unmarked = new ImageItem("/p/3.jpg", 40, 1, "");
        kept.setImageCheckBox(true);
        marked.setImageCheckBox(true);
        DuplicateImageActivity screen = Robolectric.buildActivity(DuplicateImageActivity.class).setup().get();
        GlobalVarsAndFunctions.file_to_be_deleted_images = new ArrayList<>(Arrays.asList(kept, marked));
        GlobalVarsAndFunctions.size_Of_File_images = 30;
        // The activity is passed for the first three parameters; the other arguments are null or
        // empty, and only setCheckBox is called.
        IndividualPhotosAdapter adapter = new IndividualPhotosAdapter(screen, screen, screen, null, null, new ArrayList<>(), null, null);
        adapter.setCheckBox(Arrays.asList(kept, marked, unmarked), false);
        assertEquals(0, GlobalVarsAndFunctions.size_Of_File_images);
        assertTrue(GlobalVarsAndFunctions.file_to_be_deleted_images.isEmpty());
    }

    @Test
    public void tickingAVideoGroupCountsEachMarkedSizeOnce() throws Exception {
        // Three 4-byte copies of the same content make one video group.
        for (String folder : new String[]{"A", "B", "C"}) file(folder + "/v.mp4", "abcd", 1);
        Activity results = scan(ScanningVideoActivity.class);
        View row = ((RecyclerView) results.findViewById(R.id.recycler_view_document)).getChildAt(0);
        GridView grid = row.findViewById(R.id.gv_images);
        // Each cell's view is fetched anew from the grid adapter and its checkbox clicked, as a
        // user tapping that cell.
        IntConsumer tick = cell -> grid.getAdapter().getView(cell, null, grid).findViewById(R.id.checkbox_video).performClick();
        tick.accept(1);
        tick.accept(2);
        // After cells 1, 2 and 0 are ticked and the group box is clicked, 8 B is expected: two
        // 4-byte files, each counted once, rather than three copies or a double count.
        tick.accept(0);
        row.findViewById(R.id.cb_grp_checkbox).performClick();
        assertEquals("(Size : 8 B)", text(results, R.id.marked));
        // Unticking cells 2 and 0 and clicking the group box again must bring the total back to 0
        // B, with nothing counted earlier left behind.
        tick.accept(2);
        tick.accept(0);
        row.findViewById(R.id.cb_grp_checkbox).performClick();
        assertEquals("(Size : 0 B)", text(results, R.id.marked));
    }

    @Test
    public void lockingKeepsEveryLockedFileOutOfTheNextScan() throws Exception {
        Activity results = scan(ScaninngDocumentActivity.class);
        // Lock stores the two marked copies in preferences and shows the lock toast.
        results.findViewById(R.id.lock).performClick();
        assertEquals(GlobalVarsAndFunctions.LOCK_ALERT_MESSAGE_DOCUMENTS, ShadowToast.getTextOfLatestToast());
        assertEquals(2, DuplicateFileRemoverSharedPreferences.getLockedDocuments(results).size());
        // A fresh scan skips the locked files, and a alone is no duplicate, so the empty state
        // shows.
        assertEquals(View.VISIBLE, scan(ScaninngDocumentActivity.class).findViewById(R.id.ll_no_duplicate).getVisibility());
        // Two new copies plus a make a new group of three. Locking its two marked copies adds them
        // to the two already locked, giving 4.
        file("D/same.txt", "abcd", 6);
        file("E/same.txt", "abcd", 7);
        results = scan(ScaninngDocumentActivity.class);
        results.findViewById(R.id.lock).performClick();
        assertEquals(4, DuplicateFileRemoverSharedPreferences.getLockedDocuments(results).size());
    }
}
