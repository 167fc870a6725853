/*
 * Shows the settings screen: it reads the saved slideshow delay, page animation, dark mode and
 * camera shortcut choices, displays them, and writes changes back when the user picks new values.
 * onCreateView inflates the layout, hides MainActivity's static delete button, starts the banner
 * ad load and calls initView. initView finds the views, fills the animation names, shows the
 * stored values and finally calls setClickEvent to attach the handlers. The delay and the switch
 * states are stored through SharedPrefStore, while the animation index and its done flag are
 * stored through AppGlobal. Both dialogs are built on demand; the slideshow dialog is kept in a
 * field so that updateDelayAndDismiss can close it.
 */
package galleryapp.hdphotogallery.picsgallery.Fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import galleryapp.hdphotogallery.picsgallery.Activity.AboutAppActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.Privacy_policy;
import galleryapp.hdphotogallery.picsgallery.Adapter.AnimationAdapter;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SharedPrefStore;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import java.util.ArrayList;

public class FragmentSettings extends Fragment {
    View view;
    AlertDialog alertdialog;
    RelativeLayout ll_dark_mode, ll_camera, ll_animation, ll_slideshow, ll_about, ll_privacy_policy, ll_share, ll_rate_us, linearFragmentSetting;
    TextView settingsAnimation, settings_slideshow;
    ArrayList<String> animationList = new ArrayList<String>();
    LinearLayout linAnimation, linTheme, lin_camera, lin_slideshow;
    SwitchCompat switch_dark, switch_camera;
    SharedPrefStore sharedPrefStore;
    /**
     * lastSelectedDelay holds the stored delay read in initView. delay holds the milliseconds
     * chosen in the timer dialog and starts at 1000.
     */
    int lastSelectedDelay;
    int delay = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_settings, container, false);
        MainActivity.btnDelete.setVisibility(View.GONE);
        linearFragmentSetting = view.findViewById(R.id.linear_fragment_setting);
        // Banner loading is handed to LoadAds together with this layout's banner frame and shimmer
        // placeholder.
        LoadAds.loadsmallBanner(getActivity(), view.findViewById(R.id.fl_bannermain), view.findViewById(R.id.shimmer_container_native_small));
        //initview

        initView(view);

        return view;
    }

    public void initView(View view) {
        // The store is created here, before any stored value is read below.
        sharedPrefStore = new SharedPrefStore(getActivity());
        ll_animation = view.findViewById(R.id.ll_animation);
        ll_dark_mode = view.findViewById(R.id.ll_dark_mode);
        ll_camera = view.findViewById(R.id.ll_camera);
        ll_slideshow = view.findViewById(R.id.ll_slideshow);
        ll_about = view.findViewById(R.id.ll_about);
        ll_privacy_policy = view.findViewById(R.id.ll_privacy_policy);
        ll_share = view.findViewById(R.id.ll_share);
        ll_rate_us = view.findViewById(R.id.ll_rate_us);
        switch_dark = view.findViewById(R.id.switch_dark);
        switch_camera = view.findViewById(R.id.switch_camera);

        settingsAnimation = view.findViewById(R.id.settingsAnimation);
        settings_slideshow = view.findViewById(R.id.settings_slideshow);

        // The saved animation_position is an index into this list, so the order must stay fixed.
        // Inserting or reordering entries changes which name a stored index shows. The view is
        // created again after a back-stack pop, so the list is refilled, not appended to.
        animationList.clear();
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
        String lastSelect = String.valueOf(lastSelectedDelay);
        // The delay is stored in milliseconds, and cutting off the last three digits gives whole
        // seconds: 3000 gives "3", and 1500 gives "1". A value with fewer than three digits would
        // make substring throw, so the stored delay must be at least 100.
        lastSelect = lastSelect.substring(0, lastSelect.length() - 3);
        settings_slideshow.setText(lastSelect + " Second");


        // The done flag is written only when an animation is picked in the dialog. Until then the
        // label shows Default and the integer preference is not read. Once the flag is set, the
        // stored index must lie within animationList, or get throws IndexOutOfBoundsException.
        if (AppGlobal.getStringPreference(getActivity(), "animation_position_done") == null || AppGlobal.getStringPreference(getActivity(), "animation_position_done").equalsIgnoreCase("")) {
            settingsAnimation.setText("Default");
        } else {
            int answer = AppGlobal.getIntegerPreference(getActivity(), "animation_position");
            settingsAnimation.setText(animationList.get(answer));
        }

        // Dark mode reads as off when no value is stored.
        boolean isDarkModeEnabled = sharedPrefStore.getBooleanPreferenceDark("dark_mode_enabled", false);
        if (isDarkModeEnabled) {
            switch_dark.setChecked(isDarkModeEnabled);
        } else {
            switch_dark.setChecked(isDarkModeEnabled);
        }

        // The camera shortcut reads as on when no value is stored.
        boolean isCameraShortEnabled = sharedPrefStore.getBooleanPreference("camera_shortcut_enabled", true);
        switch_camera.setChecked(isCameraShortEnabled);

        // setClickEvent runs only after both switches are set, so restoring their state here does
        // not fire the listeners that save preferences and change the night mode.
        setClickEvent();
    }

    private void setClickEvent() {

        ll_animation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the field list, so the positions in the dialog match the indices that
                // initView reads back.
                openSetAnimationDialog(animationList);
            }
        });

        ll_slideshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlideshowTimerDialog();
            }
        });


        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {


                    // Shares plain text, with the app name as the subject and a store link built
                    // from the package name. Any exception is printed and otherwise ignored.
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String shareBody = getString(R.string.app_name);

                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            "Hey check out my app at: \n\nhttps://play.google.com/store/apps/details?id="
                                    + getActivity().getPackageName());
                    startActivity(Intent.createChooser(shareIntent, "Share Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        ll_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the market scheme first. If no installed app handles it, startActivity
                    // throws ActivityNotFoundException, and the web store page for the same
                    // package is opened instead.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });

        ll_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), Privacy_policy.class));
            }
        });

        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutAppActivity.class);
                startActivity(intent);
            }
        });

        // Saves the choice, then sets AppCompat's default night mode for the whole app to match
        // it.
        switch_dark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                sharedPrefStore.setBooleanPreferenceDark("dark_mode_enabled", isChecked);
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
        });
        switch_camera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Writing the preference is the only lasting effect here; the log line only
                // records which state was chosen.
                sharedPrefStore.setBooleanPreference("camera_shortcut_enabled", isChecked);

                if (isChecked) {
                    Log.e("Camera Shortcut", "Camera Shortcut Enabled");
                } else {
                    Log.e("Camera Shortcut", "Camera Shortcut Disabled");
                }
            }
        });
    }

    /**
     * Builds the timer dialog with five fixed choices of 1 to 5 seconds, held in milliseconds. The
     * dialog is stored in the field so that updateDelayAndDismiss, which each choice calls, can
     * close it; each new call replaces the field.
     */
    private void SlideshowTimerDialog() {
        alertdialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_spinner_list1, null);
        TextView headerTxt = dialogView.findViewById(R.id.bank_list_header);
        headerTxt.setText("Slideshow Timer");
        TextView txt_1 = dialogView.findViewById(R.id.txt_1);
        TextView txt_2 = dialogView.findViewById(R.id.txt_2);
        TextView txt_3 = dialogView.findViewById(R.id.txt_3);
        TextView txt_4 = dialogView.findViewById(R.id.txt_4);
        TextView txt_5 = dialogView.findViewById(R.id.txt_5);

        txt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice sets the delay field and passes it on. Every value is a multiple of
                // 1000, so the seconds conversion in updateDelayAndDismiss and initView gives a
                // whole number.
                delay = 1000;
                updateDelayAndDismiss(delay);
            }
        });

        txt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delay = 2000;
                updateDelayAndDismiss(delay);
            }
        });

        txt_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delay = 3000;
                updateDelayAndDismiss(delay);
            }
        });

        txt_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delay = 4000;
                updateDelayAndDismiss(delay);
            }
        });

        txt_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delay = 5000;
                updateDelayAndDismiss(delay);
            }
        });


        alertdialog.setView(dialogView);
        // The dialog's window exists once create has run, so the animation style can be set before
        // show.
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();
    }

    /**
     * Saves the delay, refreshes the label the same way initView does (4000 shows "4 Second"), and
     * dismisses the dialog held in the field.
     */
    private void updateDelayAndDismiss(int delay) {
        sharedPrefStore.saveSelectedDelay(delay);

        String slideshowTimer = String.valueOf(delay);
        slideshowTimer = slideshowTimer.substring(0, slideshowTimer.length() - 3);
        settings_slideshow.setText(slideshowTimer + " Second");

        alertdialog.dismiss();
    }


    /**
     * The local final alertdialog hides the field of the same name, so the list click handler
     * closes this dialog and not the slideshow one.
     */
    public void openSetAnimationDialog(ArrayList<String> animationList) {
        final AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_spinner_list, null);

        TextView headerTxt = dialogView.findViewById(R.id.bank_list_header);
        headerTxt.setText("Select Animation");

        ListView animationListView = dialogView.findViewById(R.id.list_bank);
        AnimationAdapter animationAdapter = new AnimationAdapter(getActivity(), animationList);
        animationListView.setAdapter(animationAdapter);

        animationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes the marker value done under the key animation_position_done, then the row
                // position under animation_position. initView checks the marker and reads the
                // position on the next view creation, and the position indexes the same list shown
                // here.
                AppGlobal.setStringPreference(getActivity(), "done", "animation_position_done");
                AppGlobal.setIntegerPreference(getActivity(), position, "animation_position");
                settingsAnimation.setText(animationList.get(position));
                alertdialog.dismiss();
            }
        });

        alertdialog.setView(dialogView);
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();

    }

}
