package galleryapp.hdphotogallery.picsgallery.Activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * VideoPlayerActivity over the whole screen, for the file in the "medium" extra.
 */
public class FullScreenVideoActivity extends VideoPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pathKey = "medium";
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
