/*
 * Robolectric tests drive the status saver screens end to end, from the status list through the
 * preview to the video player. setUp registers the external storage document provider and writes
 * two status files with different modification times. Each test then starts the list activity,
 * taps grid cells through open, and reads the "images" extra of the resulting preview intent with
 * paths. Statuses are named by tree-document URIs built by uri, while saved ones are plain file
 * paths under FileUtils.getSavedFolder(). grantedList skips the folder picker, which the first
 * test walks through instead.
 */
package galleryapp.hdphotogallery.picsgallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.externalstorage.ExternalStorageProvider;
import com.google.android.material.tabs.TabLayout;

import galleryapp.hdphotogallery.picsgallery.WAStatusSaver.FileUtils;
import galleryapp.hdphotogallery.picsgallery.WAStatusSaver.StatusModel;
import galleryapp.hdphotogallery.picsgallery.WAStatusSaver.StatusSaverActivity;
import galleryapp.hdphotogallery.picsgallery.WAStatusSaver.StatusSaverPreviewActivity;
import galleryapp.hdphotogallery.picsgallery.WAStatusSaver.WhatsappVideoPlayerActivity;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverJobsTest {
    /**
     * Document ID in ExternalStorageProvider's "primary:relative path" form; it must name the same
     * folder as statuses so the tree URI and the files on disk agree.
     */
    static final String FOLDER_ID = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    final File statuses = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    /**
     * Tree URI for the status folder; uri() builds every child document URI from it.
     */
    final Uri folder = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, FOLDER_ID);
    File image, video;

    /**
     * Registering the provider lets DocumentsContract queries made by the app resolve to the real
     * files written below.
     */
    @Before public void setUp() throws Exception {
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        // The image gets the older time, 1,000,000 ms, against the video's 2,000,000 ms, so
        // newest-first order puts b.mp4 at position 0 and a.jpg at 1.
        image = make(statuses, "a.jpg", 1_000_000L);
        video = make(statuses, "b.mp4", 2_000_000L);
    }

    /**
     * Creates the folder if needed and writes the file name itself as content, so each file has
     * distinct bytes that a saved copy can be compared against; the given time sets the listing
     * order.
     */
    static File make(File dir, String name, long time) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), name.getBytes());
        f.setLastModified(time);
        return f;
    }

    /**
     * For b.mp4 the document ID is FOLDER_ID + "/b.mp4"; statuses in preview intents are compared
     * as these URI strings.
     */
    String uri(File status) {
        return DocumentsContract.buildDocumentUriUsingTree(folder, FOLDER_ID + "/" + status.getName()).toString();
    }

    /** Taps the grid cell and returns the intent that opens the preview. */
    static Intent open(StatusSaverActivity list, int position) {
        // Measuring and laying out at fixed 1080x1920 bounds makes the RecyclerView bind view
        // holders; without a layout pass findViewHolderForAdapterPosition returns null.
        RecyclerView grid = list.findViewById(R.id.rv_status);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The cell click starts the preview with startActivityForResult, which the activity shadow
        // records.
        return shadowOf(list).getNextStartedActivityForResult().intent;
    }

    static List<String> paths(Intent preview) {
        List<String> paths = new ArrayList<>();
        for (StatusModel m : preview.<StatusModel>getParcelableArrayListExtra("images")) paths.add(m.getFilePath());
        return paths;
    }

    /**
     * Stores the tree URI through AppGlobal.setStringPreference with "status_folder_uri" before
     * setup, so the list starts as if access had already been granted.
     */
    StatusSaverActivity grantedList() {
        AppGlobal.setStringPreference(RuntimeEnvironment.getApplication(), folder.toString(), "status_folder_uri");
        return Robolectric.buildActivity(StatusSaverActivity.class).setup().get();
    }

    // The first visit asks for WhatsApp's status folder, then lists its statuses newest first;
    // the Saved tab lists the saved folder.
    @Test public void listsStatusesAndSavedOnes() throws Exception {
        // No preference is set here, so the list shows the access button first.
        StatusSaverActivity list = Robolectric.buildActivity(StatusSaverActivity.class).setup().get();
        list.findViewById(R.id.btn_status_access).performClick();
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // Feeding the tree URI back as the picker result grants the folder and fills the list.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(folder));

        // Position 1 is a.jpg; the intent carries the whole list in order [b.mp4, a.jpg] plus the
        // tapped position.
        Intent preview = open(list, 1);
        assertEquals(Arrays.asList(uri(video), uri(image)), paths(preview));
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals("status", preview.getStringExtra("statusdownload"));

        // The saved file is created after the list is built; selecting the Saved tab must pick it
        // up.
        File saved = make(FileUtils.getSavedFolder(), "c.jpg", 3_000_000L);
        ((TabLayout) list.findViewById(R.id.tab_status)).getTabAt(1).select();
        preview = open(list, 0);
        // Saved entries travel as plain file paths, not document URIs.
        assertEquals(Arrays.asList(saved.getPath()), paths(preview));
        assertEquals("download", preview.getStringExtra("statusdownload"));
    }

    // The preview of a video status saves, shares, reposts and plays it, then deletes it.
    @Test public void previewSavesSharesRepostsPlaysAndDeletes() throws Exception {
        StatusSaverActivity list = grantedList();
        // Position 0 is the newer b.mp4, so this preview shows the video status.
        Intent open = open(list, 0);
        StatusSaverPreviewActivity preview = Robolectric.buildActivity(StatusSaverPreviewActivity.class, open).setup().get();

        preview.findViewById(R.id.downloadIV).performClick();
        // The save copies the document's bytes into the saved folder under the same name.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(FileUtils.getSavedFolder(), "b.mp4").toPath()));
        assertEquals(preview.getString(R.string.saved_success), ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.shareIV).performClick();
        // Sharing goes through a chooser, so the real share intent is unwrapped from EXTRA_INTENT.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(Uri.parse(uri(video)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        preview.findViewById(R.id.repostIV).performClick();
        Intent repost = shadowOf(preview).getNextStartedActivity();
        // Reposting targets the WhatsApp package directly, with the same document URI as the
        // stream.
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals(Uri.parse(uri(video)), repost.getParcelableExtra(Intent.EXTRA_STREAM));

        ViewPager pager = preview.findViewById(R.id.viewPager);
        // Only b.mp4 is a video, so only its page shows the play icon, and clicking the visible
        // icons starts the player.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View play = pager.getChildAt(i).findViewById(R.id.iv_status_play);
            if (play.getVisibility() == View.VISIBLE) play.performClick();
        }
        Intent play = shadowOf(preview).getNextStartedActivity();
        VideoView player = Robolectric.buildActivity(WhatsappVideoPlayerActivity.class, play).setup().get().findViewById(R.id.displayVV);
        assertEquals(uri(video), shadowOf(player).getVideoPath());

        // Delete asks for confirmation; idling the main looper runs the work posted after the
        // positive button.
        preview.findViewById(R.id.deleteIV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertEquals(1, pager.getAdapter().getCount());
        // Result code 10 is replayed to the list, which then reloads and lists only a.jpg.
        assertEquals(10, shadowOf(preview).getResultCode());
        shadowOf(list).receiveResult(open, 10, new Intent());
        assertEquals(Arrays.asList(uri(image)), paths(open(list, 0)));
    }

    // Saved statuses: no save button, shared through the FileProvider as images, deleted as files;
    // the screen closes when the last one goes.
    @Test public void savedStatusIsSharedAndDeletedAsAFile() throws Exception {
        // Created before the list starts, so the Saved tab lists c.jpg at position 0.
        File saved = make(FileUtils.getSavedFolder(), "c.jpg", 3_000_000L);
        StatusSaverActivity list = grantedList();
        ((TabLayout) list.findViewById(R.id.tab_status)).getTabAt(1).select();
        StatusSaverPreviewActivity preview = Robolectric.buildActivity(StatusSaverPreviewActivity.class, open(list, 0)).setup().get();
        assertEquals(View.GONE, preview.findViewById(R.id.downloadIV).getVisibility());

        preview.findViewById(R.id.shareIV).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // Saved files are shared through the app's own FileProvider authority rather than a
        // document URI.
        assertEquals("galleryapp.hdphotogallery.picsgallery.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        preview.findViewById(R.id.deleteIV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        // c.jpg was the only saved status, so deleting it closes the preview, while the status
        // folder's a.jpg stays untouched.
        assertTrue(preview.isFinishing());
        assertTrue(image.exists());
    }
}
