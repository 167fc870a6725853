/*
 * Robolectric tests that drive the app's video screens over a shared storage holding three small
 * video files in two folders. Before every test, media() registers the MediaProvider class under
 * the media authority, makes AsyncTasks run inline, resets static flags and FileProvider's root
 * cache, and writes the files. The helpers open activities through their full lifecycle, idle the
 * main looper, take started intents from Robolectric's queue, and answer the system delete request
 * the way a user would. A test moves between screens in three steps: a tap queues an intent,
 * next() takes it, and open() launches the target. State passes between screens through the app's
 * static lists and the static paths a, b and c.
 */
package galleryapp.hdphotogallery.picsgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;

import galleryapp.hdphotogallery.picsgallery.Activity.AddVideoActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.FavouritesActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.FullScreenVideoActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Video_Activity_new;
import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.VideoPlayViewActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.VideoPlayerActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.VideoPlayerPreviewActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.VideoViewActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.VideoViewhideActivity;
import galleryapp.hdphotogallery.picsgallery.Fragment.FragmentVideos;
import galleryapp.hdphotogallery.picsgallery.Fragment.Videofregment;
import galleryapp.hdphotogallery.picsgallery.Helper.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** Videos in two folders: Movies/Trip (a.mp4 1:05, b.mp4 1:02:05, newer) and DCIM/Camera (c.mp4, newest). */
@RunWith(RobolectricTestRunner.class)
public class VideosJobsTest {
    /**
     * Static so the helper methods can use it; media() sets it again before each test.
     */
    static Context ctx;
    /**
     * Paths of the three files, rewritten by media() before each test; assertions compare them
     * with the paths the app stores and passes in extras.
     */
    static String a, b, c;

