package galleryapp.hdphotogallery.picsgallery.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** An indeterminate progress bar, shown while places load. */
public class MaterialProgressBar extends ProgressBar {
    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
