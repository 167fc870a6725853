/*
 * Hosts the gallery's main screen: three bottom tabs (txt_photo, txt_album, txt_discover) switch
 * R.id.content between a TimelineFragment, an AlbumsFragment and an AlbumDetailFragment, and
 * fragmentMode records which one was last shown. The fragments call back through the
 * ToolbarController, AlbumClickListener, EmptyStateListener and MediaSelectionListener methods to
 * retitle the toolbar, open an album, toggle the empty placeholder and open or return media. The
 * static currentViewMode is a one-shot request that onResume reads to pick the tab and then
 * clears. Back is routed on fragmentMode and locationPending and ends in a rating dialog whose
 * Later button finishes the activity, and an interstitial ad may be shown shortly after launch.
 */
package galleryapp.hdphotogallery.picsgallery.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;
import galleryapp.hdphotogallery.picsgallery.MyApplication;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.fragments.AlbumsFragment;
import galleryapp.hdphotogallery.picsgallery.progress.MaterialProgressBar;
import galleryapp.hdphotogallery.picsgallery.util.LegacyCompatFileProvider;

import gallery.app.core.model.Album;
import gallery.app.core.model.MediaItem;
import gallery.app.core.album.MediaSelectionListener;
import gallery.app.core.album.GalleryState;
import gallery.app.core.album.EmptyStateListener;
import gallery.app.core.album.AlbumDetailFragment;
import gallery.app.core.toolbar.ToolbarController;
import gallery.app.core.timeline.TimelineFragment;
import gallery.app.core.ui.base.BaseActivity;
import gallery.app.core.util.settings.PermissionManager;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends BaseActivity
        implements ToolbarController, AlbumsFragment.AlbumClickListener, EmptyStateListener, MediaSelectionListener {
    public Unbinder unbinder;
    // "album" shows the albums tab on the next resume, "timeline" the timeline; that resume clears it
    public static String currentViewMode = "";
    public static String timeViewModeValue = "time";
    /**
     * Saved under "fragment_mode" across recreation. restoreFragmentMode falls back to
     * MODE_TIMELINE.
     */
    private static final int MODE_ALBUMS = 1001;
    private static final int MODE_ALBUM_DETAIL = 1002;
    private static final int MODE_TIMELINE = 1003;
    @BindView(R.id.coordinator_main_layout)
    public CoordinatorLayout mainLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_photo)
    public TextView txt_photo;
    @BindView(R.id.txt_album)
    public TextView txt_album;
    @BindView(R.id.location_replace)
    public RelativeLayout location_replace;
    @BindView(R.id.customProgress)
    public MaterialProgressBar customProgress;
    @BindView(R.id.tv_location)
    public TextView tv_location;
    @BindView(R.id.menu_ll)
    public LinearLayout menu_ll;
    @BindView(R.id.txt_discover)
    public TextView txt_discover;
    /**
     * Read from the "pick_mode" extra in setupToolbarAndTabs; when true, onMediaClick returns the
     * tapped file to the caller instead of opening the viewer.
     */
    public boolean pickMode = false;
    public AlbumsFragment albumsFragment;
    public AlbumDetailFragment albumDetailFragment;
    /**
     * Holds MODE_ALBUMS, MODE_ALBUM_DETAIL or MODE_TIMELINE once a show method has run, and is 0
     * until first assigned; the is...Mode checks, updateToolbar and onBackPressed all branch on
     * it.
     */
    public int fragmentMode;
    /**
     * Once showLocationBar has added the GalleryState fragment this stays true, so later calls
     * only make the container visible again instead of adding another copy.
     */
    public Boolean locationShowing = Boolean.valueOf(false);
    public Boolean progressActive = Boolean.valueOf(false);
    /**
     * Set by showLocationBar and cleared when Back closes the location bar; while true, Back
     * outside albums mode closes the bar instead of going further.
     */
    public Boolean locationPending = Boolean.valueOf(false);
    public TimelineFragment timelineFragment;
    /**
     * One handler carries both ad runnables so onDestroy can cancel them with a single
     * removeCallbacksAndMessages call.
     */
    private final Handler adHandler = new Handler();

    @SuppressLint({"NewApi"})
    public static void tintOverflowIcon(Toolbar toolbar, int color) {
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            Drawable wrapped = DrawableCompat.wrap(overflowIcon);
            Drawable mutate = wrapped.mutate();
            DrawableCompat.setTint(mutate, color);
            toolbar.setOverflowIcon(wrapped);
        }
    }

    public static void setActivityTitle(MainActivity mainActivity, String activityTitle) {
        mainActivity.setToolbarTitle(activityTitle);
    }

    public static void showAlbumsFromActivity(MainActivity mainActivity, boolean pickMode) {
        mainActivity.showAlbumsFragment(pickMode);
    }

    /**
     * Target of the back arrow that updateToolbar shows while an album detail is open.
     */
    private void onNavigationClick(View view) {
        showTimeline();
    }


    public final void resetTitle() {
        setToolbarTitle(getString(R.string.app_name));
    }

    /**
     * Called before the fragment switches that build a new fragment; because showAlbumDetail calls
     * it first, its null check always passes and each album click creates a fresh
     * AlbumDetailFragment.
     */
    public final void clearFragmentRefs() {
        this.timelineFragment = null;
        this.albumDetailFragment = null;
        this.albumsFragment = null;
    }


    public final void setToolbarWithNavigation(String title, Drawable icon, View.OnClickListener onClick) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(onClick);
    }

    /**
     * Unlike setToolbarWithNavigation this removes the navigation icon, which leaves the earlier
     * click listener with nothing to click.
     */
    public final void setToolbarTitle(String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(null);
    }


    @Override
    @SuppressLint("RestrictedApi")
    public void updateUiElements() {
        // Reapplies the theme-dependent pieces: layout background, scrollbar tint and the app-name
        // title.
        super.updateUiElements();
        mainLayout.setBackgroundColor(getBackgroundColor());
        tintScrollbar();
        applyTitle(getString(R.string.app_name));

    }

    /**
     * Each call commits two identical replace transactions, this one and the one in
     * showAlbumsFragmentNow, each with addToBackStack, so one call adds two back stack entries.
     */
    public final void showAlbumsFragment(boolean pickMode) {
        this.fragmentMode = MODE_ALBUMS;
        if (this.albumsFragment == null) {
            createAlbumsFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, this.albumsFragment, "AlbumsFragment");
        transaction.addToBackStack(null);
        transaction.commit();
        showAlbumsFragmentNow();
    }

    public final void showAlbumsFragmentNow() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, this.albumsFragment, "AlbumsFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Always builds a new timeline over Album.createDefault() and, unlike showTimelineFor, leaves
     * the other fragment references in place.
     */
    public final void showTimelineFragment() {
        this.timelineFragment = TimelineFragment.companion.newInstance(Album.createDefault());
        this.fragmentMode = MODE_TIMELINE;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, this.timelineFragment, "TimelineFragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * Three cases: with a selection active, the title becomes the toolbar_selection_count string
     * with a check icon whose click runs the caller's listener (selected 3 and total 10 are both
     * formatted into that string); in albums or timeline mode the plain app name returns;
     * otherwise, in album detail, albumTitle shows with a back arrow that calls showTimeline.
     */
    @Override
    public void updateToolbar(boolean show, int selected, int total, View.OnClickListener selectionDoneListener, String albumTitle) {
        if (show) {
            setToolbarWithNavigation(getString(R.string.toolbar_selection_count, new Object[]{Integer.valueOf(selected), Integer.valueOf(total)}), getResources().getDrawable(R.drawable.ic_check), selectionDoneListener);
        } else if (isAlbumsMode() || isTimelineMode()) {
            resetTitle();
        } else {
            setToolbarWithNavigation(albumTitle, getResources().getDrawable(R.drawable.ic_back), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.this.onNavigationClick(view);
                }
            });
        }
    }


    public void showAlbumDetail(Album album) {
        clearFragmentRefs();
        if (this.albumDetailFragment == null) {
            this.albumDetailFragment = AlbumDetailFragment.companion.newInstance(album);
        }
        this.fragmentMode = MODE_ALBUM_DETAIL;
        // setCallback hands this activity to the fragment, and the companion tag is the one
        // setupToolbarAndTabs uses to find the fragment again.
        albumDetailFragment.setCallback(this);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.content, this.albumDetailFragment, AlbumDetailFragment.companion.getFragmentTag());
        fm.addToBackStack(null);
        fm.commit();
    }

    /**
     * Used by the photos tab with the default album; all references are cleared first, so only
     * timelineFragment is set afterwards.
     */
    public void showTimelineFor(Album album) {
        clearFragmentRefs();
        this.timelineFragment = TimelineFragment.companion.newInstance(album);
        this.fragmentMode = MODE_TIMELINE;
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.content, this.timelineFragment, "TimelineFragment");
        fm.addToBackStack(null);
        fm.commit();
    }

    @Override
    public void onEmptyStateChanged(boolean empty) {
        setEmptyPlaceholder(empty);
    }


    public void setEmptyPlaceholder(boolean empty) {
        View view = this.findViewById(R.id.nothing_to_show_placeholder);
        // VISIBLE when the current fragment reports nothing to show, GONE otherwise.
        view.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAlbumClick(final Album album) {
        // The hide is posted 10 ms ahead, so it runs after showAlbumDetail has committed; Back out
        // of album detail makes menu_ll visible again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menu_ll.setVisibility(View.GONE);
            }
        }, 10L);
        showAlbumDetail(album);
    }

    public void showTimeline() {
        clearFragmentRefs();
        fragmentMode = MODE_TIMELINE;
        // popBackStack only enqueues the pop, so the tag lookup that follows sees the fragments as
        // they were before the pop runs.
        getSupportFragmentManager().popBackStack();
        timelineFragment = (TimelineFragment) getSupportFragmentManager().findFragmentByTag("TimelineFragment");
        resetTitle();
    }

    @Override
    public void onMediaClick(Album album, ArrayList<MediaItem> media, int position) {
        if (!pickMode) {
            Intent intent = new Intent(getApplicationContext(), SingleMediaActivity.class);
            intent.putExtra("args_album", album);
            // On API 28 and up only the tapped item is sent under the lazy action; below it the
            // whole list and the position go under VIEW_ALBUM. Any exception from either path
            // retries with the lazy action and just the tapped item, overwriting args_media.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent.setAction("galleryapp.hdphotogallery.picsgallery.intent.VIEW_ALBUM_LAZY");
                    intent.putExtra("args_media", media.get(position));
                } else {
                    intent.setAction("galleryapp.hdphotogallery.picsgallery.intent.VIEW_ALBUM");
                    intent.putExtra("args_media", media);
                    intent.putExtra("args_position", position);
                }
                startActivity(intent);
                return;
            } catch (Exception e) {
                intent.setAction("galleryapp.hdphotogallery.picsgallery.intent.VIEW_ALBUM_LAZY");
                intent.putExtra("args_media", media.get(position));
                startActivity(intent);
            }
        } else {
            // In pick mode the chosen file's URI goes back to the caller with a read grant.
            final MediaItem mediaItem = media.get(position);
            // LegacyCompatFileProvider turns the file path into a URI that the caller opens with
            // the read grant set below.
            final Uri path = LegacyCompatFileProvider.getUri(getApplicationContext(), mediaItem.getPath());
            final Intent intent = new Intent();
            intent.setData(path);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public final boolean isAlbumsMode() {
        return this.fragmentMode == MODE_ALBUMS;
    }

    public final boolean isAlbumDetailMode() {
        return this.fragmentMode == MODE_ALBUM_DETAIL;
    }

    public final boolean isTimelineMode() {
        return this.fragmentMode == MODE_TIMELINE;
    }

    /**
     * Clears all three references first, so afterwards only albumsFragment is set.
     */
    public final void createAlbumsFragment() {
        clearFragmentRefs();
        albumsFragment = new AlbumsFragment();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting "album" here makes the onResume that follows show the albums tab as well, and
        // the restore branch below reads this same value.
        currentViewMode = "album";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Turns off the translucent status bar, lets the window paint the bar itself in
            // accent_white, and asks for dark status icons with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so
            // they stay visible on white.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.accent_white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_main);
        // LockActivity sets this to false when it is created; true here marks the main screen as
        // created.
        MyApplication.mainActive = true;
        // Binding has to follow setContentView so the views exist; everything below uses the bound
        // fields.
        this.unbinder = ButterKnife.bind(this);

        // This runs three seconds after creation, and only when SplashActivity.mInterstitialAd
        // has loaded. A "Showing Ads" dialog then stays up for another three seconds before the ad
        // is shown and the dialog is dismissed. onDestroy drops the runnables not yet run.
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SplashActivity.mInterstitialAd != null) {
                    final ProgressDialog p = new ProgressDialog(MainActivity.this, R.style.MyAlertDialogStyle);
                    p.setMessage("Showing Ads");
                    p.show();
                    adHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SplashActivity.mInterstitialAd.show(MainActivity.this);
                            p.dismiss();
                        }
                    }, 3000);
                }
            }
        }, 3000);
        // Registers the tab listeners and reads pick_mode before any fragment is shown, so the
        // first media click already sees the right pickMode.
        setupToolbarAndTabs();

        if (savedInstanceState == null) {
            // showAlbumsFragment immediately overwrites this with MODE_ALBUMS; the early return
            // skips the settings-tab reset below, which the following onResume performs anyway.
            this.fragmentMode = MODE_TIMELINE;
            showAlbumsFragment(false);

            SingleMediaActivity.fromTimeline = false;
            txt_photo.setTextColor(getResources().getColor(R.color.accent_black));
            txt_photo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.unselect_album), null, null);
            txt_album.setTextColor(getResources().getColor(R.color.accent_blue));
            txt_album.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.select_photo), null, null);
            return;
        }
        // Reads fragment_mode with a MODE_TIMELINE fallback; onSaveInstanceState empties the
        // bundle, so the fallback is what comes back, and the show call below then replaces it.
        restoreFragmentMode(savedInstanceState);
        if (currentViewMode.equals("album")) {
            showAlbumsFragment(false);

            SingleMediaActivity.fromTimeline = false;
            txt_photo.setTextColor(getResources().getColor(R.color.accent_black));
            txt_photo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.unselect_album), null, null);
            txt_album.setTextColor(getResources().getColor(R.color.accent_blue));
            txt_album.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.select_photo), null, null);
        } else {
            currentViewMode.equals("timeline");

            showTimelineFragment();
            txt_photo.setTextColor(getResources().getColor(R.color.accent_blue));
            txt_photo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.select_album), null, null);
            txt_album.setTextColor(getResources().getColor(R.color.accent_black));
            txt_album.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.unselect_photos), null, null);
        }
        txt_discover.setTextColor(getResources().getColor(R.color.accent_black));
        txt_discover.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_setting), null, null);
    }

    @Override
    public void onDestroy() {
        // Cancelling the ad runnables first keeps them from building a dialog or showing an ad on
        // a destroyed activity; unbind then nulls the bound views.
        adHandler.removeCallbacksAndMessages(null);
        this.unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; any other id goes to the default handling.
        if (item.getItemId() != R.id.settings) {
            return super.onOptionsItemSelected(item);
        }
        SettingsActivity.start(this);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Order of checks: in album detail, unless the fragment consumes the press, menu_ll comes
        // back and the timeline is restored; otherwise a pending location bar is closed; otherwise
        // the rating dialog opens. In albums mode the fragment gets the press first.
        // super.onBackPressed is never called, so the back stack entries added by the show methods
        // are popped only through showTimeline.
        if (!isAlbumsMode()) {
            if (isAlbumDetailMode() && !albumDetailFragment.handleBackPressed()) {
                menu_ll.setVisibility(View.VISIBLE);
                showTimeline();
                return;
            }
            if (locationPending.booleanValue()) {
                // Undoes showLocationBar: progress hidden, container INVISIBLE and label GONE;
                // locationShowing stays true, so the next showLocationBar just re-shows the
                // container.
                timelineFragment.primaryMenuItem.setVisible(true);
                timelineFragment.secondaryMenuItem.setVisible(true);
                hideProgress();
                locationPending = Boolean.valueOf(false);
                location_replace.setVisibility(View.INVISIBLE);
                tv_location.setVisibility(View.GONE);
                return;
            }
            isTimelineMode();
            showRatingDialog();
            return;
        } else if (albumsFragment.handleBackPressed()) {
            return;
        }
        showRatingDialog();
    }

    public final void setupToolbarAndTabs() {
        this.setSupportActionBar(this.toolbar);
        tintOverflowIcon(this.toolbar, this.getResources().getColor(R.color.accent_black));
        pickMode = getIntent().getBooleanExtra("pick_mode", false);
        // Each tab listener recolours all three tabs: the tapped one turns accent_blue with its
        // selected icon, the other two accent_black. The settings highlight only lasts until the
        // next onResume, which resets txt_discover to unselected.
        this.txt_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showTimelineFor(Album.createDefault());
                txt_photo.setTextColor(getResources().getColor(R.color.accent_blue));
                txt_photo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.select_album), null, null);
                txt_album.setTextColor(getResources().getColor(R.color.accent_black));
                txt_album.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.unselect_photos), null, null);
                txt_discover.setTextColor(getResources().getColor(R.color.accent_black));
                txt_discover.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_setting), null, null);

                MainActivity.setActivityTitle(MainActivity.this, getResources().getString(R.string.app_name));
            }
        });
        this.txt_album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainActivity.showAlbumsFromActivity(MainActivity.this, false);
                txt_photo.setTextColor(getResources().getColor(R.color.accent_black));
                txt_photo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.unselect_album), null, null);

                txt_album.setTextColor(getResources().getColor(R.color.accent_blue));
                txt_album.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.select_photo), null, null);

                txt_discover.setTextColor(getResources().getColor(R.color.accent_black));
                txt_discover.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_setting), null, null);
            }
        });
        this.txt_discover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SettingsActivity.start(MainActivity.this);
                txt_photo.setTextColor(getResources().getColor(R.color.accent_black));
                txt_photo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.unselect_album), null, null);

                txt_album.setTextColor(getResources().getColor(R.color.accent_black));
                txt_album.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.unselect_photos), null, null);

                txt_discover.setTextColor(getResources().getColor(R.color.accent_blue));
                txt_discover.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selected_setting), null, null);
            }
        });
        switch (this.fragmentMode) {
            case MODE_ALBUMS:
                this.albumsFragment = (AlbumsFragment) getSupportFragmentManager().findFragmentByTag("AlbumsFragment");
                break;
            case MODE_ALBUM_DETAIL:
                this.albumDetailFragment = (AlbumDetailFragment) getSupportFragmentManager().findFragmentByTag(AlbumDetailFragment.companion.getFragmentTag());
                this.albumDetailFragment.setCallback(this);
                break;
            case MODE_TIMELINE:
                this.timelineFragment = (TimelineFragment) getSupportFragmentManager().findFragmentByTag("TimelineFragment");
                break;
        }
        return;
    }

    public final void restoreFragmentMode(Bundle savedInstanceState) {
        this.fragmentMode = savedInstanceState.getInt("fragment_mode", MODE_TIMELINE);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * A new thread is started on every resume, so PermissionManager is read and written off the
     * main thread.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        // keep the stored value at 25 or more
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PermissionManager.getLevel() < 25) {
                    PermissionManager.setLevel(25);
                }
            }
        }).start();
    }

    public final void tintScrollbar() {
        // SRC_ATOP paints the accent colour only over the drawable's opaque pixels, keeping its
        // shape.
        ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_scrollbar)
                .setColorFilter(new PorterDuffColorFilter(getAccentColor(), PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Reached from Back. Later dismisses the dialog and finishes the activity, which makes it the
     * usual way out of this screen; Submit opens the store's market details page for this package
     * and leaves the dialog showing.
     */
    public final void showRatingDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        View v = getLayoutInflater().inflate(R.layout.alert_dialog_with_ratingbar, null);
        final GifImageView gifImageView = v.findViewById(R.id.ratingBar);
        builder.setView(v);
        final Dialog dialog = builder.create();
        TextView later = v.findViewById(R.id.btnLater);
        TextView submit = v.findViewById(R.id.btnSubmit);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=" + getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // clear() runs after super, so the bundle handed back on recreation holds neither
        // fragment_mode nor the fragment and view state that super stored.
        outState.putInt("fragment_mode", this.fragmentMode);
        super.onSaveInstanceState(outState);
        outState.clear();
    }


    @Override
    public void onResume() {

        super.onResume();
        // This runs after onCreate as well, so a first launch commits the albums fragment a second
        // time here. The tab colours follow the same rule as in onCreate. The request is used once,
        // so a return from the viewer keeps the album detail or timeline the user was on.
        if (currentViewMode.equals("album")) {

            showAlbumsFragment(false);

            SingleMediaActivity.fromTimeline = false;
            txt_photo.setTextColor(getResources().getColor(R.color.accent_black));
            txt_photo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.unselect_album), null, null);
            txt_album.setTextColor(getResources().getColor(R.color.accent_blue));
            txt_album.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.select_photo), null, null);
        } else if (currentViewMode.equals("timeline")) {

            showTimelineFragment();
            txt_photo.setTextColor(getResources().getColor(R.color.accent_blue));
            txt_photo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.select_album), null, null);
            txt_album.setTextColor(getResources().getColor(R.color.accent_black));
            txt_album.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.unselect_photos), null, null);
        }
        // Runs for any value, so the settings tab is unselected on every resume, including the
        // return from SettingsActivity.
        txt_discover.setTextColor(getResources().getColor(R.color.accent_black));
        txt_discover.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_setting), null, null);
        currentViewMode = "";
    }

    /**
     * Sets only the title, leaving the navigation icon and its listener as updateToolbar last left
     * them.
     */
    @Override
    public void onSelectionCountChanged(int count, int total) {
        this.toolbar.setTitle(getString(R.string.toolbar_selection_count, new Object[]{Integer.valueOf(count), Integer.valueOf(total)}));
    }

    public void showLocationBar() {
        if (!this.progressActive.booleanValue()) {
            showProgress();
        }
        // The first call adds a GalleryState into location_replace with add, not replace, plus a
        // back stack entry; later calls only make location_replace visible again.
        if (!this.locationShowing.booleanValue()) {
            this.locationShowing = Boolean.valueOf(true);
            this.locationPending = Boolean.valueOf(true);
            this.tv_location.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.location_replace, new GalleryState());
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        }
        this.location_replace.setVisibility(View.VISIBLE);
        this.locationShowing = Boolean.valueOf(true);
        this.locationPending = Boolean.valueOf(true);
        this.tv_location.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // Exceptions are swallowed, so a call after unbind, when customProgress is null, does
        // nothing; showProgress has no such guard.
        try {
            this.customProgress.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    public void showProgress() {
        this.customProgress.setVisibility(View.VISIBLE);
    }
}
