package gallery.app.core.ui.base;

/** A screen that re-tints its widgets when the theme is applied. */
public interface Themed {
    void refreshTheme(ThemeHelper themeHelper);
}
