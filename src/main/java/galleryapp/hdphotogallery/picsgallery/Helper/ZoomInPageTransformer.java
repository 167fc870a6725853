package galleryapp.hdphotogallery.picsgallery.Helper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages grow from small and faint to full size as they come in, and shrink as they leave.
 */
public class ZoomInPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - offset);
    }
}
