/*
 * Holds a status's path string and is parcelable, so that the list of statuses can travel in an
 * intent to the preview screen.
 */
package galleryapp.hdphotogallery.picsgallery.WAStatusSaver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One status: a content-URI string for a status in WhatsApp's folder, a plain path for a saved one.
 */
public class StatusModel implements Parcelable {

    String filePath;

    public StatusModel(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Reads the single string in the order writeToParcel wrote it; adding a field means changing
     * both methods.
     */
    protected StatusModel(Parcel in) {
        filePath = in.readString();
    }

    public String getFilePath() {
        return filePath;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
    }

    /**
     * Android uses CREATOR to rebuild StatusModel objects from a parcel.
     */
    public static final Creator<StatusModel> CREATOR = new Creator<StatusModel>() {
        @Override public StatusModel createFromParcel(Parcel in) {
            return new StatusModel(in);
        }

        @Override public StatusModel[] newArray(int size) {
            return new StatusModel[size];
        }
    };
}
