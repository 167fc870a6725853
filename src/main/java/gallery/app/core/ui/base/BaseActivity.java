package gallery.app.core.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import gallery.app.core.util.settings.SettingsStore;
import galleryapp.hdphotogallery.picsgallery.R;

/**
 * The one AppCompat base of the other versions' screens. It supplies the accent, background and
 * card colours (the accent from preference_accent_color) and calls updateUiElements after
 * onCreate and whenever a subclass reloads the theme.
 */
public class BaseActivity extends AppCompatActivity {

    private int accentColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SettingsStore.init(getApplicationContext());
        super.onCreate(savedInstanceState);
        updateTheme();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateUiElements();
    }

    public void updateTheme() {
        accentColor = SettingsStore.getInt(getString(R.string.preference_accent_color), ContextCompat.getColor(this, R.color.accent_blue));
    }

    public void updateUiElements() {
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getBackgroundColor() {
        return ContextCompat.getColor(this, R.color.accent_white);
    }

    public int getCardBackgroundColor() {
        return ContextCompat.getColor(this, R.color.accent_white);
    }

    public ThemeHelper getThemeHelper() {
        return new ThemeHelper(accentColor);
    }

    public void applyTitle(String title) {
        setTitle(title);
    }
}
