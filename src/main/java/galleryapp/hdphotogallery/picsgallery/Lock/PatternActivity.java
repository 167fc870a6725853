/*
 * Lets the user set a lock pattern by drawing it twice on a PatternLockView. The listener's
 * onComplete appends each drawing of at least four dots, as the list's string form, to
 * firstPattern or confirmPattern, then calls verifyPattern. verifyPattern switches to confirm mode
 * after the first drawing. When both strings match, it saves the pattern under "newpattern" in
 * "lock_prefs" and enables the lock; when they differ, it resets both strings and the prompt.
 * firstPattern, confirmPattern and isConfirming are the state shared between the listener and
 * verifyPattern.
 */
package galleryapp.hdphotogallery.picsgallery.Lock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import galleryapp.hdphotogallery.picsgallery.Lock.patternlockview.PatternLockView;
import galleryapp.hdphotogallery.picsgallery.R;

import app.gallery.lock.store.pattern.listener.PatternListener;
import app.gallery.lock.store.pattern.utils.ResourceHelper;
import gallery.app.core.lock.LockStateChecker;
import gallery.app.core.ui.base.BaseActivity;

import java.util.List;

public class PatternActivity extends BaseActivity {

    public PatternLockView patternLockView;

    /**
     * String forms of the first and confirming drawings; an empty string means that drawing has
     * not been made yet.
     */
    public String firstPattern = "";
    public String confirmPattern = "";
    /**
     * Set by verifyPattern after the first drawing so the next drawing goes to confirmPattern
     * instead of firstPattern.
     */
    public Boolean isConfirming = false;

    public TextView statusText;
    public LockStateChecker lockStore;

    public PatternListener patternListener = new PatternListener() {
        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
        @Override
        public void onComplete(List<PatternLockView.Dot> list) {
            // The first drawing is recorded, the second one is taken as its confirmation
            if (list.size() >= 4) {
                // First drawing only: once isConfirming is true, or firstPattern already holds
                // more than three characters, later drawings skip this branch.
                if (!isConfirming && firstPattern.length() <= 3) {
                    firstPattern += list;
                }

                // On the second drawing isConfirming is true and confirmPattern is still empty, so
                // that drawing is stored here; two drawings with equal string forms then count as
                // a match in verifyPattern.
                if ((firstPattern.length() <= 3 || isConfirming) && confirmPattern.length() <= 3) {
                    confirmPattern += list;
                }

                verifyPattern();
            }
            // Runs after every completed drawing, including ones under four dots, clearing the
            // view 300 ms later so the next attempt starts blank.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    patternLockView.clearPattern();
                }
            }, 300);
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> list) {
            // While three or fewer dots are drawn, the wrong-state color is set to white and the
            // minimum-length hint is shown; onComplete ignores such short drawings.
            if (list.size() <=3 )
            {patternLockView.setWrongStateColor(ResourceHelper.getColor(PatternActivity.this, R.color.white));
                statusText.setText("Pls select atleast 4 dots");
    }}

        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }
    };

    /**
     * Reached from the back key and from verifyPattern after a successful save, ending the
     * activity either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pattern);

        // Used by verifyPattern to mark the lock as enabled once a pattern is saved.
        lockStore = new LockStateChecker(this);
        statusText = this.findViewById(R.id.profile_name);


        patternLockView = this.findViewById(R.id.patter_lock_view);
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) ResourceHelper.getDimension(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int) ResourceHelper.getDimension(this, R.dimen.pattern_lock_dot_selected_size));
        patternLockView.setPathWidth((int) ResourceHelper.getDimension(this, R.dimen.pattern_lock_path_width));
        patternLockView.setAspectRatioEnabled(true);
        patternLockView.setAspectRatio(2);
        patternLockView.setViewMode(0);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setCorrectStateColor(ResourceHelper.getColor(this, R.color.white));
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
        // The listener is added last, after statusText and the view are set, because its callbacks
        // write to both.
        patternLockView.addPatternLockListener(this.patternListener);
    }

    /**
     * Drives the two-step flow: first drawing → confirm mode; matching second drawing → save and
     * exit; differing second drawing → start over.
     */
    public void verifyPattern() {
        // Matches right after the first drawing, while confirmPattern is still empty, and switches
        // the prompt to confirmation.
        if (firstPattern.length() >= 3 && confirmPattern.length() == 0) {
            isConfirming = true;

            statusText.setText("Please confirm your pattern");

            confirmPattern = "";
        }
        // Both strings are equal and non-empty: the confirmed string is written to "lock_prefs",
        // the lock is enabled and the screen closes.
        if (firstPattern.equals(confirmPattern) && confirmPattern.length()>=3) {
            SharedPreferences sp_build;
            SharedPreferences.Editor editor_build;
            sp_build = getSharedPreferences("lock_prefs", MODE_PRIVATE);
            editor_build = sp_build.edit();
            editor_build.putString("newpattern", confirmPattern);
            editor_build.apply();

            SharedPreferences sp = getSharedPreferences("lock_prefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("newpattern",confirmPattern);
            editor.apply();
            lockStore.setLockEnabled(true);
            Toast.makeText(PatternActivity.this, "set successfully", Toast.LENGTH_SHORT).show();
            Log.d("newpattern","pattern saved");

            onBackPressed();

        } else if (!firstPattern.equals(confirmPattern) && confirmPattern.length() >= 3) {
            firstPattern = "";
            confirmPattern = "";

            isConfirming = false;
            statusText.setText(R.string.lock_draw_pattern);
        }
    }}
