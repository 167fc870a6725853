/*
 * Shows the scanning screen while a ReadingAllVideoFiles task searches for duplicate videos, then
 * opens DuplicateVideosActivity. onCreate inflates the layout, stores this instance statically and
 * the application context in a field, looks up the views in initUi, and starts the task. The views
 * are therefore ready before any progress arrives. This activity is the task's SearchListener.
 * updateUi posts phase text to the UI thread unless the stored stop flag is set. checkScanFinish
 * opens the result screen with a "videos" marker and finishes this one. Back opens a PopUp dialog
 * about stopping the scan.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Common.PopUp;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.SearchListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile.ReadingAllVideoFiles;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import pl.droidsonroids.gif.GifImageView;

public class ScanningVideoActivity extends AppCompatActivity implements
    SearchListener {

    /**
     * Static handle to the latest instance, assigned in onCreate and never reset in this class.
     */
    public static ScanningVideoActivity scanningVideoActivity;
    /**
     * Holds the application context, set in onCreate before the scan starts. Both the task and the
     * stop-flag check read it.
     */
    Context context;
    TextView tvCount,tvScanning_1,tvScanning_2;
    LinearLayout ll_background;

    private void initUi() {
        GifImageView gifImageView = findViewById(R.id.gifScanning);

        tvCount = findViewById(R.id.tvCount);
        tvScanning_1 = findViewById(R.id.tvScanning_1);
        tvScanning_2 = findViewById(R.id.tvScanning_2);
        ll_background = findViewById(R.id.ll_background);
    }

    private void scanForDuplicateFiles() {
        try {
            // The task is given the application context and this activity. Exceptions thrown while
            // creating or starting it are caught and ignored, and no progress follows.
            new ReadingAllVideoFiles(context, this).execute();
        } catch (Exception unused) {

        }
    }

    @Override
    public void checkScanFinish() {
        Intent intent = new Intent(ScanningVideoActivity.this, DuplicateVideosActivity.class);
        // CLEAR_TOP reuses an existing DuplicateVideosActivity in the task and closes anything
        // above it, instead of opening a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "tS" extra is "videos" here, telling the result screen which kind of scan produced
        // it.
        intent.putExtra("tS", "videos");
        startActivity(intent);
        // Finishing removes this screen, so Back from the results skips the finished scan.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Builds a fresh ReadingAllVideoFiles with this activity for the dialog, apart from the
        // task started in scanForDuplicateFiles.
        new PopUp(ScanningVideoActivity.this,this).showAlertStopScanningVideo(new ReadingAllVideoFiles(this,this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);

        LinearLayout llBanner = findViewById(R.id.llBanner);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        // The static field and the context are set before initUi and the scan. The task and
        // updateUi rely on the context being non-null.
        scanningVideoActivity = this;
        context = getApplicationContext();
        initUi();
        scanForDuplicateFiles();
    }

    /**
     * Uses the dark palette only when theme_position_done is non-null and non-empty and
     * theme_position is not 0. For example, position 3 gives black backgrounds and white text. A
     * missing done value or position 0 gives white backgrounds and black text. The static
     * MainActivity.ll_top_option is recolored too, so it must exist, and initUi must have run.
     */
    public void getThemeColor() {
        if (AppGlobal.getStringPreference(ScanningVideoActivity.this,"theme_position_done")!=null&&
            !AppGlobal.getStringPreference(ScanningVideoActivity.this,"theme_position_done").equalsIgnoreCase(""))
        {
            if (AppGlobal.getIntegerPreference(ScanningVideoActivity.this,"theme_position")==0)
            {
                MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_background.setBackgroundColor(Color.parseColor("#ffffff"));
                tvScanning_1.setTextColor(Color.parseColor("#000000"));
                tvScanning_2.setTextColor(Color.parseColor("#000000"));
                tvCount.setTextColor(Color.parseColor("#000000"));

            }
            else
            {
                MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#000000"));
                ll_background.setBackgroundColor(Color.parseColor("#000000"));
                tvScanning_1.setTextColor(Color.parseColor("#ffffff"));
                tvScanning_2.setTextColor(Color.parseColor("#ffffff"));
                tvCount.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        else
        {
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            ll_background.setBackgroundColor(Color.parseColor("#ffffff"));
            tvScanning_1.setTextColor(Color.parseColor("#000000"));
            tvScanning_2.setTextColor(Color.parseColor("#000000"));
            tvCount.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateUi(final String... progress) {
        // Checked before posting to the UI thread, so updates sent after a stop are discarded.
        if (!DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // progress[0] is the phase and progress[1] the text. "sorting" hides the count and
                    // shows the text in tvScanning_1.
                    if (progress[0].equalsIgnoreCase("scanning")) {
                         // A scanning update never restores tvCount's visibility, so after a
                         // sorting update hides it, it stays gone.
                         tvCount.setText(progress[1]);
                        tvScanning_2.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (progress[0].equalsIgnoreCase("sorting")) {

                         tvCount.setVisibility(View.GONE);
                         tvScanning_1.setText(progress[1]);
                         tvScanning_2.setVisibility(View.GONE);
                        return;
                    }
                }
            });
        }
    }
}
