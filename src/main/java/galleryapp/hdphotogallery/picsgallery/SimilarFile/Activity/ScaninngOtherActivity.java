/*
 * Shows the scanning screen while a ReadingAllOtherFiles task looks for duplicate non-media files,
 * then opens DuplicateOthersActivity. onCreate inflates the layout and stores this instance in a
 * static field. It then calls initUi to look up the views and scanForDuplicateFiles to start the
 * task, in that order. The task gets this activity as both its context and its listener. Through
 * the SearchListener methods, updateUi shows phase text unless the stop flag is set, and
 * checkScanFinish opens the result screen and finishes this one. Back shows a PopUp dialog about
 * stopping the scan.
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
import galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile.ReadingAllOtherFiles;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngOtherActivity extends AppCompatActivity implements
    SearchListener {

    /**
     * Static handle to the current instance. The scan also uses it as its context, so it must be
     * set before the task starts.
     */
    public static ScaninngOtherActivity scaninngOtherActivity;
    TextView tvCount,tvScanning_1,tvScanning_2;
    LinearLayout ll_background;

    /**
     * Only looks up views. Here onCreate, not initUi, starts the scan.
     */
    private void initUi() {
        final FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        GifImageView gifImageView = findViewById(R.id.gifScanning);
        tvCount = findViewById(R.id.tvCount);
        tvScanning_1 = findViewById(R.id.tvScanning_1);
        tvScanning_2 = findViewById(R.id.tvScanning_2);
        ll_background = findViewById(R.id.ll_background);
    }

    private void scanForDuplicateFiles() {
        try {
            // The static instance is passed as the context. onCreate has just assigned it, so it
            // is this activity rather than the application context.
            new ReadingAllOtherFiles(scaninngOtherActivity, this).execute();
        } catch (Exception unused) {
        }
    }

    @Override
    public void checkScanFinish() {
        Intent intent = new Intent(ScaninngOtherActivity.this, DuplicateOthersActivity.class);
        // With CLEAR_TOP, if a DuplicateOthersActivity is already in the task, the screens above
        // it are closed and that instance is brought forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "tS" extra carries "others" to the result screen. The video screen sends "videos"
        // under the same key.
        intent.putExtra("tS", "others");
        startActivity(intent);
        // Finishing here keeps Back on the result screen from returning to a completed scan.
        finish();
    }

    @Override
    public void onBackPressed() {
         // The dialog is given a new ReadingAllOtherFiles built with this activity, separate from
         // the task already running.
         new PopUp(ScaninngOtherActivity.this,this).showAlertStopScanningOther(new ReadingAllOtherFiles(this,this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);
        // The static field is assigned before scanForDuplicateFiles reads it. If that order were
        // swapped, the task would be built with a null or stale context.
        scaninngOtherActivity = this;
        initUi();
        scanForDuplicateFiles();
    }

    /**
     * Picks the dark palette only when theme_position_done is non-null and non-empty and
     * theme_position is non-zero. For example, position 1 gives black backgrounds and white text.
     * Every other case gives white backgrounds and black text. It touches MainActivity's static
     * ll_top_option as well as this screen's views, so initUi must have run first.
     */
    public void getThemeColor() {
        if (AppGlobal.getStringPreference(ScaninngOtherActivity.this,"theme_position_done")!=null&&
            !AppGlobal.getStringPreference(ScaninngOtherActivity.this,"theme_position_done").equalsIgnoreCase(""))
        {
            if (AppGlobal.getIntegerPreference(ScaninngOtherActivity.this,"theme_position")==0)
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
        // The stop flag is read through the static instance before posting, so updates that arrive
        // after a stop are dropped without touching the views.
        if (!DuplicateFileRemoverSharedPreferences.isScannigStop(scaninngOtherActivity)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // progress[0] is the phase and progress[1] the text. An unknown phase is a no-op.
                    if (progress[0].equalsIgnoreCase("scanning")) {
                         // Sets only the text. tvCount keeps whatever visibility it has, so after
                         // a sorting update has hidden it, it stays hidden.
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
