/*
 * Static state shared by every screen for the life of the app process. Adapters add items and
 * sizes to the marked lists, PopUp's delete resets the totals, and resetOneTimePopUp clears
 * everything before a rescan. Each kind's marked list and byte total stay equal only if callers
 * pair every list change with the matching add or sub call, because those helpers check nothing.
 * The class also holds the sort keys, the dialog texts and helpers for file names, extensions,
 * readable sizes and the shared image loader.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.DocumentItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.ImageItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupDocuments;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupPhotos;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupVideos;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.VideoItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Results of the last scan of each kind, the files marked for deletion with their total size, and
 * the texts and helpers the duplicate screens share. Documents, audio and other files all use the
 * document lists, since they are shown by the documents screen.
 */
public class GlobalVarsAndFunctions {
    /**
     * PopUp reads only the "DATE" prefix and the "UP" suffix of these keys.
     */
    public static final String DATE_UP = "DATE_UP";
    public static final String DATE_DOWN = "DATE_DOWN";
    public static final String NAME_UP = "NAME_UP";
    public static final String NAME_DOWN = "NAME_DOWN";
    public static final String DUPLICATE_FOUND = "Duplicates found : ";
    public static final String DELETE_ALERT_MESSAGE_DOCUMENT_SINGLE = "Delete file";
    public static final String DELETE_DIALOG_MESSAGE_DOCUMENT_SINGLE = "Do you want to delete the marked file?";
    public static final String DELETE_ALERT_MESSAGE_DOCUMENTS = "Delete files";
    public static final String DELETE_DIALOG_MESSAGE_DOCUMENTS = "Do you want to delete the marked files?";
    public static final String LOCK_ALERT_MESSAGE_DOCUMENT = "The marked file is locked and left out of later scans.";
    public static final String LOCK_ALERT_MESSAGE_DOCUMENTS = "The marked files are locked and left out of later scans.";
    public static final int REQUEST_CODE_OPEN_DOCUMENT_TREE = 42;

    public static List<IndividualGroupPhotos> listOfGroupedDuplicatesImages = new ArrayList<>();
    public static List<IndividualGroupVideos> listOfGroupedDuplicatesVideos = new ArrayList<>();
    public static List<IndividualGroupDocuments> listOfGroupedDuplicatesDocument = new ArrayList<>();
    public static HashSet<String> uniqueDocumentsExtension = new HashSet<>();

    public static ArrayList<ImageItem> file_to_be_deleted_images = new ArrayList<>();
    public static ArrayList<VideoItem> file_to_be_deleted_videos = new ArrayList<>();
    public static ArrayList<DocumentItem> file_to_be_deleted_documents = new ArrayList<>();
    /**
     * These hold the total bytes of the files in the matching marked list, kept in step through
     * the add and sub helpers below.
     */
    public static long size_Of_File_images;
    public static long size_Of_File_videos;
    public static long size_Of_File_documents;

    public static void addSizeImages(long size) {
        size_Of_File_images += size;
    }

    public static void subSizeImages(long size) {
        size_Of_File_images -= size;
    }

    public static void addSizeVideos(long size) {
        size_Of_File_videos += size;
    }

    public static void subSizeVideos(long size) {
        size_Of_File_videos -= size;
    }

    public static void addSizeDocuments(long size) {
        size_Of_File_documents += size;
    }

    public static void subSizeDocuments(long size) {
        size_Of_File_documents -= size;
    }

    public static ImageLoader getImageLoadingInstance() {
        // This returns the library's single shared instance; configureImageLoader must have run
        // before it is used to display images.
        return ImageLoader.getInstance();
    }

    public static DisplayImageOptions getOptions() {
        // A new options object is built on each call. It caches images in memory, applies EXIF
        // orientation and shows the no-media image when loading fails or the URI is empty.
        return new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
                .showImageOnFail(R.drawable.img_no_media).showImageForEmptyUri(R.drawable.img_no_media).build();
    }

    public static void configureImageLoader(ImageLoader imageLoader, Context context) {
        // Initialisation runs only once; later calls leave the existing configuration in place.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static String getFileName(String path) {
        // With no slash, lastIndexOf returns -1 and the whole string is returned; "a/b.txt" gives
        // "b.txt".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension without its dot, lower case; "" when the name has none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        // Only the part after the last dot is used: "Report.PDF" gives "pdf", "x.tar.gz" gives
        // "gz" and ".nomedia" gives "nomedia".
        return name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    /** For example 512 B, 1.5 KB, 2.25 MB. */
    public static String getStringSizeLengthFile(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // The value is divided by 1024 until it is under 1024 or the unit reaches TB. For example,
        // 1536 becomes 1.5 KB and 2359296 becomes 2.25 MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, and it uses the
        // default locale's decimal separator.
        return new DecimalFormat("#.##").format(value) + " " + units[unit];
    }

    public static int checkNumberOfDigits(int number) {
        // The sign is ignored, so -45 and 45 both have 2 digits.
        return String.valueOf(Math.abs(number)).length();
    }

    /** Forgets the marks of the last results before a rescan. */
    public static void resetOneTimePopUp() {
        // Only the marked lists and their totals are reset; the grouped results stay as they are.
        file_to_be_deleted_images.clear();
        file_to_be_deleted_videos.clear();
        file_to_be_deleted_documents.clear();
        size_Of_File_images = size_Of_File_videos = size_Of_File_documents = 0;
    }
}
