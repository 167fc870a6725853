/*
 * Shows a full-screen progress screen while a ReadingAllImageFiles task scans for duplicate
 * images, then opens DuplicateImageActivity. onCreate inflates the layout, stores this instance in
 * a static field and the application context in a field, then calls initUi. initUi looks up the
 * text views and only then starts the task, so the views that updateUi writes to already exist.
 * This activity is handed to the task and implements SearchListener. updateUi posts phase text to
 * the UI thread unless the shared stop flag is set. checkScanFinish writes two preference flags,
 * starts the result screen and finishes this one. Back opens a PopUp dialog about stopping the
 * scan.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile.ReadingAllImageFiles;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import pl.droidsonroids.gif.GifImageView;

public class ScaninngImageActivity extends AppCompatActivity implements
    SearchListener {
    private Cursor cursor;
    /**
     * Static handle to the most recently created instance, assigned in onCreate and not cleared
     * anywhere in this class.
     */
    public static ScaninngImageActivity scaninngImageActivity;
    private final int STORAGE_PERMISSION_CODE = 35;
    FrameLayout frameLayout;
    private String path;
    Context context;
    TextView tvCount,tvScanning_1,tvScanning_2;
    LinearLayout ll_background;
    private void initUi() {
        GifImageView gifImageView = findViewById(R.id.gifScanning);
        tvCount = findViewById(R.id.tvCount);
        tvScanning_1 = findViewById(R.id.tvScanning_1);
        tvScanning_2 = findViewById(R.id.tvScanning_2);
        ll_background = findViewById(R.id.ll_background);
        // The scan starts last, after all four views are assigned, because its progress callbacks
        // write to them.
        scanForDuplicateFiles();
       
    }

    private void scanForDuplicateFiles() {
        try {
            // The task gets the application context and this activity. Any exception thrown while
            // building or starting it is caught and ignored, so the screen stays up with no
            // progress.
            new ReadingAllImageFiles(context, this).execute();
        } catch (Exception unused) {

        }
    }

    @Override
    public void checkScanFinish() {
        // Both flags are written before the next screen starts, so they are already stored when it
        // opens.
        DuplicateFileRemoverSharedPreferences.setStopScanForNotification(context,true);
        DuplicateFileRemoverSharedPreferences.setNavigateFromHome(this,true);
        startActivity(new Intent(ScaninngImageActivity.this, DuplicateImageActivity.class));
        // finish() drops this screen from the back stack, so Back from the results does not return
        // to a finished scan.
        finish();
    }

    @Override
    public void onBackPressed() {
       // The dialog receives a newly built ReadingAllImageFiles, not the instance started in
       // scanForDuplicateFiles.
       new PopUp(context,this).showAlertStopScanningImage(new ReadingAllImageFiles(context, this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scanning);
        frameLayout = findViewById(R.id.fl_adplaceholder);
        scaninngImageActivity = this;
        context = getApplicationContext();
        initUi();
    }

    /**
     * Chooses a light or dark palette. The dark one is used only when theme_position_done is
     * non-null and non-empty and theme_position is not 0. For example, done "1" with position 2
     * gives black backgrounds and white text. A null or empty done value, or position 0, gives
     * white backgrounds and black text. It also recolors MainActivity's static ll_top_option, so
     * that view must already be set. It must run after initUi.
     */
    public void getThemeColor() {
        if (AppGlobal.getStringPreference(ScaninngImageActivity.this,"theme_position_done")!=null&&
            !AppGlobal.getStringPreference(ScaninngImageActivity.this,"theme_position_done").equalsIgnoreCase(""))
        {
            if (AppGlobal.getIntegerPreference(ScaninngImageActivity.this,"theme_position")==0)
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
        // The stop flag is read on the calling thread before posting, so progress reported after a
        // stop never reaches the views.
        if (!DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // progress[0] is the phase and progress[1] its text. "scanning" shows the count;
                    // "sorting" hides it and shows the text instead. Any other phase changes
                    // nothing.
                    if (progress[0].equalsIgnoreCase("scanning")) {
                         // Only the text changes here. Once a sorting update has hidden tvCount,
                         // later scanning updates do not make it visible again.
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
