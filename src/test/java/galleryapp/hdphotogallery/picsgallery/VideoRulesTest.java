/*
 * Robolectric tests check the rules behind the video screens: folder grouping, duration text,
 * selection mode, deletion and player errors. Setup and most helpers come from VideosJobsTest, so
 * the same three videos a, b and c exist before each test. The screens share static state, such as
 * Videofregment.al_videos, FragmentVideos.alVideos, bucketNames and pos, which tests assign before
 * opening the activities that read it. Assertions go through visible views, toasts, started
 * intents and those static lists.
 */
package galleryapp.hdphotogallery.picsgallery;

import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.a;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.action;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.answerDelete;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.b;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.c;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.ctx;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.idle;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.openTrip;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.cell;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.next;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.open;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.text;
import static galleryapp.hdphotogallery.picsgallery.VideosJobsTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.VideoView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import galleryapp.hdphotogallery.picsgallery.Activity.AddVideoActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Video_Activity_new;
import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.VideoPlayViewActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.VideoViewActivity;
import galleryapp.hdphotogallery.picsgallery.Adapter.AdapterVideosFolder2;
import galleryapp.hdphotogallery.picsgallery.Fragment.FragmentVideos;
import galleryapp.hdphotogallery.picsgallery.Fragment.Videofregment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules under the video jobs, on the same three videos as VideosJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {

    @Before
    public void media() throws Exception {
        // JUnit runs only this class's @Before, so the other class's setup is called on a fresh
        // instance to write the shared media.
        new VideosJobsTest().media();
    }

    /**
     * Counts toolbar action buttons that are currently shown, found by walking the window's decor
     * view with HostRun.collect.
     */
    static int actionItems(Activity activity) {
        List<View> items = new ArrayList<>();
        HostRun.collect(activity.getWindow().getDecorView(), v -> v instanceof ActionMenuItemView && v.isShown(), items);
        return items.size();
    }

    @Test
    public void groupingIsOneFolderPerBucketNewestFirstAndDurationsReadFromTheFile() throws Exception {
        String d = video("Movies/Trip/d.mp4", 4, 0);
        // Regrouping after adding d.mp4 refreshes the static folder list the grid screens read.
        Videofregment.al_videos = Videofregment.getVideoFolders(ctx);
        assertEquals("Trip", Videofregment.al_videos.get(0).getStr_folder());
        // Trip holds d, b and a in this order, while c sits alone in the second group.
        assertEquals(Arrays.asList(d, b, a), Videofregment.al_videos.get(0).getAlVideoPath());
        assertEquals(Arrays.asList(c), Videofregment.al_videos.get(1).getAlVideoPath());
        // 59,999 ms is 59 whole seconds, so the leftover 999 ms is dropped and the text is
        // "00:59".
        assertEquals("00:59", AdapterVideosFolder2.convertMillieToHMmSs(59999));
        AddVideoActivity grid = open(AddVideoActivity.class, new Intent(ctx, AddVideoActivity.class).putExtra("key", 0));
        RecyclerView cells = grid.findViewById(R.id.recyclerview);
        assertEquals("", text(cell(cells, 0, R.id.videotimes)));
        // "01:02:05" is one hour, two minutes and five seconds, i.e. 3,725,000 ms.
        assertEquals("01:02:05", text(cell(cells, 1, R.id.videotimes)));
    }

    @Test
    public void selectionShowsActionsOnlyWhileSomethingIsSelectedAndSelectAllToggles() {
        AddVideoActivity grid = openTrip();
        RecyclerView cells = grid.findViewById(R.id.recyclerview);
        // A long press enters selection mode with the first cell selected, which shows three
        // action buttons.
        cell(cells, 0, R.id.img).performLongClick();
        idle();
        assertEquals(3, actionItems(grid));
        cell(cells, 1, R.id.img).performClick();
        action(grid, R.id.action_select_all);
        assertEquals(1, actionItems(grid));
        cell(cells, 0, R.id.img).performClick();
        // In selection mode a tap toggles the cell instead of starting another activity.
        assertNull(next(grid));
        assertEquals(3, actionItems(grid));
    }

    @Test
    public void oldGridLongPressIsConsumedAndUncheckingTheLastHidesTheBar() {
        // MainActivity is opened first and the static bucket name and position are set before the
        // old grid starts, since that grid reads them.
        open(MainActivity.class, new Intent(ctx, MainActivity.class));
        FragmentVideos.bucketNames = Arrays.asList("Trip");
        FragmentVideos.pos = 0;
        Inner_Video_Activity_new grid = open(Inner_Video_Activity_new.class, new Intent(ctx, Inner_Video_Activity_new.class));
        GridView cells = grid.findViewById(R.id.gv_video_folder);
        // true means the long press was consumed by the grid.
        assertTrue(cell(cells, 0, R.id.iv_video_view).performLongClick());
        idle();
        assertEquals(View.VISIBLE, cell(cells, 0, R.id.checked_icon).getVisibility());
        cell(cells, 0, R.id.iv_video_view).performClick();
        assertEquals(View.GONE, grid.findViewById(R.id.linear_bottom_bar_inner_view).getVisibility());
        // Unchecking the only checked cell leaves both Trip flags false and hides the bottom bar.
        assertEquals(Arrays.asList(false, false), FragmentVideos.alVideos.get(0).getAlVideoChecked());
    }

    @Test
    public void declinedDeleteKeepsTheVideoAndAllowedOneTrimsTheFolderNotTheList() {
        AddVideoActivity grid = openTrip();
        cell(grid.findViewById(R.id.recyclerview), 0, R.id.img).performLongClick();
        action(grid, R.id.menu_deletes);
        answerDelete(grid, false);
        assertTrue(new File(b).exists());
        // After the declined delete, the second group still lists both of its paths.
        assertEquals(2, Videofregment.al_videos.get(1).getAlVideoPath().size());

        open(MainActivity.class, new Intent(ctx, MainActivity.class));
        FragmentVideos.bucketNames = Arrays.asList("Camera");
        FragmentVideos.pos = 0;
        ActivityController<Inner_Video_Activity_new> old = Robolectric.buildActivity(Inner_Video_Activity_new.class).setup();
        idle();
        cell(old.get().findViewById(R.id.gv_video_folder), 0, R.id.iv_video_view).performClick();
        // The detail screen is opened from the intent that MainActivity.mainActivityContext
        // started.
        VideoViewActivity detail = open(VideoViewActivity.class, next(MainActivity.mainActivityContext));
        detail.findViewById(R.id.linear_delete).performClick();
        answerDelete(detail, true);
        assertEquals(1, FragmentVideos.alVideos.size());
        // The allowed delete keeps the folder entry but empties its bitmap and checked lists.
        assertEquals(0, FragmentVideos.alVideos.get(0).getAlVideoBitmap().size() + FragmentVideos.alVideos.get(0).getAlVideoChecked().size());
        // Pausing and resuming makes the old grid see its empty folder, so it finishes and the
        // folder is dropped.
        old.pause().resume();
        assertTrue(old.get().isFinishing());
        assertEquals(0, FragmentVideos.alVideos.size());
    }

    @Test
    public void playerErrorTellsTheUserAndHidesFullScreen() {
        VideoPlayViewActivity player = open(VideoPlayViewActivity.class, new Intent(ctx, VideoPlayViewActivity.class).putExtra("medium", c));
        // The VideoView is the first child of the bvp container.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.bvp)).getChildAt(0);
        // The error is raised by calling the listener the activity registered on the VideoView
        // shadow.
        shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("can not play this file !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.findViewById(R.id.imgFullscreen).getVisibility());
    }
}
