/*
 * Full-screen rate-us prompt that pauses OpenDialogService while it is open. On create it calls
 * OpenDialogService.removeCallback and stops the service; onDestroy starts it again, so every way
 * of closing brings the service back. The rate button opens the store listing and saves a
 * preference through AppGlobal before finishing, the exit button just finishes, and the back key
 * does nothing.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import galleryapp.hdphotogallery.picsgallery.IntentService.OpenDialogService;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

public class DialogRateUs extends AppCompatActivity {
    FrameLayout rateUsSure, fl_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_rate_us);
        Log.e("dialog", "{dialog");
        intiView();

    }

    private void intiView() {
        OpenDialogService.removeCallback();
        stopService(new Intent(this, OpenDialogService.class));

        rateUsSure = findViewById(R.id.fl_rateus);
        fl_exit = findViewById(R.id.fl_exit);
        setCLickEvent();


    }

    private void setCLickEvent() {
        rateUsSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = getPackageName();
                try {
                    // The market scheme goes to a store app; if none can handle it, the web
                    // listing opens instead. If that second start also throws, the exception
                    // leaves onClick, and the preference is neither saved nor the activity
                    // finished.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }AppGlobal.setStringPreference(DialogRateUs.this, "Done", "RATEUSTIMING");
                finish();

            }
        });
        fl_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every close, including after the store opens, so the service stopped in intiView
        // is started again.
        startService(new Intent(this, OpenDialogService.class));
    }
}
