/*
 * Models a media folder and reads its contents from MediaStore. loadMedia queries images and then
 * videos. It keeps rows whose file sits directly in this album's folder, or every row for the
 * empty-path default album, and sorts the merged list newest first. loadAlbums derives one Album
 * per parent folder from the default album's list. Albums travel between screens as a Parcelable
 * of name and path.
 */
package gallery.app.core.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/** A folder of images and videos; the default album (empty path) holds all media. */
public class Album implements Parcelable {
    private final String name;
    private final String path;

    public Album(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public static Album createDefault() {
        return new Album("All media", "");
    }

    public String getName() {
        return name;
    }

    /** The album's images and videos from MediaStore, newest first. */
    public ArrayList<MediaItem> loadMedia(Context context) {
        ArrayList<MediaItem> items = new ArrayList<>();
        // Two separate queries; the sort after both loops interleaves images and videos by date.
        for (Uri uri : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            try (Cursor c = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED}, null, null, null)) {
                // A null cursor skips the loop; try-with-resources closes a non-null one.
                while (c != null && c.moveToNext()) {
                    String data = c.getString(0);
                    // Matches the direct parent folder only, so files in subfolders are left out.
                    if (data != null && (path.isEmpty() || path.equals(new File(data).getParent()))) {
                        items.add(new MediaItem(data, c.getLong(1)));
                    }
                }
            }
        }
        // Descending order: an item added at 200 comes before one added at 100.
        Collections.sort(items, (a, b) -> Long.compare(b.dateAdded, a.dateAdded));
        return items;
    }

    /** One album per folder that holds media, in the order of their newest item. */
    public static ArrayList<Album> loadAlbums(Context context) {
        LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
        for (MediaItem item : createDefault().loadMedia(context)) {
            File folder = new File(item.getPath()).getParentFile();
            // Keyed by full path, so two folders with the same name stay separate albums, and the
            // first item seen fixes an album's place in the list.
            if (!albums.containsKey(folder.getPath())) {
                albums.put(folder.getPath(), new Album(folder.getName(), folder.getPath()));
            }
        }
        return new ArrayList<>(albums.values());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written name then path, the order CREATOR reads them back.
        dest.writeString(name);
        dest.writeString(path);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in.readString(), in.readString());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
