/*
 * Subclasses choose files by accept and store results by publish; the rest runs as an AsyncTask.
 * onPreExecute clears the stop flag, doInBackground walks the storage tree into length buckets and
 * splits each bucket by MD5, and onPostExecute publishes and calls checkScanFinish unless the scan
 * was stopped. Folders are sorted and the maps keep insertion order, so the groups and their first
 * files follow the walk. The listener's updateUi calls come from the background thread.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.readingfile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.CommonlyUsed;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.SearchListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.DocumentItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupDocuments;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Walks shared storage for the files of one kind, reports the count as it goes, then groups the
 * files whose content is the same (same size, then same MD5). Locked files are left out. The stop
 * flag is cleared when the scan starts and polled for every file; a stopped scan publishes nothing.
 */
public abstract class ReadingFiles extends AsyncTask<Void, Void, List<List<File>>> {
    /**
     * Extensions are matched exactly against what getExtension returns; the four sets share no
     * entry, so a known extension belongs to one kind only.
     */
    static final Set<String> IMAGES = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));
    static final Set<String> VIDEOS = new HashSet<>(Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "m4v"));
    static final Set<String> AUDIOS = new HashSet<>(Arrays.asList("mp3", "wav", "m4a", "aac", "ogg", "flac", "amr", "wma", "opus"));
    static final Set<String> DOCUMENTS = new HashSet<>(Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt", "ods", "odp", "csv"));

    Context context;
    SearchListener searchListener;
    private int count;

    ReadingFiles(Context context, SearchListener searchListener) {
        this.context = context;
        this.searchListener = searchListener;
    }

    abstract boolean accept(String extension);

    /** Stores the groups of one finished scan in GlobalVarsAndFunctions (runs on the UI thread). */
    abstract void publish(List<List<File>> groups);

    @Override
    protected void onPreExecute() {
        // Cleared before the walk so that a stop left over from an earlier scan does not end this
        // one at its first file.
        DuplicateFileRemoverSharedPreferences.setScannigStop(context, false);
    }

    @Override
    protected List<List<File>> doInBackground(Void... voids) {
        // Paths of locked files, held in a set for fast checks in walk; a locked file is never
        // hashed or grouped.
        Set<String> locked = new HashSet<>();
        for (DocumentItem item : DuplicateFileRemoverSharedPreferences.getLockedDocuments(context)) {
            locked.add(item.getDocument());
        }
        // Files keyed by length; only files of equal length can share content, so hashing is
        // limited to buckets holding two or more files.
        Map<Long, List<File>> bySize = new LinkedHashMap<>();
        // A stopped walk returns null, which onPostExecute treats as nothing to publish.
        if (!walk(Environment.getExternalStorageDirectory(), locked, bySize)) {
            return null;
        }
        searchListener.updateUi("sorting", "Finding duplicates...");
        List<List<File>> groups = new ArrayList<>();
        for (List<File> sameSize : bySize.values()) {
            // A file with a unique length has no duplicate and is never read.
            if (sameSize.size() < 2) {
                continue;
            }
            Map<String, List<File>> byContent = new LinkedHashMap<>();
            for (File file : sameSize) {
                if (DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
                    return null;
                }
                // For example, a bucket of a, b and c where a and c hash the same gives the group
                // [a, c]; b is dropped.
                String hash = md5(file);
                // A file that cannot be read is left out of every group instead of ending the
                // scan.
                if (hash == null) {
                    continue;
                }
                if (!byContent.containsKey(hash)) {
                    byContent.put(hash, new ArrayList<File>());
                }
                byContent.get(hash).add(file);
            }
            for (List<File> same : byContent.values()) {
                if (same.size() > 1) {
                    groups.add(same);
                }
            }
        }
        return groups;
    }

    /**
     * Goes depth-first through dir, adding accepted files to bySize; it returns false as soon as
     * the stop flag is seen, and each caller passes that up.
     */
    private boolean walk(File dir, Set<String> locked, Map<Long, List<File>> bySize) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that cannot be listed; the folder is skipped as if
        // empty and the walk goes on.
        if (files == null) {
            return true;
        }
        // Path order, so the copy kept in each group does not depend on the file system's order.
        Arrays.sort(files);
        for (File file : files) {
            if (DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
                return false;
            }
            // Names starting with a dot are skipped, folders included, so nothing under a hidden
            // folder is scanned.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                if (!walk(file, locked, bySize)) {
                    return false;
                }
            } else if (file.length() > 0 && accept(GlobalVarsAndFunctions.getExtension(file.getName()))
                    && !locked.contains(file.getAbsolutePath())) {
                if (!bySize.containsKey(file.length())) {
                    bySize.put(file.length(), new ArrayList<File>());
                }
                bySize.get(file.length()).add(file);
                // The count rises by one per accepted file, for example "scanning", "42" after the
                // 42nd.
                searchListener.updateUi("scanning", String.valueOf(++count));
            }
        }
        return true;
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            // The hex string drops leading zeros; the strings are only compared for equality, so
            // equal digests still give equal strings.
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            CommonlyUsed.logError(e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<List<File>> groups) {
        // The flag is read again here, because a stop that comes after doInBackground has finished
        // must still prevent publishing.
        if (groups == null || DuplicateFileRemoverSharedPreferences.isScannigStop(context)) {
            return;
        }
        publish(groups);
        searchListener.checkScanFinish();
    }

    /** Documents, audio and other files are all shown by the documents screen. */
    void publishDocuments(List<List<File>> groups) {
        // Audio, document and other-file scans all write through here, so each replaces the groups
        // that the last of them stored.
        List<IndividualGroupDocuments> documents = new ArrayList<>();
        // The extension set is rebuilt from scratch so that it holds only the extensions of the
        // new groups.
        GlobalVarsAndFunctions.uniqueDocumentsExtension.clear();
        for (List<File> group : groups) {
            List<DocumentItem> items = new ArrayList<>();
            for (File file : group) {
                items.add(new DocumentItem(file.getAbsolutePath(), file.length(), file.lastModified()));
            }
            // Files in a group match by content, not by name, so the group takes the first file's
            // extension even if the others differ.
            String extension = GlobalVarsAndFunctions.getExtension(group.get(0).getName());
            GlobalVarsAndFunctions.uniqueDocumentsExtension.add(extension);
            documents.add(new IndividualGroupDocuments(documents.size() + 1, items, extension));
        }
        GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument = documents;
        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.size_Of_File_documents = 0;
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(context, true);
    }
}
