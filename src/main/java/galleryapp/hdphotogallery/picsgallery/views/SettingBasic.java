package galleryapp.hdphotogallery.picsgallery.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A settings row (its title and caption are child views); the screen sets its click. */
public class SettingBasic extends LinearLayout {

    public SettingBasic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
