/*
 * Shared results screen for duplicate images and videos; subclasses supply the shared lists,
 * adapter, scanner and wording. onCreate sorts and pre-marks the groups only on the first entry
 * after a scan, then show builds the list and counters. Marks live on the items, in the subclass's
 * marked list and in a running size, and mark rebuilds the list and size together from the items.
 * Delete hands the marked files to a popup that reports back through the subclass's listener. Lock
 * adds them to the saved locked-documents list, and the menu rescans, goes home or marks all or
 * none.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Common.PopUp;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.CommonlyUsed;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.DocumentItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.FileItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroup;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;

import java.util.ArrayList;
import java.util.List;

/**
 * The image and video results screens: the last scan's groups, sorted and all copies but the first
 * marked on the first entry after a scan; delete or lock the marked files; rescan; home.
 */
public abstract class DuplicateMediaActivity<I extends FileItem, G extends IndividualGroup<I>> extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * Taken from the shared getters when the object is built; onCreate configures the loader with
     * this activity before any adapter uses it.
     */
    ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    abstract List<G> groups();

    abstract ArrayList<I> marked();

    abstract long markedSize();

    abstract void setMarkedSize(long size);

    abstract RecyclerView.Adapter<?> adapter();

    abstract Class<?> scanner();

    abstract String kind();

    abstract void delete(String title, String message);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_documents);
        LoadAds.showfixInterstitialAd(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.tv_data)).setText("Duplicate " + kind());
        findViewById(R.id.backpress_documents).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.lock).setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view_document);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, this);
        // The flag is cleared at once, so it applies only on this entry. Later entries, such as
        // returning from a preview, keep the user's own marks.
        if (DuplicateFileRemoverSharedPreferences.isNavigateFromHome(this)) {
            DuplicateFileRemoverSharedPreferences.setNavigateFromHome(this, false);
            // Sorting happens before marking, so the copy left unmarked in each group is the first
            // in the chosen sort order.
            PopUp.sortGroups(groups(), DuplicateFileRemoverSharedPreferences.getSortBy(this));
            mark(true);
        } else {
            mark(null);
        }
        show();
    }

    /** Marks all copies but each group's first (true), none (false), or keeps each file's mark (null). */
    void mark(Boolean all) {
        // The list and size are emptied first so no file is counted twice when rebuilding from the
        // item flags.
        marked().clear();
        setMarkedSize(0);
        for (G group : groups()) {
            if (all != null) {
                group.setCheckBox(all);
            }
            List<I> items = group.getIndividualGrpOfDupes();
            for (int i = 0; i < items.size(); i++) {
                if (all != null) {
                    // Only the item at index 0 stays unmarked. For a group of three files with
                    // sizes 5, 7 and 9, mark(true) marks the last two, giving two marked files and
                    // a total size of 16; mark(false) leaves the list empty and the size 0.
                    items.get(i).setChecked(all && i > 0);
                }
                if (items.get(i).isChecked()) {
                    marked().add(items.get(i));
                    setMarkedSize(markedSize() + items.get(i).getSizeOfTheFile());
                }
            }
        }
    }

    /**
     * Builds a new adapter on every call, so the rows reflect marks changed directly on the items.
     */
    void show() {
        // With no groups the list and the delete/lock bar are hidden and the no-duplicates view is
        // shown, but the counters are still set.
        boolean empty = groups().isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_no_duplicate).setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.delete_exception_frame_layout).setVisibility(empty ? View.GONE : View.VISIBLE);
        recyclerView.setAdapter(adapter());
        updateFound();
        updateMarked();
    }

    void updateFound() {
        int duplicates = 0;
        for (G group : groups()) {
            // Each group keeps one file, so only the rest count. Groups of 3 and 2 give 2 + 1 = 3.
            duplicates += group.getIndividualGrpOfDupes().size() - 1;
        }
        found(duplicates);
    }

    void found(int duplicates) {
        ((TextView) findViewById(R.id.dupes_found)).setText(GlobalVarsAndFunctions.DUPLICATE_FOUND + duplicates);
    }

    void updateMarked() {
        ((TextView) findViewById(R.id.marked)).setText("(Size : " + GlobalVarsAndFunctions.getStringSizeLengthFile(markedSize()) + ")");
    }

    void cleaned(int filesCleaned) {
        // Adds this deletion's count to the total saved in preferences and shows the new sum.
        int total = DuplicateFileRemoverSharedPreferences.getFilesCleaned(this) + filesCleaned;
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(this, total);
        ((TextView) findViewById(R.id.photos_cleaned)).setText(total + "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back works with nothing marked; every other button needs at least one marked file.
        if (id == R.id.backpress_documents) {
            finish();
        } else if (marked().isEmpty()) {
            CommonlyUsed.showToastMsg(this, "Please select at least one " + kind().toLowerCase() + ".");
        } else if (id == R.id.delete) {
            // One marked file gets the singular title and message, more get the plural ones.
            boolean single = marked().size() == 1;
            delete(single ? GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_DOCUMENT_SINGLE : GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_DOCUMENTS,
                    single ? GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_DOCUMENT_SINGLE : GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_DOCUMENTS);
        } else if (id == R.id.lock) {
            // Appends a DocumentItem for each marked file to the saved locked list and stores it
            // again. The marks and the groups on screen are not changed.
            ArrayList<DocumentItem> locked = DuplicateFileRemoverSharedPreferences.getLockedDocuments(this);
            for (I item : marked()) {
                locked.add(new DocumentItem(item.getPath(), item.getSizeOfTheFile(), item.getDateAndTime()));
            }
            DuplicateFileRemoverSharedPreferences.setLockedDocuments(this, locked);
            CommonlyUsed.showToastMsg(this, DuplicateDocumentsActivity.getExceptionsText(marked().size()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_3, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home) {
            startActivity(new Intent(this, SimilarHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        } else if (id == R.id.action_rescan) {
            // The one-time popup is reset before the scanner starts, and this screen closes so it
            // is not left under the new scan.
            GlobalVarsAndFunctions.resetOneTimePopUp();
            startActivity(new Intent(this, scanner()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else if (id == R.id.action_selectall || id == R.id.action_deselectall) {
            // Select all marks every copy but the first in each group; deselect all clears every
            // mark. show then rebuilds the adapter and counters.
            mark(id == R.id.action_selectall);
            show();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
