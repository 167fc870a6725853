/*
 * Takes the image the viewer last left in its static mainCache, trying ImageViewActivity before
 * ImageViewActivity1, and cuts from it the largest centred region with the requested aspect ratio.
 * The crop may then be scaled to a fixed size and is shown for preview. Set applies it as the
 * wallpaper when the intent asks for that.
 */
package galleryapp.hdphotogallery.picsgallery.Helper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import galleryapp.hdphotogallery.picsgallery.Activity.ImageViewActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.ImageViewActivity1;
import galleryapp.hdphotogallery.picsgallery.R;

/**
 * Crops the viewer's image (its static mainCache) to the aspect aspectX:aspectY around its
 * centre, scales it to outputX x outputY, and on "Set" makes it the wallpaper.
 */
public class CropActivity extends AppCompatActivity {
    Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Bitmap source = ImageViewActivity.mainCache != null ? ImageViewActivity.mainCache : ImageViewActivity1.mainCache;
        if (source == null) {
            Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int aspectX = getIntent().getIntExtra("aspectX", 0);
        int aspectY = getIntent().getIntExtra("aspectY", 0);
        int width = source.getWidth();
        int height = source.getHeight();
        // Without both aspect extras the whole bitmap is kept; otherwise the side that is too long
        // is cut. Example: a 4000x3000 image at 9:16 compares 64000 with 27000, so the width
        // becomes 3000*9/16 = 1687 and the crop starts at x = 1156. The long products keep the
        // comparison from overflowing, and max(1, ...) keeps each side positive, as createBitmap
        // requires.
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = Math.max(1, height * aspectX / aspectY);
            } else {
                height = Math.max(1, width * aspectY / aspectX);
            }
        }
        cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        int outputX = getIntent().getIntExtra("outputX", 0);
        int outputY = getIntent().getIntExtra("outputY", 0);
        if (getIntent().getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(cropped);
        findViewById(R.id.btn_crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.btn_crop_set).setOnClickListener(v -> {
            try {
                if (getIntent().getBooleanExtra("set-as-wallpaper", false)) {
                    WallpaperManager.getInstance(this).setBitmap(cropped);
                    Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
                }
                // RESULT_OK is set even when no wallpaper was requested. A failure skips it and
                // leaves the default cancelled result.
                setResult(RESULT_OK);
            } catch (Exception e) {
                Toast.makeText(this, "Wallpaper not set", Toast.LENGTH_SHORT).show();
            }
            finish();
        });
    }
}
