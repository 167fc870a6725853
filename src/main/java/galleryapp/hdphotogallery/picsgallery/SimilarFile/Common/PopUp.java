/*
 * Shows the duplicate finder's confirmation dialogs and orders the result groups. The five
 * stop-scan entry points share one dialog, which stores a stop flag, cancels the task and closes
 * the screen. Sorting picks a date or a name comparator, both keyed on the first file of each
 * group, and reverses it for the "UP" keys. The delete dialog removes the marked files of one
 * kind, trying the stored SD card tree grant when a plain delete fails. It then drops those files
 * from their groups, discards groups with fewer than two files left, rebuilds the results list,
 * resets the marked size, notifies the listener and switches between the empty and the list
 * layouts.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter.IndividualDocumentAdapter;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter.IndividualPhotosAdapter;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter.IndividualVideosAdapter;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.CommonlyUsed;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.DocumentsMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.ImagesMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.VideosMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.DocumentItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.FileItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.ImageItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroup;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupDocuments;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupPhotos;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupVideos;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.VideoItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile.ReadingAllAudioFiles;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile.ReadingAllDucoumntFiles;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile.ReadingAllImageFiles;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile.ReadingAllOtherFiles;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile.ReadingAllVideoFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** The duplicate finder's dialogs and group sorting. Dialogs are built on the activity. */
public class PopUp {
    Context context;
    Activity activity;

    /**
     * Every group must hold at least one file, because get(0) throws on an empty group. Groups
     * that survive a delete always hold at least two.
     */
    static final Comparator<IndividualGroup<?>> BY_DATE = (a, b) -> Long.compare(
            a.getIndividualGrpOfDupes().get(0).getDateAndTime(), b.getIndividualGrpOfDupes().get(0).getDateAndTime());
    /**
     * Only the file name is compared, without its folder and ignoring case, so "b.txt" sorts
     * before "C.txt".
     */
    static final Comparator<IndividualGroup<?>> BY_NAME = (a, b) -> GlobalVarsAndFunctions.getFileName(a.getIndividualGrpOfDupes().get(0).getPath())
            .compareToIgnoreCase(GlobalVarsAndFunctions.getFileName(b.getIndividualGrpOfDupes().get(0).getPath()));

