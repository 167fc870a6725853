package galleryapp.hdphotogallery.picsgallery.Helper;

/**
 * The type of the viewers' (ImageViewActivity, ImageViewActivity1) scroller field, which they never set.
 */
public class FixedSpeedScroller {
}
