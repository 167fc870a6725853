/*
 * Unlock screen that checks a drawn pattern against the secret stored in lock_prefs. The secret is
 * read once, when the view is made, and compared with the string form of the completed dot list,
 * so it must have been saved in that same form. On a match it either ends the settings flow by
 * turning the lock off, or moves on to the splash screen, and finishes this activity in both
 * cases. On a mismatch the view changes mode and a toast is shown.
 */
package gallery.app.core.lock;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import app.gallery.lock.store.pattern.listener.PatternListener;
import galleryapp.hdphotogallery.picsgallery.Activity.SplashActivity;
import galleryapp.hdphotogallery.picsgallery.Lock.patternlockview.PatternLockView;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.activities.SettingsActivity;

/**
 * Pattern unlock: the drawn dots must give the stored "newpattern" text. Like LockPinFragment, in
 * the settings flow a match turns the lock off and returns to SettingsActivity, otherwise it opens
 * the app.
 */
public class PatternFragment extends Fragment {

    public PatternLockView patternLockView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pattern_lock, container, false);
        // Read once; a secret saved after this view is built is not seen until the view is
        // recreated.
        final String savedPattern = getActivity().getSharedPreferences("lock_prefs", Context.MODE_PRIVATE).getString("newpattern", "");
        patternLockView = rootView.findViewById(R.id.patter_lock_view);
        patternLockView.setDotNormalSize((int) getResources().getDimension(R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int) getResources().getDimension(R.dimen.pattern_lock_dot_selected_size));
        patternLockView.setPathWidth((int) getResources().getDimension(R.dimen.pattern_lock_path_width));
        patternLockView.setAspectRatioEnabled(true);
        patternLockView.addPatternLockListener(new PatternListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> pattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                if (savedPattern.equals(pattern.toString())) {
                    Intent home;
                    if (SettingsActivity.pinFlowActive) {
                        // The static flag is cleared before leaving, so a later unlock outside
                        // settings goes to the splash screen.
                        SettingsActivity.pinFlowActive = false;
                        // Disabling the lock also removes the stored pattern.
                        new LockStateChecker(getActivity()).setLockEnabled(false);
                        home = new Intent(getActivity(), SettingsActivity.class);
                    } else {
                        home = new Intent(getActivity(), SplashActivity.class);
                    }
                    startActivity(home);
                    // Finishing removes the lock screen, so Back from the next screen does not
                    // return to it.
                    getActivity().finish();
                } else {
                    patternLockView.setViewMode(1);
                    Toast.makeText(getActivity(), "Incorrect Pattern", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCleared() {
            }
        });
        return rootView;
    }
}
