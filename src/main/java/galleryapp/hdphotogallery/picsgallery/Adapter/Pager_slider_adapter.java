/*
 * Supplies the dashboard pager's fragments, with the number of tabs given by the caller.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import galleryapp.hdphotogallery.picsgallery.Fragment.Photosfregment;
import galleryapp.hdphotogallery.picsgallery.Fragment.Videofregment;

/**
 * The dashboard tabs: page 0 Photosfregment (Image), page 1 Videofregment (Video).
 */
public class Pager_slider_adapter extends FragmentPagerAdapter {
    int tabCount;

    public Pager_slider_adapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets a Videofregment, so a count above two repeats the video
        // tab.
        if (position == 0) {
            return new Photosfregment();
        }
        return new Videofregment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
