package galleryapp.hdphotogallery.picsgallery.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text in the app's heading font (the medium sans-serif face). */
public class CustomTextview extends AppCompatTextView {

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
