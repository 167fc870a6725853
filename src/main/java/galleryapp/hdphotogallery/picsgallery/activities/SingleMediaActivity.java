/*
 * Builds one list of file paths in onCreate, either from the media list in the intent or from the
 * album's media loaded around one item. The same list object is handed to the pager adapter, so
 * deleting a file only needs to remove its path here and notify the adapter. Every page change
 * goes through showPage, which sets the title and, when enabled, the requested orientation. Share
 * and delete both look up the pager's current index in that list, and page taps come back through
 * the ViewTapListener callback.
 */
package galleryapp.hdphotogallery.picsgallery.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import gallery.app.core.model.Album;
import gallery.app.core.model.MediaItem;
import gallery.app.core.ui.base.BaseActivity;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.adapters.SecondviewPagerPhotosAdapter;
import galleryapp.hdphotogallery.picsgallery.media.MediaUtils;
import galleryapp.hdphotogallery.picsgallery.pager.ViewPagerFragment;
import galleryapp.hdphotogallery.picsgallery.utils.FileUtils;

/**
 * The media view of activities.MainActivity. VIEW_ALBUM brings the list ("args_media") and the
 * index ("args_position"); VIEW_ALBUM_LAZY brings one item and its album ("args_album"), whose media
 * are loaded around it. Pages swipe; a tap toggles the bars; share and delete act on the page shown.
 */
public class SingleMediaActivity extends BaseActivity implements ViewPagerFragment.ViewTapListener {
    public static boolean fromTimeline = false;
    AutoScrollViewPager mViewPager;
    Toolbar toolbar;
    ImageView imgBtn_Edit;
    ImageView imgBtn_share;
    ImageView imgBtn_delete;
    ImageView imgBtn_animate;
    ImageView imgBtn_more;
    ConstraintLayout bottom_actions;
    private Unbinder unbinder;
    /**
     * Shared by reference with SecondviewPagerPhotosAdapter, which reads its size and entries, so
     * index i here is always pager page i.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_media);
        // Fills the view fields such as toolbar and mViewPager, so it must come after
        // setContentView and before any use of them; the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Off by default; when set, full brightness applies to this window only.
        if (prefs.getBoolean("option_max_brightness", false)) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            getWindow().setAttributes(attributes);
        }

        int position = getIntent().getIntExtra("args_position", 0);
        ArrayList<MediaItem> media = getIntent().getParcelableArrayListExtra("args_media");
        // In the lazy case the album's media replace the list and the index is found by path: with
        // no match it stays 0, and with several matches the loop keeps the last one.
        if ("galleryapp.hdphotogallery.picsgallery.intent.VIEW_ALBUM_LAZY".equals(getIntent().getAction())) {
            MediaItem item = getIntent().getParcelableExtra("args_media");
            Album album = getIntent().getParcelableExtra("args_album");
            media = album.loadMedia(this);
            position = 0;
            for (int i = 0; i < media.size(); i++) {
                if (media.get(i).getPath().equals(item.getPath())) position = i;
            }
        }
        // Copies the paths in media order, so the item at index 3 of media becomes page 3.
        for (MediaItem item : media) paths.add(item.getPath());

        mViewPager.setAdapter(new SecondviewPagerPhotosAdapter(this, getSupportFragmentManager(), paths));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showPage(page);
            }
        });
        // setCurrentItem reports a selection only when the index changes, so for position 0 no
        // onPageSelected arrives; the direct showPage call below gives the first page its title in
        // every case.
        mViewPager.setCurrentItem(position, false);
        showPage(position);
        // Each button goes with its label (their parent cell).
        ((View) imgBtn_Edit.getParent()).setVisibility(View.GONE);
        ((View) imgBtn_animate.getParent()).setVisibility(View.GONE);
        ((View) imgBtn_more.getParent()).setVisibility(View.GONE);
        imgBtn_share.setOnClickListener(v -> MediaUtils.shareMedia(this, currentPath(),
                isVideo(currentPath()) ? "video/*" : "image/*"));
        imgBtn_delete.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Are you sure, Want to delete this file?")
                .setPositiveButton("Yes", (d, w) -> deleteCurrent())
                .setNegativeButton("No", null)
                .show());
    }

    /** Names the page's picture in the title and, when the switch is on, turns the screen to it. */
    private void showPage(int page) {
        setTitle(new File(paths.get(page)).getName());
        if (prefs.getBoolean("option_picture_orientation", false)) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Reads only the dimensions, not the pixels; if decoding fails, as for a video, both
            // stay -1 and the screen goes portrait, as it does for a square picture, while a
            // 4000x3000 photo goes landscape.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths.get(page), size);
            setRequestedOrientation(size.outWidth > size.outHeight
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private String currentPath() {
        return paths.get(mViewPager.getCurrentItem());
    }

    private static boolean isVideo(String path) {
        String mime = java.net.URLConnection.guessContentTypeFromName(path);
        return mime != null && mime.startsWith("video");
    }

    private void deleteCurrent() {
        final String path = currentPath();
        // deleteFile takes two Kotlin lambdas, one for success and one for failure, which is why
        // each returns Unit.INSTANCE.
        FileUtils.deleteFile(path, res -> {
            FileUtils.notifyMediaDeleted(getApplicationContext(), path);
            // The adapter reads this same list, and its getItemPosition makes the pager rebuild
            // every page after notifyDataSetChanged, so the old index now shows the next path.
            paths.remove(path);
            mViewPager.getAdapter().notifyDataSetChanged();
            Toast.makeText(this, "Deleted Successfully!", Toast.LENGTH_SHORT).show();
            // The page index may stay the same, so onPageSelected does not run for the new picture.
            if (paths.isEmpty()) finish();
            else showPage(mViewPager.getCurrentItem());
            return kotlin.Unit.INSTANCE;
        }, () -> {
            Toast.makeText(this, "Deletion Failed!", Toast.LENGTH_SHORT).show();
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void onViewTapped() {
        // Both bars follow the bottom bar's state: a first tap while it shows hides both, and the
        // next tap brings both back.
        boolean show = bottom_actions.getVisibility() != View.VISIBLE;
        bottom_actions.setVisibility(show ? View.VISIBLE : View.GONE);
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Releases the views bound in onCreate before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
