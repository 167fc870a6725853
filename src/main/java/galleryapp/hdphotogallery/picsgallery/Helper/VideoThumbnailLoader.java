package galleryapp.hdphotogallery.picsgallery.Helper;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a frame of a local video file in an ImageView (Glide decodes video frames).
 */
public class VideoThumbnailLoader {

    public static void loadVideoThumbnail(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(Uri.fromFile(new File(path))).into(imageView);
    }
}
