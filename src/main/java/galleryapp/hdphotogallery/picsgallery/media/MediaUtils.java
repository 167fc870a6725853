package galleryapp.hdphotogallery.picsgallery.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

import galleryapp.hdphotogallery.picsgallery.util.LegacyCompatFileProvider;

public class MediaUtils {
    public static void shareMedia(Context context, String path, String mimeType) {
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, LegacyCompatFileProvider.getUri(context, path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    public static void openWith(Context context, File file) {
        Uri uri = LegacyCompatFileProvider.getUri(context, file.getPath());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase());
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(view, "Open with"));
    }
}
