/*
 * Shows a video preview: the file name as a title, and playback in a VideoView with the platform
 * MediaController, from the path in the "video_path" extra. The back icon finishes the activity.
 * onResume sets the path again and starts it, so playback restarts from the beginning each time
 * the activity comes back to the front.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import galleryapp.hdphotogallery.picsgallery.R;

import java.io.File;

public class VideoPlayerPreviewActivity extends AppCompatActivity {
    private VideoView videoView;
    TextView txt_name;
    String videoPath;
    ImageView img_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_preview);
        videoView = findViewById(R.id.videoView);
        txt_name = findViewById(R.id.txt_name);
        img_back =findViewById(R.id.backIV);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        videoPath = getIntent().getStringExtra("video_path");
        // With no extra, an empty path is used, so the title shows an empty name and nothing
        // fails.
        File tempFile = new File(videoPath != null ? videoPath : "");
        String dVideoName = tempFile.getName();
        txt_name.setText(dVideoName);
        if (videoPath != null) {
            Uri uri = Uri.parse(videoPath);
            videoView.setVideoURI(uri);
            videoView.start();
        }

        MediaController mediaController = new MediaController(this);
        // Anchoring the controller to the VideoView places its play, pause and seek bar over the
        // video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPath != null) videoView.setVideoPath(videoPath);
        videoView.start();
    }
}
