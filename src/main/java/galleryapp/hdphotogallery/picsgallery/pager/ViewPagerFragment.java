package galleryapp.hdphotogallery.picsgallery.pager;

/** Page fragments of a viewer pager tell their host about taps through ViewTapListener. */
public class ViewPagerFragment {
    public interface ViewTapListener {
        void onViewTapped();
    }
}
