/*
 * Plays one video from the path in the "medium" extra inside a BetterVideoPlayer and lets the user
 * toggle that item's favourite state. onCreate reads the extras, measures the duration with a
 * short-lived MediaPlayer, binds the views, starts playback on first creation only, and wires the
 * favourite row, the player callbacks and the fullscreen button. The favourite toggle works on the
 * entry at pagerPosition in the shared GlobalFun.arrayListFav list, not on dVideoPath, so the two
 * extras must describe the same item. The player is paused in onPause and stopped in onDestroy and
 * on back press.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.halilibo.bvpkotlin.VideoCallback;

import galleryapp.hdphotogallery.picsgallery.Helper.DataBaseHelper;
import galleryapp.hdphotogallery.picsgallery.Helper.GlobalFun;
import galleryapp.hdphotogallery.picsgallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideoPlayViewActivity extends AppCompatActivity {
    /**
     * Static, so each onCreate overwrites it and other classes see the most recently opened path.
     */
    public static String dVideoPath;
    BetterVideoPlayer bvp;
    public String TAG="mpeg";
    public LinearLayout llOperation;
    String dVideoName;
    public DataBaseHelper dbHelper;
    ImageView image_Favourite;
    /**
     * Alias of GlobalFun.arrayListFav, assigned in onCreate; favourite lookups index it with
     * pagerPosition.
     */
    public static ArrayList<String> arrayListData;

    public LinearLayout llEdit;
    public FloatingActionButton imgFullscreen;

    /**
     * Index into arrayListData from the "position" extra; it stays 0 when the extra is absent.
     */
    public int pagerPosition = 0;
    /**
     * Whole seconds, truncated: a 125,900 ms clip gives 125.
     */
    long videoLengthInSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_video_view_player);
        arrayListData = GlobalFun.arrayListFav;
        dVideoPath = getIntent().getStringExtra("medium");
        File tempFile = new File(dVideoPath);
        dVideoName = tempFile.getName();
        dbHelper = new DataBaseHelper(this);
        // Any failure here, such as missing extras or MediaPlayer.create returning null for an
        // unplayable source, is caught and only logged, leaving pagerPosition and
        // videoLengthInSeconds at their defaults.
        try {
            pagerPosition =  getIntent().getExtras().getInt("position", 0);
            if (dVideoPath != null) {
                // This player only reads the duration and is released right away, so it does not
                // hold a decoder while the view plays.
                MediaPlayer mp = MediaPlayer.create(VideoPlayViewActivity.this, Uri.parse(dVideoPath));
                int durationInMillis = mp.getDuration();
                videoLengthInSeconds = TimeUnit.MILLISECONDS.toSeconds(durationInMillis);
                mp.release();
            }
        }catch (Exception e){
            Log.e("dvideoPath",""+dVideoPath);
        }
        bvp = findViewById(R.id.bvp);
        llEdit = findViewById(R.id.llEdit);
        imgFullscreen = findViewById(R.id.imgFullscreen);
        llOperation = findViewById(R.id.llOperation);
        image_Favourite = findViewById(R.id.imgFavourite);
        // Source and autoplay are set only on first creation; when the activity is recreated,
        // savedInstanceState is non-null and this block is skipped.
        if (savedInstanceState == null) {
            bvp.setAutoPlay(true);
            bvp.setSource(Uri.parse(dVideoPath));
        }
        bvp.setHideControlsOnPlay(true);
        bvp.enableSwipeGestures(getWindow());

        llOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database state decides the direction: an existing favourite is removed and
                // the empty heart shown, otherwise the entry is added and the filled heart shown.
                // Setting the background to 0 first drops the old drawable before the new one is
                // applied.
                if (dbHelper.getFavoriteData(arrayListData.get(pagerPosition))) {//already in fav
                    dbHelper.removeFromFavorite(arrayListData.get(pagerPosition));
                    image_Favourite.setBackgroundResource(0);
                    image_Favourite.setBackgroundResource(R.drawable.ic_heart_fav_un);

                } else {//new to fav
                    dbHelper.addToFavorite(arrayListData.get(pagerPosition));
                    image_Favourite.setBackgroundResource(0);
                    image_Favourite.setBackgroundResource(R.drawable.ic_heart_fav);

                }
            }

        });

        // The edit row is hidden whenever playback starts, pauses or completes; the other events
        // do nothing.
        bvp.setCallback(new VideoCallback() {
               @Override
               public void onStarted(BetterVideoPlayer player) {

                   llEdit.setVisibility(View.GONE);
               }

               @Override
               public void onPaused(BetterVideoPlayer player) {

                   llEdit.setVisibility(View.GONE);
               }

               @Override
               public void onPreparing(BetterVideoPlayer player) {

               }

               @Override
               public void onPrepared(BetterVideoPlayer player) {

               }

               @Override
               public void onBuffering(int percent) {

               }

               // On error the fullscreen button is hidden and a long toast is shown.
               @Override
               public void onError(BetterVideoPlayer player, Exception e) {
                   Log.v("onError",player+e.getMessage());
                   imgFullscreen.setVisibility(View.GONE);
                   Toast toast = Toast.makeText(VideoPlayViewActivity.this, "can not play this file !", Toast.LENGTH_LONG);
                   toast.show();
               }

               @Override
               public void onCompletion(BetterVideoPlayer player) {

                   llEdit.setVisibility(View.GONE);
               }

               @Override
               public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

               }
           });

        // Passes the same path under the same "medium" key that this activity reads.
        imgFullscreen.setOnClickListener(v -> {
            Intent intentfull = new Intent(VideoPlayViewActivity.this, FullScreenVideoActivity.class);
            intentfull.putExtra("medium", dVideoPath);
            VideoPlayViewActivity.this.startActivity(intentfull);
        });

    }
    /**
     * Sets the heart icon from the stored state of the entry at pagerPosition without changing
     * that state.
     */
    public void favourite() {

        if (this.dbHelper.getFavoriteData(arrayListData.get(this.pagerPosition))) {//already in fav
            image_Favourite.setBackgroundResource(0);
            image_Favourite.setBackgroundResource(R.drawable.ic_heart_fav_un);
        } else {
            image_Favourite.setBackgroundResource(0);
            image_Favourite.setBackgroundResource(R.drawable.ic_heart_fav);
        }
    }
    int viewClick;
    /**
     * Records the clicked view's id in viewClick; only a view with id llFavourite goes on to show
     * the toast.
     */
    public void onClick(View view) {
        this.viewClick = view.getId();
        if (view.getId() != R.id.llFavourite) {
            return;
        }
        Toast.makeText(this, "aav", Toast.LENGTH_SHORT).show();
    }
    /**
     * Returns the duration in milliseconds, read from a new MediaPlayer created for uri.
     */
    private int getMediaDuration(Uri uri) {
        MediaPlayer mp = MediaPlayer.create(VideoPlayViewActivity.this,uri);
        return mp.getDuration();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback from continuing while the activity is not in front.
        if (bvp != null) {
            bvp.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bvp != null) {
            bvp.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only for configuration changes the activity handles itself. Landscape hides the
        // action bar, portrait shows it, and any other orientation leaves it as it is.
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            getSupportActionBar().show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the player is stopped afterwards.
        super.onBackPressed();

        if (bvp != null) {
            bvp.stop();
        }
    }
}
