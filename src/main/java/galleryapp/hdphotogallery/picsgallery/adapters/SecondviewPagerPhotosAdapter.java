/*
 * Serves the viewer's pages from a path list it shares with its caller and creates one page
 * fragment per path. Only the page on screen is resumed. Pages that are currently built are
 * tracked by position, so getFragment can return one.
 */
package galleryapp.hdphotogallery.picsgallery.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import galleryapp.hdphotogallery.picsgallery.fragments.PhotoPageFragment;

/** One PhotoPageFragment per path; pages are rebuilt when the list changes. */
public class SecondviewPagerPhotosAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<String> paths;
    /**
     * Holds only built pages: each is added in instantiateItem and removed in destroyItem.
     */
    private final SparseArray<PhotoPageFragment> pages = new SparseArray<>();

    public SecondviewPagerPhotosAdapter(Context context, FragmentManager fm, ArrayList<String> paths) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.paths = paths;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return PhotoPageFragment.newInstance(paths.get(position));
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treating every page as gone makes notifyDataSetChanged rebuild all of them, so after a
        // removal each index shows its new path.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may return an existing fragment or a new one; recording either keeps the map
        // current.
        PhotoPageFragment page = (PhotoPageFragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    public PhotoPageFragment getFragment(int position) {
        // Returns null for a position with no built page, such as one outside the pager's
        // offscreen range.
        return pages.get(position);
    }
}
