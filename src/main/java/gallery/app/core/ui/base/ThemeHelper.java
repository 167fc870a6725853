/*
 * Carries one accent colour and applies colour state lists to a switch.
 */
package gallery.app.core.ui.base;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.appcompat.widget.SwitchCompat;

/** Tints widgets with the accent colour of a BaseActivity. */
public class ThemeHelper {

    private final int accentColor;

    public ThemeHelper(int accentColor) {
        this.accentColor = accentColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setSwitchColor(SwitchCompat sw, int color) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        sw.setThumbTintList(new ColorStateList(states, new int[]{color, Color.LTGRAY}));
        // Masking the alpha byte with 0x80 dims the checked track; for example, opaque 0xFF3366CC
        // becomes 0x803366CC. Unchecked states use grey.
        sw.setTrackTintList(new ColorStateList(states, new int[]{color & 0x80FFFFFF, Color.GRAY}));
    }
}
