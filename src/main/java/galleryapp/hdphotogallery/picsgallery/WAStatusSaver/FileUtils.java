/*
 * Copies, classifies and shares status files. Each method first uses the URI scheme to decide
 * whether the string is a content URI, read through the content resolver, or a plain file path.
 * download copies into the folder that getSavedFolder names, and share and repost both build their
 * send intent in sendIntent.
 */
package galleryapp.hdphotogallery.picsgallery.WAStatusSaver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Status file actions. A path is either a content-URI string (a status in WhatsApp's folder) or a
 * plain path (a saved status).
 */
public class FileUtils {

    // The video WhatsappVideoPlayerActivity plays; set before starting it.
    public static String mPath;

    /**
     * On primary storage this is the storage root plus Pictures/Status Saver; download and the
     * Saved tab both use it.
     */
    public static File getSavedFolder() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Status Saver");
    }

    /** Copies the status into the saved folder and has the media store scan the copy. */
    public static void download(Context context, String path) throws IOException {
        Uri uri = Uri.parse(path);
        boolean isContent = "content".equals(uri.getScheme());
        File dir = getSavedFolder();
        // If the folder cannot be made, opening dest below throws FileNotFoundException, which the
        // caller receives as an IOException.
        dir.mkdirs();
        // The copy keeps the source's name, so saving the same status again overwrites the earlier
        // copy.
        File dest = new File(dir, isContent ? DocumentFile.fromSingleUri(context, uri).getName() : new File(path).getName());
        InputStream in = isContent ? context.getContentResolver().openInputStream(uri) : new FileInputStream(path);
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        // The scan makes the new copy visible to media queries.
        MediaScannerConnection.scanFile(context, new String[]{dest.getPath()}, null, null);
    }

    public static boolean isVideoFile(Context context, String path) {
        Uri uri = Uri.parse(path);
        // For a plain path the type comes from the text after the last dot, lowercased, so "a.MP4"
        // gives "mp4" and then "video/mp4".
        String type = "content".equals(uri.getScheme()) ? context.getContentResolver().getType(uri)
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
        return type != null && type.startsWith("video");
    }

    public static void shareFile(Context context, boolean isVideo, String path) {
        context.startActivity(Intent.createChooser(sendIntent(context, isVideo, path), "Share via"));
    }

    public static void repostWhatsApp(Context context, boolean isVideo, String path) {
        Intent intent = sendIntent(context, isVideo, path);
        // Limiting the intent to this package makes startActivity throw when that app is absent,
        // and the catch turns that into a toast.
        intent.setPackage("com.whatsapp");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    private static Intent sendIntent(Context context, boolean isVideo, String path) {
        Uri uri = Uri.parse(path);
        // Plain paths go out as content URIs through the app's FileProvider authority; content
        // URIs are passed on as they are.
        if (!"content".equals(uri.getScheme())) {
            uri = FileProvider.getUriForFile(context, "galleryapp.hdphotogallery.picsgallery.provider", new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the URI without storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
