/*
 * An image found by a duplicate scan, holding FileItem's path, size, time and mark plus its pixel
 * size, with image-named accessors that read and write the shared fields.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.model;

public class ImageItem extends FileItem {
    String imageResolution;

    public ImageItem(String image, long sizeOfTheFile, long dateAndTime, String imageResolution) {
        super(image, sizeOfTheFile, dateAndTime);
        this.imageResolution = imageResolution;
    }

    public String getImage() {
        return path;
    }

    public String getImageResolution() {
        return imageResolution;
    }

    public boolean isImageCheckBox() {
        return checkBox;
    }

    public void setImageCheckBox(boolean imageCheckBox) {
        checkBox = imageCheckBox;
    }
}
