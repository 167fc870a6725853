package galleryapp.hdphotogallery.picsgallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that zooms with two fingers (1x to 4x) and pans with one while zoomed. A plain tap
 * still reaches the click listener.
 */
public class TouchImageView extends AppCompatImageView {
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                if (scale == 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // while zoomed the pager must not take the drag as a swipe
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        if (scale > 1f && event.getPointerCount() == 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                setTranslationX(getTranslationX() + (event.getRawX() - lastX));
                setTranslationY(getTranslationY() + (event.getRawY() - lastY));
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        return super.onTouchEvent(event) || scaleDetector.isInProgress();
    }
}
