/*
 * Fills the about layout's version text from the build's version name and wires its back icon to
 * the normal Back handling.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import galleryapp.hdphotogallery.picsgallery.BuildConfig;
import galleryapp.hdphotogallery.picsgallery.R;

/**
 * Shows the app name and version; the back icon closes it.
 */
public class AboutAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        ((TextView) findViewById(R.id.txt_version)).setText("Version " + BuildConfig.VERSION_NAME);
        findViewById(R.id.back_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default Back handling, which finishes this activity when nothing else consumes
                // it.
                onBackPressed();
            }
        });
    }
}
