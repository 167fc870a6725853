/*
 * Loads a picture at reduced size: it reads the image's dimensions first, then decodes with the
 * largest power-of-two sample size that keeps both sides at or above the target.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    /** Decodes the picture scaled down by a power of two to about width x height; null on failure. */
    public static Bitmap loadBitmap(String path, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // The sample size doubles while halving again still meets both targets. For a
            // 4000x3000 image and a 500x500 target: 2 gives 2000x1500 and 4 gives 1000x750, but 8
            // would give 500x375, whose height is below 500, so 4 is used and the result is about
            // 1000x750.
            while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception | OutOfMemoryError e) {
            CommonlyUsed.logError(e.toString());
            return null;
        }
    }
}
