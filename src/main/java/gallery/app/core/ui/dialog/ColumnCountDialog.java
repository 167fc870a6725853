/*
 * Lets the user pick a grid column count from a string-array resource. A tap saves it straight to
 * SettingsStore and closes the dialog, with no confirm button.
 */
package gallery.app.core.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import gallery.app.core.util.settings.SettingsStore;
import galleryapp.hdphotogallery.picsgallery.R;

/** Grid column-count picker; the choice is stored under preference_n_columns. */
public class ColumnCountDialog {

    private final Activity activity;

    public ColumnCountDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        final String key = activity.getString(R.string.preference_n_columns);
        final String[] counts = activity.getResources().getStringArray(R.array.lock_column_counts);
        // The same default of 3 that the album grid uses when nothing is stored.
        int current = SettingsStore.getInt(key, 3);
        int checked = -1;
        // Each entry must parse as an integer; a stored value not in the list leaves nothing
        // checked.
        for (int i = 0; i < counts.length; i++) if (Integer.parseInt(counts[i]) == current) checked = i;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.n_columns)
                .setSingleChoiceItems(counts, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingsStore.putInt(key, Integer.parseInt(counts[which]));
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
