/*
 * Shows a full-screen progress page while audio files are scanned for duplicates, then moves to
 * the audio results screen. onCreate publishes the instance in a static field, binds the labels
 * and starts a ReadingAllAudioFiles task. The task reports back through SearchListener, with
 * updateUi for progress text and checkScanFinish on completion. The back key opens a stop-scanning
 * prompt instead of leaving.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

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
import galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile.ReadingAllAudioFiles;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngAudioActivity extends AppCompatActivity implements SearchListener {
    /**
     * Set in onCreate before the scan starts, because both the scan task and the stop-flag check
     * in updateUi receive it.
     */
    public static ScaninngAudioActivity scaninngAudioActivity;
    LinearLayout ll_background;

    TextView tvCount, tvScanning_1, tvScanning_2;


    private void initUi() {
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        GifImageView gifScanning = findViewById(R.id.gifScanning);
        tvCount = findViewById(R.id.tvCount);
        tvScanning_1 = findViewById(R.id.tvScanning_1);
        tvScanning_2 = findViewById(R.id.tvScanning_2);
        ll_background = findViewById(R.id.ll_background);
    }

    /**
     * Any exception while creating or starting the task is caught and dropped, which leaves the
     * page on its progress view.
     */
    private void scanForDuplicateFiles() {
        try {
            new ReadingAllAudioFiles(scaninngAudioActivity, this).execute();
        } catch (Exception e) {
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing results instance. Finishing
     * this page keeps back from returning to a completed scan.
     */
    @Override
    public void checkScanFinish() {
        Intent intent = new Intent(this, DuplicateAudiosActivity.class);
        // "tS" carries "audios" to the result screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tS", "audios");
        startActivity(intent);
        finish();
    }

    /**
     * Does not call super, so the PopUp prompt decides what happens. It is handed a new
     * ReadingAllAudioFiles instance.
     */
    public void onBackPressed() {
        new PopUp(this, this).showAlertStopScanningAudio(new ReadingAllAudioFiles(this, this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        scaninngAudioActivity = this;
        initUi();
        scanForDuplicateFiles();
    }

    /**
     * A missing or empty "theme_position_done", or a "theme_position" of 0, gives a white
     * background with black text. Any other position gives black with white text, and
     * MainActivity's static top bar is recoloured to match.
     */
    public void getThemeColor() {
        if (AppGlobal.getStringPreference(this, "theme_position_done") == null || AppGlobal.getStringPreference(this, "theme_position_done").equalsIgnoreCase("")) {
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            ll_background.setBackgroundColor(Color.parseColor("#ffffff"));
            tvScanning_1.setTextColor(Color.parseColor("#000000"));
            tvScanning_2.setTextColor(Color.parseColor("#000000"));
            tvCount.setTextColor(Color.parseColor("#000000"));
        } else if (AppGlobal.getIntegerPreference(this, "theme_position") == 0) {
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            ll_background.setBackgroundColor(Color.parseColor("#ffffff"));
            tvScanning_1.setTextColor(Color.parseColor("#000000"));
            tvScanning_2.setTextColor(Color.parseColor("#000000"));
            tvCount.setTextColor(Color.parseColor("#000000"));
        } else {
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#000000"));
            ll_background.setBackgroundColor(Color.parseColor("#000000"));
            tvScanning_1.setTextColor(Color.parseColor("#ffffff"));
            tvScanning_2.setTextColor(Color.parseColor("#ffffff"));
            tvCount.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void updateUi(final String... progress) {

        if (!DuplicateFileRemoverSharedPreferences.isScannigStop(scaninngAudioActivity)) {

            runOnUiThread(new Runnable() {
                public void run() {
                    if (progress[0].equalsIgnoreCase("scanning")) {
                        tvCount.setText(progress[1]);
                        tvScanning_2.setVisibility(View.VISIBLE);
                    } else if (progress[0].equalsIgnoreCase("sorting")) {
                        tvCount.setVisibility(View.GONE);
                        tvScanning_1.setText(progress[1]);
                        tvScanning_2.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
