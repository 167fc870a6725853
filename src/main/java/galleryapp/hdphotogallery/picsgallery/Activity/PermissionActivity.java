/*
 * Picks the storage permissions that match the running Android version and asks for them when the
 * button is tapped. Both the tap and the request result check the real granted state through
 * allGranted. Only a full grant reaches openMain, which records the grant, starts MainActivity and
 * finishes this screen.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SharedPrefStore;

/**
 * Asks for the media read permission; once it is granted, stores Permission=true and opens
 * MainActivity.
 */
public class PermissionActivity extends AppCompatActivity {
    static final int REQUEST_MEDIA = 101;
    String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // API 33 and up split media reading into separate image and video permissions. API 29 and
        // below also ask for write access, and 30 to 32 ask for read access only.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else if (Build.VERSION.SDK_INT <= 29) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        Button btnAllow = findViewById(R.id.btnAllow);
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allGranted()) {
                    openMain();
                } else {
                    ActivityCompat.requestPermissions(PermissionActivity.this, permissions, REQUEST_MEDIA);
                }
            }
        });
    }

    boolean allGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the live permission state rather than grantResults. After a refusal nothing
        // happens, and the user stays here to tap again.
        if (requestCode == REQUEST_MEDIA && allGranted()) {
            openMain();
        }
    }

    void openMain() {
        new SharedPrefStore(this).putPermission(true);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }
}
