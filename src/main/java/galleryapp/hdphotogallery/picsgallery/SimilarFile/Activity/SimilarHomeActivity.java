/*
 * Shows the device's storage usage and opens a separate scanning screen for each file category
 * (pictures, videos, audio, documents, other). onCreate binds the views, starts the ads and checks
 * storage permissions, and it reads the sizes at once only if at least one permission is already
 * held. Otherwise it asks for all four under request code 101, and onRequestPermissionsResult
 * reads the sizes once any one of them is granted. getInternalmemorySize fills the progress bar
 * and the two size labels. The static helpers find a removable volume under /storage and format
 * its total size as text.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;
import galleryapp.hdphotogallery.picsgallery.widget.CustomTextview;

import java.io.File;
import java.text.DecimalFormat;

public class SimilarHomeActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    RelativeLayout top_lau;
    ProgressBar cmll_progrssbar;
    ImageView iv_pic, iv_video, iv_audio, iv_doc, iv_allfile;
    CustomTextview tv_free_space, tv_totla_space;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_home);

        // The interstitial is requested each time the screen is created, and the small banner
        // loads into its placeholder with a shimmer effect while it waits.
        LoadAds.showfixInterstitialAd(this);

        toolbar = findViewById(R.id.find_toolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        // A null outline provider gives the app bar no outline, so it casts no elevation shadow
        // over the content below.
        appBarLayout.setOutlineProvider(null);
        top_lau = findViewById(R.id.top_lau);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout ads_liner_main = findViewById(R.id.ads_liner);
        cmll_progrssbar = findViewById(R.id.cmll_progrssbar);
        tv_free_space = findViewById(R.id.tv_free_space);
        tv_totla_space = findViewById(R.id.tv_totla_space);

        iv_pic = findViewById(R.id.iv_pic);
        iv_video = findViewById(R.id.iv_video);
        iv_audio = findViewById(R.id.iv_audio);
        iv_doc = findViewById(R.id.iv_doc);
        iv_allfile = findViewById(R.id.iv_allfile);

        iv_pic.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_audio.setOnClickListener(this);
        iv_doc.setOnClickListener(this);
        iv_allfile.setOnClickListener(this);

        FrameLayout fl_adplaceholder = findViewById(R.id.fl_bannermain);
        ShimmerFrameLayout shimmerContainerNative = findViewById(R.id.shimmer_container_native_small);
        LoadAds.loadsmallBanner(this, fl_adplaceholder, shimmerContainerNative);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when all four permissions are missing; holding any single
            // one skips it, for example READ_MEDIA_IMAGES alone on a newer Android goes straight
            // to reading the sizes.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                // The request code 101 must match the check in onRequestPermissionsResult, or the
                // sizes are never shown after the user answers.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 101);
            }
            else {
                getInternalmemorySize();
            }
        } else {
            getInternalmemorySize();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Colours the toolbar, the top layout and MainActivity's static ll_top_option, so that static
     * view must already be set or this throws. The theme is black only when "theme_position_done"
     * holds non-empty text and "theme_position" is not 0; an unset or empty flag gives white.
     */
    public void getThemeColor() {
        if (AppGlobal.getStringPreference(SimilarHomeActivity.this, "theme_position_done") != null && !AppGlobal.getStringPreference(SimilarHomeActivity.this, "theme_position_done").equalsIgnoreCase("")) {
            if (AppGlobal.getIntegerPreference(SimilarHomeActivity.this, "theme_position") == 0) {
                MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
                toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                top_lau.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#000000"));
                toolbar.setBackgroundColor(Color.parseColor("#000000"));
                top_lau.setBackgroundColor(Color.parseColor("#000000"));

            }
        } else {
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            top_lau.setBackgroundColor(Color.parseColor("#ffffff"));

        }
    }

    @Override
    public void onClick(View view) {
        // Each of the five category images opens its own scanning activity, and clicks from any
        // other view id are ignored.
        int id = view.getId();

        if (id == R.id.iv_pic) {
            Intent i = new Intent(this, ScaninngImageActivity.class);
            startActivity(i);
        } else if (id == R.id.iv_video) {
            Intent i = new Intent(this, ScanningVideoActivity.class);
            startActivity(i);
        } else if (id == R.id.iv_audio) {
            Intent i = new Intent(this, ScaninngAudioActivity.class);
            startActivity(i);
        } else if (id == R.id.iv_doc) {
            Intent i = new Intent(this, ScaninngDocumentActivity.class);
            startActivity(i);
        } else if (id == R.id.iv_allfile) {
            Intent i = new Intent(this, ScaninngOtherActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new animation object is built on every resume.
        animateAdsImg();
    }

    // Builds a pulsing scale animation; it is not attached to any view.
    private void animateAdsImg() {
        ScaleAnimation fade_in = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        fade_in.setRepeatCount(Animation.INFINITE);
        fade_in.setInterpolator(new LinearInterpolator());
        fade_in.setRepeatMode(Animation.INFINITE);
        fade_in.setDuration(2500);
    }

    public void getInternalmemorySize() {
        StatFs statFs1 = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free bytes are available blocks times block size, divided by 1024³ to give GB. For
        // example, 10,485,760 blocks of 4096 bytes gives 40.0.
        double availableInternalGB = ((double) statFs1.getAvailableBlocksLong() * (double) statFs1.getBlockSizeLong()) / 1073741824.0;

        double totalInternal = ((double) statFs1.getBlockCountLong() * (double) statFs1.getBlockSizeLong()) / 1073741824.0;
        Log.e("Memory", "Available GB  Internal: " + availableInternalGB+"---"+ totalInternal);
        // The bar works in whole GB, so both values are truncated. With 119.6 total and 40.3 free,
        // the max is 119 and the progress is 79 (79.3 used).
        cmll_progrssbar.setMax((int) (totalInternal));
        double mInternalGB = totalInternal - availableInternalGB;
        cmll_progrssbar.setProgress((int) mInternalGB);
        // The "###.##" pattern keeps at most two decimals and drops trailing zeros, so 40.30 shows
        // as "40.3" and 12.0 shows as "12".
        tv_free_space.setText("" + new DecimalFormat("###.##").format(availableInternalGB));
        tv_totla_space.setText("" + new DecimalFormat("###.##").format(totalInternal));
    }

    /**
     * Scans the entries of /storage in listing order and takes the first that exists and is
     * reported removable. An exception from that check counts as not removable. It returns "" when
     * /storage is absent, when no removable entry is found, or when the chosen path no longer
     * exists.
     */
    static String getExternalSdCardSize() {
        String sdLocationF = "";

        File storage = new File("/storage");

        if (storage.exists()) {
            File[] files = storage.listFiles();
            // Check all files under storage
            for (File file : files) {
                // Check if its an ExternalStorage
                if (file.exists()) {
                    boolean val = false;
                    try {
                        val = Environment.isExternalStorageRemovable(file);
                    } catch (Exception e) {
                        val = false;
                        e.printStackTrace();
                        Log.e("TAG", e.toString());
                    }
                    if (val) {
                        sdLocationF = file.getAbsolutePath();

                        break;
                    }
                }
            }
        }
        if (!sdLocationF.isEmpty()) {
            File sdStorage = new File(sdLocationF);
            if (sdStorage.exists()){
                return totalSize(sdStorage);
            }
        } else {
            return "";
        }
        return "";
    }

    /**
     * The free and total GB values computed here go only to the log. The returned text comes from
     * the raw total byte count, which is block count times block size.
     */
    private static String totalSize(File sdStorage) {
        StatFs statFs = new StatFs(sdStorage.getPath());
        long blockSize = 0, totalBlocks = 0, availableBlocks = 0, longSize_external = 0;
        // Before JELLY_BEAN_MR2 only the int-returning StatFs getters exist, so the long versions
        // are used from that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            totalBlocks = statFs.getBlockCountLong();
            availableBlocks = statFs.getAvailableBlocksLong();
            longSize_external = statFs.getBlockSizeLong();

        } else {
            blockSize = statFs.getBlockSize();
            totalBlocks = statFs.getBlockCount();
            availableBlocks = statFs.getAvailableBlocks();
            longSize_external = statFs.getBlockSize();
        }
        long totalSize_external = totalBlocks * longSize_external;
        // The divisor 1024*1024*1024 is int arithmetic that fits in an int (1,073,741,824), and
        // the numerator is a double, so the division is floating point.
        double EformatSize_external = ((double) totalSize_external) / (1024 * 1024 * 1024);
        double EformatFreeSize_external = ((double) availableBlocks * longSize_external) / (1024 * 1024 * 1024);
        Log.e("Memory", "Memory--external--" + EformatSize_external + "---" + EformatFreeSize_external);
        return formatSize(totalSize_external);
    }

    /**
     * Divides by 1024 at most twice, so values in the gigabyte range still carry "MB". For
     * example, 64,000,000,000 bytes becomes 62,500,000, then 61,035, giving "61,035MB". Below 1024
     * the number is returned bare with no suffix, and 2048 gives "2KB". The divisions are integer,
     * so fractions are dropped.
     */
    private static String formatSize(long v) {
        String suffix = null;
        if (v >= 1024) {
            v /= 1024;
            if (v >= 1024) {
                v /= 1024;
                suffix = "MB";
            } else {
                suffix = "KB";
            }
        }
        StringBuilder builder = new StringBuilder(Long.toString(v));
        // Insert thousands separators
        for (int i = builder.length() - 3; i > 0; i -= 3) {
            builder.insert(i, ',');
        }
        if (suffix != null) {
            builder.append(suffix);
        }
        return builder.toString();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If the request is cancelled, grantResults is empty, granted stays false and the toast is
        // shown.
        if (requestCode == 101) {
            // Any one granted permission shows the sizes (on API 33+ only READ_MEDIA_* can be granted).
            boolean granted = false;
            for (int result : grantResults) {
                granted |= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                getInternalmemorySize();
            } else {
                Toast.makeText(SimilarHomeActivity.this, "Please Enable Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
