/*
 * Activity that shows the activity_main layout on top of BaseActivity's setup and adds no
 * behaviour of its own.
 */
package galleryapp.hdphotogallery.picsgallery.Lock;

import android.os.Bundle;

import galleryapp.hdphotogallery.picsgallery.R;

import gallery.app.core.ui.base.BaseActivity;

public class LockSettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
