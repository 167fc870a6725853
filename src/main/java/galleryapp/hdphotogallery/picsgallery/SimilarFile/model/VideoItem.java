/*
 * A video found by a duplicate scan, holding FileItem's path, size, time and mark plus a duration
 * string, with video-named accessors over the shared fields.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.model;

public class VideoItem extends FileItem {
    /** "mm:ss", or "NA" when the length cannot be read. */
    String videoDuration;

    public VideoItem(String video, long sizeOfTheFile, long dateAndTime, String videoDuration) {
        super(video, sizeOfTheFile, dateAndTime);
        this.videoDuration = videoDuration;
    }

    public String getVideo() {
        return path;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    /**
     * Same flag as FileItem.isChecked, so either accessor sees what the other wrote.
     */
    public boolean isVideoCheckBox() {
        return checkBox;
    }

    public void setVideoCheckBox(boolean videoCheckBox) {
        checkBox = videoCheckBox;
    }
}