    @Before
    public void media() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // The authority media is MediaStore's, so every MediaStore query and delete the app makes
        // reaches this provider, which lists the files that video() writes below.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // AsyncTask work then runs on the calling thread, so background work the app starts has
        // finished when a click returns; the below-API-30 test undoes this with reset().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics live for the whole process, so without this reset a flag set by one test's
        // delete would still be set in the next test.
        Videofregment.videohideclick = FragmentVideos.isdeletedvideo = false;
        // FileProvider keeps the first test's shared-storage root in a static cache; each test has a new one.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Modification times 1, 2 and 3 make c the newest file and b newer than a; the tests
        // expect Camera before Trip and b before a. b's duration is 3725000 ms = 3725 s = 1 h 2
        // min 5 s.
        a = video("Movies/Trip/a.mp4", 1, 65000);
        b = video("Movies/Trip/b.mp4", 2, 3725000);
        c = video("DCIM/Camera/c.mp4", 3, 5000);
    }

    /** A video file (any bytes) with its modification time and, if > 0, the duration the host reads. */
    static String video(String name, long mtime, long durationMs) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // The bytes only give the file a non-zero size; the duration the provider reports comes
        // from the metadata registered below, not from the content.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        // mtime is counted in units of 100000 ms: 3 becomes 300000 ms, which the provider stores
        // as date_modified 300 (seconds).
        file.setLastModified(mtime * 100000);
        // With 0, no metadata is registered, extractMetadata gives null, the provider's parse
        // throws, and it records duration 0.
        if (durationMs > 0) {
            // Keyed by this path, which is the one the provider hands to setDataSource for this
            // file.
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        }
        return file.getPath();
    }

    static void idle() {
        // Runs main-looper tasks due within the next 100 ms, so posted UI work and short delays
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Intent next(Activity activity) {
        // Removes and returns the next queued started-activity intent, or null if none is queued.
        // The queue belongs to the instrumentation and not to the activity, so next(main) also
        // returns starts made by other screens.
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible; the idle that
        // follows lets the lists the screen posts finish loading.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The folder grid of the Videos tab's folder "Trip" (index 1, after the newer Camera). */
    static AddVideoActivity openTrip() {
        // The grid is opened with key 1, Trip's position in this list, so the list is first
        // rebuilt from the provider.
        Videofregment.al_videos = Videofregment.getVideoFolders(ctx);
        return open(AddVideoActivity.class, new Intent(ctx, AddVideoActivity.class).putExtra("key", 1).putExtra("folderName", "Trip"));
    }

    static View cell(ViewGroup list, int i, int id) {
        // i indexes the list's attached child views, not adapter positions; with so few items the
        // two coincide here.
        return list.getChildAt(i).findViewById(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Taps an item of the action bar's selection mode. */
    static void action(Activity activity, int id) {
        // Idling before the lookup lets a pending menu or action-mode change take effect, so
        // findViewById can find the item.
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    /** Answers the screen's system delete request as a user who taps Allow (or Deny). */
    static void answerDelete(Activity activity, boolean allow) {
        // The app started the delete through an intent sender; its pending intent is the one
        // MediaProvider.call built, and that intent's ClipData holds the URIs to delete.
        ShadowActivity.IntentSenderRequest r = shadowOf(activity).getLastIntentSenderRequest();
        ClipData uris = shadowOf(((RoboIntentSender) r.intentSender).getPendingIntent()).getSavedIntent().getClipData();
        // On Deny nothing is removed; on Allow each URI is deleted through the resolver, and the
        // provider's delete also removes the file on disk.
        for (int i = 0; allow && i < uris.getItemCount(); i++) {
            activity.getContentResolver().delete(uris.getItemAt(i).getUri(), null, null);
        }
        // Discards the intent that the request put in the started-activity queue, so later next()
        // calls get the screen's own starts.
        next(activity);
        // Delivers the result under the app's own request code, as the system confirmation would.
        shadowOf(activity).callOnActivityResult(r.requestCode, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        idle();
    }

    static ShadowVideoView playing(VideoView view) {
        return shadowOf(view);
    }

    @Test
    public void videosTabListsFoldersWithCountsAndOpensOne() {
        MainActivity main = open(MainActivity.class, new Intent(ctx, MainActivity.class));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        RecyclerView folders = main.findViewById(R.id.rv_video_folder);
        // Camera holds only c, the newest file, so it comes first; Trip, with a and b, comes
        // second.
        assertEquals(2, folders.getChildCount());
        assertEquals("Camera", text(cell(folders, 0, R.id.tv_folder)));
        assertEquals("1", text(cell(folders, 0, R.id.tv_foldersize)));
        assertEquals("Trip", text(cell(folders, 1, R.id.tv_folder)));
        assertEquals("2", text(cell(folders, 1, R.id.tv_foldersize)));
        folders.getChildAt(1).performClick();
        Intent started = next(main);
        assertEquals(AddVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("key", -1));
        assertEquals("Trip", started.getStringExtra("folderName"));
        // The tap also leaves Trip's files in the static list, the newer b first.
        assertEquals(Arrays.asList(b, a), Videofregment.al_videos.get(1).getAlVideoPath());
    }

    @Test
    public void folderGridOpensSelectsSharesAndDeletes() {
        AddVideoActivity grid = openTrip();
        assertEquals("Trip", grid.getSupportActionBar().getTitle());
        RecyclerView cells = grid.findViewById(R.id.recyclerview);
        assertEquals(2, cells.getChildCount());
        // b (3725000 ms) shows hours, minutes and seconds, 01:02:05; a (65000 ms = 65 s) shows
        // only minutes and seconds, 01:05.
        assertEquals("01:02:05", text(cell(cells, 0, R.id.videotimes)));
        assertEquals("01:05", text(cell(cells, 1, R.id.videotimes)));

        cell(cells, 0, R.id.img).performClick();
        Intent opened = next(grid);
        assertEquals(VideoViewhideActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(b, opened.getStringExtra("Video"));
        assertEquals(0, opened.getIntExtra("videopos", -1));

        // The long click enters selection mode, and select all then checks both videos for the
        // share.
        assertTrue(cell(cells, 1, R.id.img).performLongClick());
        action(grid, R.id.action_select_all);
        action(grid, R.id.menu_share);
        // The share is wrapped in a chooser; its EXTRA_INTENT is the ACTION_SEND_MULTIPLE itself.
        Intent share = next(grid).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // The URIs come from the app's FileProvider, which is why media() clears FileProvider's
        // root cache.
        assertEquals("galleryapp.hdphotogallery.picsgallery.provider", streams.get(0).getAuthority());

        cell(cells, 1, R.id.img).performLongClick();
        // The long click on cell 1 checks a, so this delete request carries only a's URI.
        action(grid, R.id.menu_deletes);
        answerDelete(grid, true);
        assertFalse(new File(a).exists());
        assertTrue(new File(b).exists());
        // After the delete, the adapter and the static list both hold only b.
        assertEquals(1, cells.getAdapter().getItemCount());
        assertEquals(Arrays.asList(b), Videofregment.al_videos.get(1).getAlVideoPath());
        assertTrue(Videofregment.videohideclick);
    }

    @Test
    public void videoScreenShowsPlaysSharesAndDeletes() {
        AddVideoActivity grid = openTrip();
        // Called directly rather than through a tap; it queues a start of VideoViewhideActivity
        // for a.
        grid.openVideo(a, 1, 1);
        VideoViewhideActivity screen = open(VideoViewhideActivity.class, next(grid));
        assertEquals("a.mp4", text(screen.findViewById(R.id.txt_name)));
        screen.findViewById(R.id.video).performClick();
        Intent play = next(screen);
        VideoPlayerActivity player = open(VideoPlayerActivity.class, play);
        ShadowVideoView video = playing(player.findViewById(R.id.videoView));
        assertEquals(a, video.getVideoPath());
        // The player has already started the video by the time open() returns.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // This button's share is not wrapped in a chooser and carries only a's FileProvider URI.
        screen.findViewById(R.id.linear_more).performClick();
        idle();
        Intent share = next(screen);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        screen.findViewById(R.id.linear_delete).performClick();
        answerDelete(screen, true);
        assertFalse(new File(a).exists());
        assertEquals(Arrays.asList(b), Videofregment.al_videos.get(1).getAlVideoPath());
        // Once a is deleted, the screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oldSetGridSelectsDeletesAndOpensTheDetailScreen() {
        MainActivity main = open(MainActivity.class, new Intent(ctx, MainActivity.class));
        FragmentVideos tab = new FragmentVideos();
        // FragmentVideos is attached by hand over the activity's content view, and its folder list
        // is read from the fragment's own view.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        RecyclerView folders = tab.getView().findViewById(R.id.rv_video_folder);
        folders.getChildAt(1).performClick();
        Intent started = next(main);
        // The extra name is used exactly as the app spells it.
        assertEquals("Trip", started.getStringExtra("titleee_video"));
        Inner_Video_Activity_new grid = open(Inner_Video_Activity_new.class, started);
        assertEquals("Trip", text(grid.findViewById(R.id.title_name)));
        // Opening the grid leaves one folder in FragmentVideos.alVideos: Trip, whose path list the
        // delete below trims to a.
        assertEquals(1, FragmentVideos.alVideos.size());
        GridView cells = grid.findViewById(R.id.gv_video_folder);
        assertEquals(2, cells.getCount());
        assertEquals("01:02:05", text(cell(cells, 0, R.id.tv_allvideo_time)));

        assertTrue(cell(cells, 0, R.id.iv_video_view).performLongClick());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.linear_bottom_bar_inner_view).getVisibility());
        grid.findViewById(R.id.linear_delete).performClick();
        // The app's own confirmation dialog comes before the system request; card_delete is its
        // confirm button.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.card_delete).performClick();
        answerDelete(grid, true);
        assertFalse(new File(b).exists());
        assertEquals(Arrays.asList(a), FragmentVideos.alVideos.get(0).getAlVideoPath());
        assertEquals(1, cells.getAdapter().getCount());

        cells.getChildAt(0).findViewById(R.id.iv_video_view).performClick();
        // The tap comes from the grid, but the intent is taken through main because the
        // started-activity queue is shared.
        Intent detail = next(main);
        assertEquals(VideoViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(a, detail.getStringExtra("videoPath"));
    }

    @Test
    public void oldSetGridStaysWholeWhileADeleteBelowApi30RunsAndClosesWhenEmptied() throws Exception {
        ShadowPausedAsyncTask.reset();   // the delete runs on a worker, as on a device
        open(MainActivity.class, new Intent(ctx, MainActivity.class));
        // With no intent extras, these statics point the grid at Trip.
        FragmentVideos.bucketNames = Arrays.asList("Trip");
        FragmentVideos.pos = 0;
        Inner_Video_Activity_new grid = open(Inner_Video_Activity_new.class, new Intent(ctx, Inner_Video_Activity_new.class));
        GridView cells = grid.findViewById(R.id.gv_video_folder);
        cell(cells, 0, R.id.iv_video_view).performLongClick();
        View second = cell(cells, 1, R.id.iv_video_view);
        PhotosJobsTest.deleteBelowApi30(grid);
        second.performClick();   // the user checks the other video meanwhile
        idle();
        assertFalse(new File(b).exists());
        // Only b, checked before the delete began, is gone; the click made while the delete ran
        // did not add a to it, and a stays in the grid.
        assertEquals(1, cells.getAdapter().getCount());
        PhotosJobsTest.deleteBelowApi30(grid);
        idle();
        assertFalse(new File(a).exists());
        // The second delete removes a and empties the folder, so the grid finishes.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void oldDetailScreenFavouritesPlaysSharesAndHidesToPrivate() {
        Inner_Video_Activity_new.int_position_from = 0;
        // getVideoFolders puts Camera at index 0; removing it leaves Trip at index 0, the position
        // int_position_from names.
        FragmentVideos.alVideos = Videofregment.getVideoFolders(ctx);
        FragmentVideos.alVideos.remove(0);
        VideoViewActivity screen = open(VideoViewActivity.class, new Intent(ctx, VideoViewActivity.class)
                .putExtra("videoPath", a).putExtra("videobitmap", a).putExtra("pos", 1));
        assertEquals("a.mp4", text(screen.findViewById(R.id.title_video)));
        screen.findViewById(R.id.linear_fav).performClick();
        // The favourite tap writes a's path to the app database, and a fresh DataBaseHelper reads
        // it back.
        assertTrue(new DataBaseHelper(ctx).getFavoriteData(a));

        screen.findViewById(R.id.iv_playervideo).performClick();
        VideoPlayerPreviewActivity preview = open(VideoPlayerPreviewActivity.class, next(screen));
        assertEquals("a.mp4", text(preview.findViewById(R.id.txt_name)));
        assertEquals(ShadowVideoView.START, playing(preview.findViewById(R.id.videoView)).getCurrentVideoState());

        screen.findViewById(R.id.linear_share).performClick();
        Intent share = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(a)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.linear_lock).performClick();
        idle();
        assertFalse(new File(a).exists());
        // a is gone from its path, yet Trip still holds two entries: b and one more that the hide
        // left there.
        assertEquals(2, new File(a).getParentFile().list().length);
        assertEquals("Added into private", ShadowToast.getTextOfLatestToast());
        // The hide also trims the static folder list to b, and the screen closes.
        assertEquals(Arrays.asList(b), FragmentVideos.alVideos.get(0).getAlVideoPath());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hidingAVideoThatIsGoneClosesTheProgressAndSaysSo() {
        VideoViewActivity screen = open(VideoViewActivity.class, new Intent(ctx, VideoViewActivity.class)
                .putExtra("videoPath", a).putExtra("videobitmap", a));
        // The file is removed after the screen opens, so the hide finds nothing to move.
        new File(a).delete();
        screen.findViewById(R.id.linear_lock).performClick();
        idle();
        // The failed hide still dismisses its progress dialog and reports the failure in a toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Could not add into private", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritePlayerPlaysTogglesFavouriteAndOpensFullScreen() {
        // Marking c as a favourite before the screen opens makes it item 0 of the favourites grid.
        new DataBaseHelper(ctx).addToFavorite(c);
        FavouritesActivity favourites = open(FavouritesActivity.class, new Intent(ctx, FavouritesActivity.class));
        GridView grid = favourites.findViewById(R.id.gv_favourites);
        // Without a view, only the grid's item-click listener runs for position 0.
        grid.performItemClick(null, 0, 0);
        VideoPlayViewActivity player = open(VideoPlayViewActivity.class, next(favourites));
        ViewGroup bvp = player.findViewById(R.id.bvp);
        // The player's VideoView is the first child of the bvp container.
        ShadowVideoView video = playing((VideoView) bvp.getChildAt(0));
        // The URI is parsed from the bare path, so it carries no scheme.
        assertEquals(Uri.parse(c).toString(), video.getVideoURIString());
        // The shadow never prepares a player itself, so onPrepared is called by hand; playback
        // starts only after it.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, player.findViewById(R.id.llEdit).getVisibility());

        // Each tap on llOperation flips the favourite: the first removes c, the second adds it
        // back.
        player.findViewById(R.id.llOperation).performClick();
        assertFalse(new DataBaseHelper(ctx).getFavoriteData(c));
        player.findViewById(R.id.llOperation).performClick();
        assertTrue(new DataBaseHelper(ctx).getFavoriteData(c));

        player.findViewById(R.id.imgFullscreen).performClick();
        // The fullscreen button queues FullScreenVideoActivity, which opens on c's path and starts
        // it.
        FullScreenVideoActivity full = open(FullScreenVideoActivity.class, next(player));
        assertEquals(c, playing(full.findViewById(R.id.videoView)).getVideoPath());
        assertEquals(ShadowVideoView.START, playing(full.findViewById(R.id.videoView)).getCurrentVideoState());
    }
}
