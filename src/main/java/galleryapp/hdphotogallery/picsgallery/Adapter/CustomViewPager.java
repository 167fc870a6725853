/*
 * Swaps ViewPager's internal scroller for a ScrollerCustomDuration so page-change animations can
 * run longer or shorter. Both constructors use reflection to reach ViewPager's private mScroller
 * field and static sInterpolator field, and setScrollDurationFactor later passes a factor to that
 * scroller.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {

    public  CustomViewPager(Context context) {
        super(context);
        postInitViewPager();

    }
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }
    /**
     * This initializer runs right after super() returns and before postInitViewPager in either
     * constructor, so it cannot overwrite the scroller set there.
     */
    private ScrollerCustomDuration mScroller = null;

    private void postInitViewPager() {
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // The static interpolator is read with get(null) and handed to the new scroller, so
            // pages ease with ViewPager's own curve.
            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            mScroller = new ScrollerCustomDuration(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        mScroller.setScrollDurationFactor(scrollFactor);
    }
}
