/*
 * Plays one video file, whose path comes from an intent extra, with a MediaController anchored to
 * the VideoView, and pauses playback when the screen goes to the background.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import galleryapp.hdphotogallery.picsgallery.R;

/**
 * Plays the file in the "Videonew" extra in a VideoView with playback controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    VideoView videoView;
    /**
     * A subclass such as FullScreenVideoActivity can change this key before calling
     * super.onCreate, because the key is read only when the video path is set.
     */
    String pathKey = "Videonew";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra(pathKey));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
