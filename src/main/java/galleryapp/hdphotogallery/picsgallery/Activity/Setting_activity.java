/*
 * Builds the settings screen: it loads a small banner ad, reads the saved slideshow delay, page
 * animation, dark mode and camera shortcut choices into the views, then wires each row to a
 * dialog, another screen, an outside intent or a preference write. Saved values travel both ways
 * through SharedPrefStore and AppGlobal preferences. initView reads them once, and the listeners
 * set up by setClickEvent write them back and refresh the matching label. The two pick dialogs
 * share animationList and the seconds label with initView, so the saved animation index and the
 * delay label depend on the same conventions in each place.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import com.facebook.shimmer.ShimmerFrameLayout;

import galleryapp.hdphotogallery.picsgallery.Adapter.AnimationAdapter;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SharedPrefStore;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import java.util.ArrayList;

public class Setting_activity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener {
    RelativeLayout linearFragmentSetting;

    RelativeLayout ll_animation, ll_about;

    RelativeLayout ll_slideshow, ll_dark_mode, ll_camera;
    RelativeLayout ll_privacy_policy;
    RelativeLayout ll_share;
    TextView settings_slideshow, settingsAnimation;


    SwitchCompat switch_dark, switch_camera;
    ImageView back_new;
    RelativeLayout ll_rate_us;
    SharedPrefStore sharedPrefStore;
    AlertDialog alertdialog;
    /**
     * Display names of page animations. A saved animation is an index into this list, so
     * reordering entries changes which name an already saved index shows.
     */
    ArrayList<String> animationList = new ArrayList<>();
    /**
     * Last delay picked in the slideshow timer dialog, in milliseconds. It starts at 1000 and each
     * pick overwrites it before it is saved.
     */
    int delay=1000;
    /**
     * Delay read from preferences in initView, used there only to build the seconds label.
     */
    int lastSelectedDelay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings);
        // Reaches into MainActivity's static delete button and hides it, so MainActivity must have
        // set that field before this screen starts.
        MainActivity.btnDelete.setVisibility(View.GONE);
        linearFragmentSetting=findViewById(R.id.linear_fragment_setting);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_bannermain);
        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_container_native_small);
        // Fills the banner frame with an ad, passing along the shimmer layout found just above.
        LoadAds.loadsmallBanner(this, fl_adplaceholder, shimmerFrameLayout);
        initView();


    }

    /**
     * Must run after setContentView, because it looks up every row, switch and label, restores
     * their saved state and only then attaches the listeners.
     */
    public void initView() {

        sharedPrefStore = new SharedPrefStore(this);

        ll_animation = findViewById(R.id.ll_animation);
        ll_dark_mode = findViewById(R.id.ll_dark_mode);
        ll_camera = findViewById(R.id.ll_camera);
        ll_slideshow = findViewById(R.id.ll_slideshow);
        ll_about = findViewById(R.id.ll_about);
        ll_privacy_policy = findViewById(R.id.ll_privacy_policy);
        ll_share = findViewById(R.id.ll_share);
        ll_rate_us = findViewById(R.id.ll_rate_us);
        switch_dark = findViewById(R.id.switch_dark);
        switch_camera = findViewById(R.id.switch_camera);
        settingsAnimation = findViewById(R.id.settingsAnimation);
        settings_slideshow = findViewById(R.id.settings_slideshow);
        back_new = findViewById(R.id.back_new);
        back_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        animationList.add("Accordion");
        animationList.add("Background to Foreground");
        animationList.add("Cube");
        animationList.add("Default");
        animationList.add("Foreground to Background");
        animationList.add("Rotate Down");
        animationList.add("Rotate Up");
        animationList.add("Stack");
        animationList.add("Tablet");
        animationList.add("Zoom in");
        animationList.add("Zoom Outside");
        animationList.add("Zoom Out");
        lastSelectedDelay = sharedPrefStore.getSelectedDelay();
        String string = lastSelectedDelay +"";
        // Turns the saved milliseconds into whole seconds by dropping the last three digits. For
        // example, 3000 becomes "3" and the label reads "3 Second". This expects a value of at
        // least four digits.
        String subString = string.substring(0, string.length() -3);
        settings_slideshow.setText(subString+" Second");
        // The animation index is read only once the dialog has stored a non-empty
        // "animation_position_done" flag. Until then the label shows "Default", which matches that
        // entry in animationList.
        if (AppGlobal.getStringPreference(this,"animation_position_done") != null&&!AppGlobal.getStringPreference(this,"animation_position_done").equalsIgnoreCase("")){
            int position = AppGlobal.getIntegerPreference(this,"animation_position");
            // The stored index goes straight into animationList.get, so it must stay within 0 to
            // 11 for the twelve names above.
            settingsAnimation.setText(animationList.get(position));
        }else {
            settingsAnimation.setText("Default");
        }
        boolean switchState = sharedPrefStore.getBooleanPreferenceDark("dark_mode_enabled", false);
        // The switch is restored here, before setClickEvent attaches its listener, so this initial
        // setChecked neither writes the preference nor changes the night mode. The flag defaults
        // to off.
        if(switchState) {
            // Set the switch state to enabled
            switch_dark.setChecked(switchState);
        } else {
            // Set the switch state to disabled
            switch_dark.setChecked(switchState);
        }
        // The camera shortcut counts as on when nothing has been saved yet.
        boolean switchStateCamera = sharedPrefStore.getBooleanPreference("camera_shortcut_enabled", true);
        switch_camera.setChecked(switchStateCamera);

        setClickEvent();


    }

    /**
     * Each row either opens one of the two pick dialogs, launches another screen or intent, or
     * writes a preference. The switches write their preference on every change.
     */
    private void setClickEvent() {
        ll_animation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetAnimationDialog(animationList);
            }
        });
        ll_slideshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlideshowTimerDialog();
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Sends a plain-text message holding the store listing address, built from
                    // this app's package name, through the system chooser. Any failure is only
                    // printed.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getString(R.string.app_name));
                    String sAux = "Hey check out my app at: \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(sendIntent, "Share Using"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ll_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the store app's market: scheme first. If no activity handles it, the
                    // catch opens the same listing over http instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        ll_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting_activity.this, Privacy_policy.class));
            }
        });
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Setting_activity.this, AboutAppActivity.class);
                startActivity(intent);
            }
        });

        switch_dark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved before the night mode changes, so it persists even though
                // setDefaultNightMode recreates running activities.
                sharedPrefStore.setBooleanPreferenceDark("dark_mode_enabled", isChecked);

                if (isChecked) {
                    // Switch is on (dark mode enabled)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    // Switch is off (dark mode disabled)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
        });
        switch_camera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the preference is written here; apart from that, the code just logs a line.
                sharedPrefStore.setBooleanPreference("camera_shortcut_enabled", isChecked);
                if (isChecked) {
                    // Switch is on (Camera Shortcut Enabled)
                    Log.e("Camera Shortcut", "Camera Shortcut Enabled");
                } else {
                    // Switch is off (Camera Shortcut Disabled)
                    Log.e("Camera Shortcut", "Camera Shortcut Disabled");
                }
            }
        });


    }

    /**
     * Shows five fixed choices, 1 to 5 seconds. The dialog is kept in the alertdialog field
     * because updateDelayAndDismiss closes it from the click handlers.
     */
    private void SlideshowTimerDialog() {
        alertdialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.dialog_spinner_list1, null);
        TextView tv = dialoglayout.findViewById(R.id.bank_list_header);
        tv.setText("Slideshow Timer");


        TextView txt_1 = dialoglayout.findViewById(R.id.txt_1);
        TextView txt_2 = dialoglayout.findViewById(R.id.txt_2);
        TextView txt_3 = dialoglayout.findViewById(R.id.txt_3);
        TextView txt_4 = dialoglayout.findViewById(R.id.txt_4);
        TextView txt_5 = dialoglayout.findViewById(R.id.txt_5);

        txt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option stores its milliseconds in the delay field and hands the same value
                // to updateDelayAndDismiss.
                delay = 1000;
                updateDelayAndDismiss(delay);
            }
        });

        txt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delay = 2000;
                updateDelayAndDismiss(delay);
            }
        });

        txt_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delay = 3000;
                updateDelayAndDismiss(delay);
            }
        });

        txt_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delay = 4000;
                updateDelayAndDismiss(delay);
            }
        });

        txt_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delay = 5000;
                updateDelayAndDismiss(delay);
            }
        });

        alertdialog.setView(dialoglayout);
        // Sets the window animation style before show, so it applies to the dialog's opening.
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;

        alertdialog.show();
    }
    /**
     * Saves the pick and rewrites the label with the same seconds conversion as initView (2000
     * gives "2 Second"). It closes the dialog last.
     */
    private void updateDelayAndDismiss(int delay) {
        sharedPrefStore.saveSelectedDelay(delay);

        String string = String.valueOf(delay);
        String substring = string.substring(0, string.length() - 3);
        settings_slideshow.setText(substring + " Second");

        alertdialog.dismiss();
    }


    /**
     * Lists the names through AnimationAdapter. A tap stores the done flag and the tapped index,
     * shows that name and closes the dialog. The local alertdialog hides the field of the same
     * name, so the slideshow dialog's reference is left alone.
     */
    public void openSetAnimationDialog(final ArrayList<String> value) {
        final AlertDialog alertdialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.dialog_spinner_list, null);

        TextView tv = dialoglayout.findViewById(R.id.bank_list_header);
        tv.setText("Select Animation");

        ListView listView = dialoglayout.findViewById(R.id.list_bank);
        AnimationAdapter listAdapter = new AnimationAdapter(Setting_activity.this, value);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The argument order is context, value, key, so this writes "done" under the
                // "animation_position_done" key that initView checks.
                AppGlobal.setStringPreference(Setting_activity.this, "done", "animation_position_done");
                // Saves the position, not the name, so it means the same animation only while the
                // list order stays fixed.
                AppGlobal.setIntegerPreference(Setting_activity.this, position, "animation_position");
                settingsAnimation.setText(value.get(position));
                alertdialog.dismiss();
            }
        });
        alertdialog.setView(dialoglayout);
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void onClick(View v) {

    }
}