    public PopUp(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * The five entry points differ only in the task type they accept; all of them open the same
     * dialog.
     */
    public void showAlertStopScanningImage(ReadingAllImageFiles task) {
        showAlertStopScanning(task);
    }

    public void showAlertStopScanningVideo(ReadingAllVideoFiles task) {
        showAlertStopScanning(task);
    }

    public void showAlertStopScanningAudio(ReadingAllAudioFiles task) {
        showAlertStopScanning(task);
    }

    public void showAlertStopScanningDocumnet(ReadingAllDucoumntFiles task) {
        showAlertStopScanning(task);
    }

    public void showAlertStopScanningOther(ReadingAllOtherFiles task) {
        showAlertStopScanning(task);
    }

    /** Stop raises the stop flag, which the running scan polls, and leaves the scan screen. */
    private void showAlertStopScanning(final AsyncTask<?, ?, ?> task) {
        new AlertDialog.Builder(activity).setTitle("Stop scanning").setMessage("Do you want to stop the scan?")
                .setPositiveButton("Stop", (dialog, which) -> {
                    // The flag is written to stored preferences, so it outlives this activity and
                    // stays true until some code sets it back to false.
                    DuplicateFileRemoverSharedPreferences.setScannigStop(context, true);
                    task.cancel(true);
                    activity.finish();
                })
                .setNegativeButton("Continue", null).show();
    }

    /** DATE_UP: newest first, DATE_DOWN: oldest first, NAME_UP: Z to A, NAME_DOWN: A to Z; sorts in place. */
    public static <G extends IndividualGroup<?>> List<G> sortGroups(List<G> groups, String sortBy) {
        // Any key that does not start with "DATE" sorts by name. For example, "DATE_UP" picks
        // BY_DATE, and its "UP" suffix reverses the order so later timestamps come first.
        Comparator<IndividualGroup<?>> order = sortBy.startsWith("DATE") ? BY_DATE : BY_NAME;
        // Collections.sort is stable, so groups with equal dates or names keep their previous
        // relative order.
        Collections.sort(groups, sortBy.endsWith("UP") ? Collections.reverseOrder(order) : order);
        return groups;
    }

    /**
     * The four document wrappers only fix the sort key and return the same list, now sorted.
     */
    public static List<IndividualGroupDocuments> sortByDocumentsDateDescending(List<IndividualGroupDocuments> groups) {
        return sortGroups(groups, GlobalVarsAndFunctions.DATE_UP);
    }

    public static List<IndividualGroupDocuments> sortByDocumentsDateAscending(List<IndividualGroupDocuments> groups) {
        return sortGroups(groups, GlobalVarsAndFunctions.DATE_DOWN);
    }

    public static List<IndividualGroupDocuments> sortByDocumentsNameDescending(List<IndividualGroupDocuments> groups) {
        return sortGroups(groups, GlobalVarsAndFunctions.NAME_UP);
    }

    public static List<IndividualGroupDocuments> sortByDocumentsNameAscending(List<IndividualGroupDocuments> groups) {
        return sortGroups(groups, GlobalVarsAndFunctions.NAME_DOWN);
    }

    /**
     * Asks, then deletes the marked files of the one kind whose slots are given and shows the groups
     * left. Audio and other files come in the document slots; their own slots stay null.
     */
    public void deleteAlertPopUp(String title, String message, final ArrayList<ImageItem> images, final ArrayList<VideoItem> videos,
                                 Object audios, final ArrayList<DocumentItem> documents, Object others, long size,
                                 final List<IndividualGroupPhotos> imageGroups, final List<IndividualGroupVideos> videoGroups,
                                 Object audioGroups, final List<IndividualGroupDocuments> documentGroups, Object otherGroups,
                                 final ImagesMarkedListener imagesListener, final VideosMarkedListener videosListener,
                                 Object audiosListener, final DocumentsMarkedListener documentsListener, Object othersListener) {
        new AlertDialog.Builder(activity).setTitle(title)
                .setMessage(message + " (" + GlobalVarsAndFunctions.getStringSizeLengthFile(size) + ")")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same recycler id is used for whichever kind is on screen, so images
                        // and videos are shown in it too.
                        RecyclerView list = activity.findViewById(R.id.recycler_view_document);
                        ImageLoader loader = GlobalVarsAndFunctions.getImageLoadingInstance();
                        // Only the first non-null kind is handled, checked in the order images,
                        // videos, documents.
                        if (images != null) {
                            int deleted = delete(images, imageGroups);
                            // The adapter is rebuilt over the pruned group list, which also
                            // redraws rows whose groups were removed.
                            list.setAdapter(new IndividualPhotosAdapter(activity, activity, imagesListener, null, null, imageGroups, loader, GlobalVarsAndFunctions.getOptions()));
                            // delete() has already emptied the marked list, so the marked size is
                            // set to zero to match it.
                            GlobalVarsAndFunctions.size_Of_File_images = 0;
                            imagesListener.photosCleanedImages(deleted);
                            imagesListener.updateMarkedImages();
                            imagesListener.updatePhotoPageDetails(null, null, 0, null);
                        } else if (videos != null) {
                            int deleted = delete(videos, videoGroups);
                            list.setAdapter(new IndividualVideosAdapter(activity, activity, videosListener, null, null, videoGroups, loader, GlobalVarsAndFunctions.getOptions()));
                            GlobalVarsAndFunctions.size_Of_File_videos = 0;
                            videosListener.photosCleanedVideos(deleted);
                            videosListener.updateMarkedVideos();
                            videosListener.updateVideoPageDetails(null, null, 0, null);
                        } else if (documents != null) {
                            int deleted = delete(documents, documentGroups);
                            list.setAdapter(new IndividualDocumentAdapter(activity, activity, documentsListener, documentGroups, loader, GlobalVarsAndFunctions.getOptions()));
                            GlobalVarsAndFunctions.size_Of_File_documents = 0;
                            documentsListener.photosCleanedDocuments(deleted);
                            documentsListener.updateMarkedDocuments();
                            documentsListener.updateDocumentPageDetails(null, null, 0, null);
                        }
                        // The list counts as empty when it has no adapter or when no group is left
                        // after pruning.
                        boolean empty = list.getAdapter() == null || list.getAdapter().getItemCount() == 0;
                        // Exactly one of the two layouts is visible: the no-duplicates message or
                        // the results frame.
                        activity.findViewById(R.id.ll_no_duplicate).setVisibility(empty ? View.VISIBLE : View.GONE);
                        activity.findViewById(R.id.delete_exception_frame_layout).setVisibility(empty ? View.GONE : View.VISIBLE);
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * Deletes each marked file, removes deleted ones from every group and returns how many files
     * are actually gone.
     */
    private <T extends FileItem> int delete(List<T> marked, List<? extends IndividualGroup<T>> groups) {
        List<String> deleted = new ArrayList<>();
        for (T item : marked) {
            File file = new File(item.getPath());
            // When a direct delete fails, the stored SD card tree grant is tried instead.
            if (!file.delete()) {
                deleteOnSdCard(item.getPath());
            }
            // Success is judged by whether the file still exists, not by either call's return
            // value, so a file removed through the tree grant still counts.
            if (file.exists()) {
                continue;
            }
            deleted.add(item.getPath());
            // List.remove(Object) drops the first entry equal to the item in each group, so a file
            // listed in several groups leaves all of them.
            for (IndividualGroup<T> group : groups) {
                group.getIndividualGrpOfDupes().remove(item);
            }
        }
        // Groups are removed through the iterator so that removing while looping does not throw
        // ConcurrentModificationException.
        for (Iterator<? extends IndividualGroup<T>> it = groups.iterator(); it.hasNext(); ) {
            // A group with one file left has nothing to compare against. For example, a group of
            // three with two deleted files keeps one file and is removed.
            if (it.next().getIndividualGrpOfDupes().size() < 2) {
                it.remove();
            }
        }
        // Marks are cleared even for files that could not be deleted.
        marked.clear();
        // The media scanner is given only the paths that are really gone, so the media store can
        // drop its entries for them.
        MediaScannerConnection.scanFile(context, deleted.toArray(new String[0]), null, null);
        return deleted.size();
    }

    /** A file on a removable card is deleted through the folder access the user granted. */
    private void deleteOnSdCard(String path) {
        // This path is taken only when a card root and a stored tree grant both exist and the file
        // lies under that root.
        String sdCard = CommonlyUsed.getSDCardPath(context);
        String tree = DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(context);
        // The root is followed by "/" so that a sibling folder whose name merely begins with the
        // root's name does not match.
        if (sdCard == null || tree == null || !path.startsWith(sdCard + "/")) {
            return;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(tree));
        // The relative path is walked one name at a time. With root /R and path /R/DCIM/a.jpg, the
        // parts are DCIM and then a.jpg.
        for (String part : path.substring(sdCard.length() + 1).split("/")) {
            // Once a part is not found, the document stays null for every later part, and nothing
            // is deleted.
            document = document == null ? null : document.findFile(part);
        }
        if (document != null) {
            document.delete();
        }
    }
}
