/*
 * Holds one image's path plus two flags and carries them between screens as a Parcelable. The
 * parcel constructor reads exactly what writeToParcel writes, in the same order: the path string,
 * then selected and editable as one byte each. Adding a field means changing both in step, or the
 * later reads shift onto the wrong values.
 */
package galleryapp.hdphotogallery.picsgallery.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a folder grid, with its selection and edit-mode flags. Passed to the viewer as a
 * Parcelable list.
 */
public class AllImagesModel implements Parcelable {
    private String imagePath;
    private boolean selected;
    private boolean editable;

    public AllImagesModel() {
    }

    protected AllImagesModel(Parcel in) {
        imagePath = in.readString();
        // A byte other than 0 reads as true, matching the 1 or 0 that writeToParcel stores.
        selected = in.readByte() != 0;
        editable = in.readByte() != 0;
    }

    public static final Creator<AllImagesModel> CREATOR = new Creator<AllImagesModel>() {
        @Override
        public AllImagesModel createFromParcel(Parcel in) {
            return new AllImagesModel(in);
        }

        @Override
        public AllImagesModel[] newArray(int size) {
            return new AllImagesModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No flags are set, since the object holds only a string and two booleans.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (editable ? 1 : 0));
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
