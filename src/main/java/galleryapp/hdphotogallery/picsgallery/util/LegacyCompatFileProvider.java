package galleryapp.hdphotogallery.picsgallery.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** content:// Uris for files, through the app's FileProvider (authority <package>.provider). */
public class LegacyCompatFileProvider extends FileProvider {
    public static Uri getUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }
}
