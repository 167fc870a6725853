/*
 * Ties a settings row to a boolean in the default SharedPreferences: after inflation it finds its
 * switch, shows the stored value (false when unset), saves each change, and lets a tap anywhere on
 * the row toggle it.
 */
package galleryapp.hdphotogallery.picsgallery.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row with a switch that keeps its own boolean preference, named after the row's id
 * (e.g. "option_max_brightness"). A tap on the row flips the switch.
 */
public class SettingWithSwitchView extends LinearLayout {

    /**
     * Filled in onFinishInflate from a direct SwitchCompat child, which the layout must supply;
     * with several, the last one is kept.
     */
    private SwitchCompat switchView;

    public SettingWithSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // getResourceEntryName needs a real id, so the row must declare one in its layout.
        final String key = getResources().getResourceEntryName(getId());
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwitchCompat) switchView = (SwitchCompat) getChildAt(i);
        }
        // Loading the value before the listener exists keeps this setChecked from writing it
        // straight back.
        switchView.setChecked(prefs.getBoolean(key, false));
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                prefs.edit().putBoolean(key, isChecked).apply();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle fires the checked-change listener, so a row tap is saved just like a tap
                // on the switch.
                switchView.toggle();
            }
        });
    }
}
