package galleryapp.hdphotogallery.picsgallery.SimilarFile.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** One-line text that scrolls when it is too long, as if it always had focus. */
public class AutoScrollableTextView extends AppCompatTextView {

    public AutoScrollableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
