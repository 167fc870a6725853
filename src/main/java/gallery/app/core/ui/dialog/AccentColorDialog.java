/*
 * Builds a single-choice dialog from two parallel resource arrays, colour values and their names,
 * and pre-checks the entry equal to the current colour. The selected index lives in a field shared
 * by the list clicks and the OK button, and only OK reports a colour.
 */
package gallery.app.core.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import galleryapp.hdphotogallery.picsgallery.R;

/** Accent-colour picker: a list of colours, each name shown in its colour; OK hands the pick on. */
public class AccentColorDialog {

    public interface OnColorChosenListener {
        void onColorChosen(int color);
    }

    private final Activity activity;
    /**
     * -1 means nothing is chosen; it is reset on each show, so a previous dialog's pick does not
     * carry over.
     */
    private int selected;

    public AccentColorDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(int titleRes, final OnColorChosenListener onOk, int currentColor) {
        final int[] colors = activity.getResources().getIntArray(R.array.lock_accent_colors);
        // Must have at least as many entries as the colour array, since names[i] is read for every
        // colour.
        String[] names = activity.getResources().getStringArray(R.array.lock_accent_color_names);
        CharSequence[] items = new CharSequence[colors.length];
        selected = -1;
        for (int i = 0; i < colors.length; i++) {
            SpannableString item = new SpannableString(names[i]);
            item.setSpan(new ForegroundColorSpan(colors[i]), 0, item.length(), 0);
            items[i] = item;
            // With no matching colour, selected stays -1, so no item is checked and OK does
            // nothing until one is tapped.
            if (colors[i] == currentColor) selected = i;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selected >= 0) onOk.onColorChosen(colors[selected]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
