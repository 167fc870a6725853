/*
 * A static helper for the editor's save target: it creates the Edited folder when needed and
 * returns a File named from the millisecond clock, without creating the file itself.
 */
package galleryapp.hdphotogallery.picsgallery.editor;

import android.os.Environment;

import java.io.File;

public class EditImagePathHandler {
    /** A new file for an edited picture: Pictures/Edited/IMG_<time>.jpg. */
    public static File createOutputFile() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Edited");
        folder.mkdirs();
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
