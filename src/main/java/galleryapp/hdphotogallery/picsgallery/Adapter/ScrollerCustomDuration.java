/*
 * A Scroller whose startScroll multiplies the requested duration by a settable factor, so scroll
 * animations run slower above 1.0 and faster below it.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {
    private double mScrollFactor = 1.0;
    public ScrollerCustomDuration(Context context) {
        super(context);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // Takes effect on the next startScroll; a scroll already running keeps its duration.
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to int: 250 ms with factor 2.5 gives 625 ms, and with factor
        // 0.5 gives 125 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
    }
}
