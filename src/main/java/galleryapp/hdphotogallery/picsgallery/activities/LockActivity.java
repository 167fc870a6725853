/*
 * Gates entry to the gallery behind a stored lock. onCreate reads the "newpattern" string from the
 * private "lock_prefs" preferences and asks LockStateChecker whether locking is on. If it is, a
 * LockPinFragment or a PatternFragment goes into the fm_pin container; otherwise the activity
 * hands over to SplashActivity and finishes. It also clears MyApplication.mainActive, which
 * MainActivity sets to true when it is created.
 */
package galleryapp.hdphotogallery.picsgallery.activities;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;
import galleryapp.hdphotogallery.picsgallery.MyApplication;
import galleryapp.hdphotogallery.picsgallery.Lock.LockPinFragment;
import galleryapp.hdphotogallery.picsgallery.R;

import gallery.app.core.lock.PatternFragment;
import gallery.app.core.lock.LockStateChecker;
import gallery.app.core.ui.base.BaseActivity;

public class LockActivity extends BaseActivity {

    public FrameLayout pinContainer;
    public LockStateChecker lockStateChecker;

    @Override
    public void updateUiElements() {
        super.updateUiElements();
    }

    // load the splash activity
    public final void openSplashDelayed() {
        // A zero delay still goes through the main looper's queue, so the launch runs after
        // onCreate has returned; finish() then drops this screen from the task.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LockActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        }, 0);
    }

    //load pin fragment
    public void showPinFragment() {
        LockPinFragment lockPinFragment = new LockPinFragment();
        // Uses the platform fragment manager, not the support one, and replace swaps out whatever
        // already sits in fm_pin; pattern setup below works the same way.
        FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.replace(R.id.fm_pin, lockPinFragment);
        fm.addToBackStack(null);
        fm.commit();
    }

    public void showPatternFragment() {
        PatternFragment pf = new PatternFragment();
        FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.replace(R.id.fm_pin, pf);
        fm.addToBackStack(null);
        fm.commit();
    }

    // get the pin/pattern lock values

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock);
        MyApplication.mainActive = false;

        pinContainer = findViewById(R.id.fm_pin);

        SharedPreferences preferences = getSharedPreferences("lock_prefs",(MODE_PRIVATE));
        // The "" default has length 0, so with no stored value an enabled lock still falls through
        // to the splash screen.
        String newpattern = preferences.getString("newpattern","");

        lockStateChecker = new LockStateChecker(LockActivity.this);

        // a 4-character value is a PIN, any other value of 3 or more characters a pattern
        if (lockStateChecker.isLockEnabled()) {
            // Example: "1234" shows the PIN screen, "12345" or "123" the pattern screen, and "12"
            // goes to the splash.
            if (newpattern.length() == 4) {
                showPinFragment();
            } else if (newpattern.length() >= 3) {
                showPatternFragment();
            } else {
                openSplashDelayed();
            }
        } else {
            openSplashDelayed();
        }
    }

    @Override
    public void onBackPressed() {
        // Nothing stands under the lock view, so Back leaves the gate instead of popping it.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
