/*
 * Plays one video whose path is read from the static FileUtils.mPath rather than from the Intent,
 * so that field must be set before this activity starts. The VideoView is given a MediaController
 * anchored to it and starts in onCreate. onResume sets the path and starts again, so playback also
 * restarts when the screen comes back to the foreground. The back button only finishes the
 * activity.
 */
package galleryapp.hdphotogallery.picsgallery.WAStatusSaver;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

public class WhatsappVideoPlayerActivity extends AppCompatActivity {

    VideoView videoView;
    ImageView img_back;
    String videoPath;
    RelativeLayout ll_background;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_video_player);

        img_back = findViewById(R.id.backIV);
        ll_background = findViewById(R.id.ll_background);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        videoPath = FileUtils.mPath;
        videoView = findViewById(R.id.displayVV);
        videoView.setVideoPath(videoPath);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
        // On first launch onResume runs right after onCreate, so the path is set and start() is
        // called a second time; after a pause the video is reloaded from the stored path.
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    /**
     * Same preference test as the preview screen: an unset or empty "theme_position_done", or a
     * "theme_position" of 0, gives a white background and top bar; any other value gives black.
     * Each branch returns true.
     */
    public boolean getThemeColor() {

        if (AppGlobal.getStringPreference(this, "theme_position_done") == null || AppGlobal.getStringPreference(this, "theme_position_done").equalsIgnoreCase("")) {
            ll_background.setBackgroundColor(Color.parseColor("#ffffff"));
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            return true;
        } else if (AppGlobal.getIntegerPreference(this, "theme_position") == 0) {
            ll_background.setBackgroundColor(Color.parseColor("#ffffff"));
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            return true;
        } else {
            ll_background.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#000000"));
            return true;
        }
    }

}
