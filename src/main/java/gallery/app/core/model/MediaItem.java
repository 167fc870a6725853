/*
 * Holds a media file's path and its MediaStore date-added value, and carries both across a Parcel.
 */
package gallery.app.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One image or video file of an album. */
public class MediaItem implements Parcelable {
    private final String path;
    /**
     * Package-visible so Album's sort can compare it directly.
     */
    final long dateAdded;

    public MediaItem(String path, long dateAdded) {
        this.path = path;
        this.dateAdded = dateAdded;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CREATOR: path, then the date.
        dest.writeString(path);
        dest.writeLong(dateAdded);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in.readString(), in.readLong());
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
