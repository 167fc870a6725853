/*
 * Shows the groups of duplicate documents found by an earlier scan and lets the user mark copies
 * to delete or lock. A background task picks the groups: on the first entry after a scan it sorts
 * the shared grouped list by the stored sort preference into groupOfDupes and tempGroupOfDupes and
 * marks every copy. On later entries it narrows tempGroupOfDupes by the extension filter, then
 * either marks all copies or restores each group's own checkbox. Both selection builders clear and
 * refill the shared marked-file list and size total in GlobalVarsAndFunctions, which the delete
 * and lock actions read. The static scroll position is saved in onPause and restored in onResume.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter.IndividualDocumentAdapter;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Common.PopUp;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.CommonlyUsed;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.DocumentsMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.DocumentItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupDocuments;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;
import galleryapp.hdphotogallery.picsgallery.widget.CustomTextview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuplicateDocumentsActivity extends AppCompatActivity implements DocumentsMarkedListener, View.OnClickListener {

    /**
     * Adapter position of the first visible row, saved in onPause; -1 until the first pause, and
     * onResume skips restoring while it is -1. Because it is static, a later instance of the page
     * scrolls to the same place.
     */
    public static int index = -1;
    /**
     * Pixel offset of that first row from the list's top padding, saved with index and passed to
     * scrollToPositionWithOffset.
     */
    public static int top = -1;
    AppBarLayout appBarLayout;
    DuplicateDocumentsActivity duplicateDocumentsActivity;
    List<IndividualGroupDocuments> individualGroupDocuments;
    IndividualDocumentAdapter individualDocumentAdapter;
    LinearLayoutManager linearLayoutManager;
    Context appContext;
    Toolbar toolbar;
    ImageView backPressImage;
    /**
     * Extension keys chosen in the filter; only the keys are read, never the Boolean values. The
     * rescan menu item clears it, so the next scan starts unfiltered.
     */
    public static HashMap<String, Boolean> filterListDocuments = new HashMap<>();
    /**
     * Static so other classes can reach the list. imagesSelectAllAndDeselectAll looks it up again
     * before attaching a new adapter.
     */
    public static RecyclerView recyclerViewForIndividualGrp;
    public LinearLayout llNoDuplicatesFoundLayout;
    public FrameLayout deleteExceptionFrameLayout;
    private ImageView deleteDuplicate;
    private ImageView lockSelected;
    public ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    /**
     * Groups currently shown, which may be filtered. It is static, so it outlives this activity
     * and is read again on the next entry.
     */
    public static List<IndividualGroupDocuments> groupOfDupes;
    /**
     * Full sorted group list that each filter pass starts from. It is set only on the first entry
     * after a scan.
     */
    public static List<IndividualGroupDocuments> tempGroupOfDupes;
    /**
     * Display options handed with imageLoader to every adapter this page creates.
     */
    public DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();
    RelativeLayout ll_background;
    CustomTextview tv_data;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_documents);
        LoadAds.showfixInterstitialAd(this);

        LinearLayout llBanner = findViewById(R.id.llBanner);

        ll_background=findViewById(R.id.ll_background);

        appBarLayout= findViewById(R.id.appBarLayout);
        // A null outline provider gives the app bar no outline, so no elevation shadow is drawn
        // under it.
        appBarLayout.setOutlineProvider(null);
        tv_data=findViewById(R.id.tv_data);
        appContext=this.getApplicationContext();
        duplicateDocumentsActivity=this;
        GlobalVarsAndFunctions.configureImageLoader(imageLoader,this);
        // initUi must run first, because initializeProperties uses the RecyclerView it finds. The
        // scan task runs last, since its onPostExecute needs both the views and the layout
        // manager.
        initUi();
        initializeProperties();
        initiateDataInPage();
    }

    /**
     * A saved theme position of 0, or no saved "theme_position_done" value, gives white
     * backgrounds with black text; any other position gives black backgrounds with white text. It
     * writes to MainActivity's static ll_top_option and to toolbar, so both must already be set.
     */
    public void getThemeColor() {
        if (AppGlobal.getStringPreference(DuplicateDocumentsActivity.this, "theme_position_done") != null && !AppGlobal.getStringPreference(DuplicateDocumentsActivity.this, "theme_position_done").equalsIgnoreCase("")) {
            if (AppGlobal.getIntegerPreference(DuplicateDocumentsActivity.this, "theme_position") == 0) {
                MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
                ll_background.setBackgroundColor(Color.parseColor("#ffffff"));
                toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_data.setTextColor(Color.parseColor("#000000"));
            } else {
                MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#000000"));
                ll_background.setBackgroundColor(Color.parseColor("#000000"));
                toolbar.setBackgroundColor(Color.parseColor("#000000"));
                tv_data.setTextColor(Color.parseColor("#ffffff"));

            }
        } else {
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            ll_background.setBackgroundColor(Color.parseColor("#ffffff"));
            toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_data.setTextColor(Color.parseColor("#000000"));
        }
    }

    private void initUi() {
        backPressImage=findViewById(R.id.backpress_documents);
        llNoDuplicatesFoundLayout=findViewById(R.id.ll_no_duplicate);
        recyclerViewForIndividualGrp=findViewById(R.id.recycler_view_document);


        deleteExceptionFrameLayout=findViewById(R.id.delete_exception_frame_layout);
        deleteDuplicate=findViewById(R.id.delete);
        lockSelected=findViewById(R.id.lock);

        deleteDuplicate.setOnClickListener(this);
        lockSelected.setOnClickListener(this);
        backPressImage.setOnClickListener(this);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initializeProperties() {
        linearLayoutManager=new LinearLayoutManager(duplicateDocumentsActivity);
        recyclerViewForIndividualGrp.setLayoutManager(linearLayoutManager);
    }

    private void initiateDataInPage() {
        try
        {
            // The string argument is not read by doInBackground. Any exception from starting the
            // task is swallowed, leaving the page without a list.
            new scan().execute("");
        }catch(Exception e){}
    }

    /**
     * doInBackground runs off the UI thread. The view updates it triggers through
     * updateMarkedDocuments and updateDuplicateFoundDocuments are posted with runOnUiThread, and
     * onPostExecute attaches the adapter on the UI thread.
     */
    class scan extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... params) {
            // This flag is set after a fresh scan. It is cleared at once, so only the first entry
            // sorts the list again. Later entries take the filter path.
            if(DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(duplicateDocumentsActivity))
            {
                DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(duplicateDocumentsActivity,false);
                // DATE_UP maps to date descending, DATE_DOWN to ascending, NAME_UP to name
                // descending and NAME_DOWN to ascending. If the stored value matches none of them,
                // both static lists keep their earlier contents.
                if(DuplicateFileRemoverSharedPreferences.getSortBy(duplicateDocumentsActivity).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP))
                {
                    groupOfDupes=PopUp.sortByDocumentsDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                    tempGroupOfDupes=PopUp.sortByDocumentsDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                }
                else if(DuplicateFileRemoverSharedPreferences.getSortBy(duplicateDocumentsActivity).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN))
                {
                    groupOfDupes=PopUp.sortByDocumentsDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                    tempGroupOfDupes=PopUp.sortByDocumentsDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                }
                else if(DuplicateFileRemoverSharedPreferences.getSortBy(duplicateDocumentsActivity).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP))
                {
                    groupOfDupes=PopUp.sortByDocumentsNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                    tempGroupOfDupes=PopUp.sortByDocumentsNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                }
                else if(DuplicateFileRemoverSharedPreferences.getSortBy(duplicateDocumentsActivity).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN))
                {
                    groupOfDupes=PopUp.sortByDocumentsNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                    tempGroupOfDupes=PopUp.sortByDocumentsNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                }

                // A fresh scan starts with every copy after the first in each group marked for
                // deletion.
                individualGroupDocuments=setCheckBox(true);
            }
            else
            {
                // Rebuilds groupOfDupes from tempGroupOfDupes, so this path needs tempGroupOfDupes
                // from an earlier first entry.
                applyFilterIntDuplicates();

                // Just after a filter is applied, this one-time flag marks all copies again.
                // Otherwise each group keeps the checkbox state stored on it.
                if(DuplicateFileRemoverSharedPreferences.isInitiateDocumentPageAfterApplyFilter(duplicateDocumentsActivity))
                {
                    DuplicateFileRemoverSharedPreferences.setInitiateDocumentPageAfterApplyFilter(duplicateDocumentsActivity,false);
                    individualGroupDocuments=setCheckBox(true);
                }
                else
                {
                    individualGroupDocuments=reassignWithDefaultSelection();
                    updateMarkedDocuments();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Both selection builders return a new list, never null. An empty list shows the
            // no-duplicates layout and hides the delete and lock bar.
            if(individualGroupDocuments.size()!=0)
            {
                recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                llNoDuplicatesFoundLayout.setVisibility(View.GONE);
                deleteExceptionFrameLayout.setVisibility(View.VISIBLE);
                individualDocumentAdapter=new IndividualDocumentAdapter(duplicateDocumentsActivity,duplicateDocumentsActivity,DuplicateDocumentsActivity.this,
                        individualGroupDocuments,imageLoader,options);
                // Recounts the duplicates from groupOfDupes before the adapter is attached, so the
                // count matches the rows shown.
                updateDocumentPageDetails(null,
                        null,0,null);
                recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
                individualDocumentAdapter.notifyDataSetChanged();
            }
            else
            {
                recyclerViewForIndividualGrp.setVisibility(View.GONE);
                llNoDuplicatesFoundLayout.setVisibility(View.VISIBLE);
                deleteExceptionFrameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The filter is skipped when it is empty or holds as many keys as there are unique extensions.
     * Otherwise groups are collected key by key, comparing extensions without regard to case.
     * Example: with unique extensions pdf, doc and txt and filter keys pdf and doc, only the pdf
     * and doc groups are kept. Keys are read in HashMap iteration order, and groups keep their
     * tempGroupOfDupes order within each key.
     */
    public void applyFilterIntDuplicates()
    {
        if(filterListDocuments.size()==GlobalVarsAndFunctions.uniqueDocumentsExtension.size())
        {
            groupOfDupes=tempGroupOfDupes;
        }
        else if(filterListDocuments.size()>0)
        {
            List<IndividualGroupDocuments> individualGroupDocumentsApplyFilter=new ArrayList<>();

            for (Map.Entry<String, Boolean> entry : filterListDocuments.entrySet()) {
                String key = entry.getKey();

                for(int i=0;i<tempGroupOfDupes.size();i++)
                {
                    IndividualGroupDocuments individualGroupDocument=tempGroupOfDupes.get(i);
                    if(individualGroupDocument.getGroupExtension().equalsIgnoreCase(key))
                    {
                        individualGroupDocumentsApplyFilter.add(individualGroupDocument);
                    }
                }
            }
            // Logs how many groups passed the filter.
            CommonlyUsed.logError("Size of: "+individualGroupDocumentsApplyFilter.size());
            groupOfDupes=individualGroupDocumentsApplyFilter;
        }
        else
        {
            groupOfDupes=tempGroupOfDupes;
        }

    }

    @Override
    public void photosCleanedDocuments(final int filesCleaned) {

        try
        {
            duplicateDocumentsActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds this deletion to the stored running total, so the count builds up
                    // across sessions. The new total is saved back after it is shown.
                    int filesExistingOld = DuplicateFileRemoverSharedPreferences.getFilesCleaned(duplicateDocumentsActivity);
                    int filesExistingNew = filesExistingOld + filesCleaned;
                    TextView photosCleanedTextview = duplicateDocumentsActivity.findViewById(R.id.photos_cleaned);
                    // Totals of more than 7 digits are drawn at 20sp, of 5 to 7 digits at 35sp.
                    if(GlobalVarsAndFunctions.checkNumberOfDigits(filesExistingNew) > 7) {
                        photosCleanedTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if(GlobalVarsAndFunctions.checkNumberOfDigits(filesExistingNew) > 4) {
                        photosCleanedTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }
                    photosCleanedTextview.setText(filesExistingNew + "");
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned(duplicateDocumentsActivity, filesExistingNew);
                }
            });
        }catch(Exception e){}
    }

    @Override
    public void updateDuplicateFoundDocuments(final int duplicatesFound) {
        try
        {
            // Posted to the UI thread because it is reached from doInBackground through the
            // selection builders.
            duplicateDocumentsActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    TextView duplicateFoundTextView = duplicateDocumentsActivity.findViewById(R.id.dupes_found);
                    // The label is the DUPLICATE_FOUND prefix followed by the count.
                    duplicateFoundTextView.setText(GlobalVarsAndFunctions.DUPLICATE_FOUND + duplicatesFound);
                }
            });
        }catch(Exception e){}
    }


    /**
     * Makes the marked label visible and shows the total size of the marked documents, formatted
     * by getStringSizeLengthFile.
     */
    class updatemarddoumnets implements Runnable {
        @Override
        public void run() {
            TextView markedPhotosTextView;
            markedPhotosTextView = duplicateDocumentsActivity.findViewById(R.id.marked);
            markedPhotosTextView.setVisibility(View.VISIBLE);


                markedPhotosTextView.setText("(Size : "+GlobalVarsAndFunctions.getStringSizeLengthFile(GlobalVarsAndFunctions.size_Of_File_documents) + ")");

        }
    }
    @Override
    public void updateDocumentPageDetails(final String marked, String markedSecond,int size,Object object) {

        // Acts only when marked is null; every call in this class passes null, and the other
        // arguments are ignored. Each file after the first in a group counts as one duplicate.
        // Example: groups of 3, 1 and 2 files give 2 + 0 + 1 = 3.
        if(marked==null && groupOfDupes!=null)
        {
            int duplicates=0;
            for(int i=0;i<groupOfDupes.size();i++)
            {
                IndividualGroupDocuments individualGroup=groupOfDupes.get(i);
                if(individualGroup.getIndividualGrpOfDupes().size()>1)
                {
                    duplicates=duplicates+individualGroup.getIndividualGrpOfDupes().size()-1;
                }
            }

            updateDuplicateFoundDocuments(duplicates);
        }
    }
    @Override
    public void onBackPressed() {
        // Closes this page without opening another screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

         if(id==R.id.backpress_documents){
            finish();
          }
        else if(id==R.id.delete){
            deleteDuplicate();
          }
        else if(id==R.id.lock){
            lockSelected();
          }

    }
    @Override
    public void updateMarkedDocuments() {

        try
        {
            // Any exception while posting is swallowed.
            duplicateDocumentsActivity.runOnUiThread(new updatemarddoumnets());
        }catch (Exception e){}
    }
    private void deleteDuplicate() {
        // Needs at least one marked document. On API 20 or higher the delete dialog opens
        // directly. Below that, it opens when no SD card path is found or a Storage Access
        // Framework tree URI has already been stored; otherwise the click does nothing.
        if (GlobalVarsAndFunctions.file_to_be_deleted_documents.size()<=0 ) {
            CommonlyUsed.showToastMsg(duplicateDocumentsActivity,"Please select at least one documents.");
        }
        else {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH)
            {
                showDeleteDialog();
            }
            else
            {
                if(CommonlyUsed.getSDCardPath(duplicateDocumentsActivity)==null)
                {
                    showDeleteDialog();
                }
                else
                {
                    if(DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(duplicateDocumentsActivity)!=null)
                    {
                        showDeleteDialog();
                    }
                }
            }
        }
    }

    private void showDeleteDialog() {
        // A single marked file gets the singular texts. The popup gets the shared marked list, its
        // total size and the full grouped list, with this activity as the listener; the remaining
        // slots are null.
        if (GlobalVarsAndFunctions.file_to_be_deleted_documents.size() == 1) {
            new PopUp(appContext,duplicateDocumentsActivity).deleteAlertPopUp( GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_DOCUMENT_SINGLE,
                    GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_DOCUMENT_SINGLE, null,null,null,
                    GlobalVarsAndFunctions.file_to_be_deleted_documents, null,
                    GlobalVarsAndFunctions.size_Of_File_documents, null, null,
                    null, GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument,
                    null, null, null,
                    null, this,null);
        } else {
            new PopUp(appContext,duplicateDocumentsActivity).deleteAlertPopUp( GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_DOCUMENTS,
                    GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_DOCUMENTS, null,null,null,
                    GlobalVarsAndFunctions.file_to_be_deleted_documents, null,
                    GlobalVarsAndFunctions.size_Of_File_documents, null, null,
                    null, GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument,
                    null, null, null,
                    null, this,null);
        }
    }
    /**
     *  Returns the lock alert message for the given number of files.
     *
     */
    public static String getExceptionsText(int lockedCount)
    {
        // Counts of 0 and 1 both get the singular message.
        if(lockedCount > 1)
            return GlobalVarsAndFunctions.LOCK_ALERT_MESSAGE_DOCUMENTS;
        else if(lockedCount <= 1)
            return GlobalVarsAndFunctions.LOCK_ALERT_MESSAGE_DOCUMENT;
        else
            return null;
    }

    private void lockSelected() {
        // Needs at least one marked document, like delete.
        if (GlobalVarsAndFunctions.file_to_be_deleted_documents.size() <= 0) {
            CommonlyUsed.showToastMsg(duplicateDocumentsActivity, "Please select at least one documents.");
        } else {

            // On the first lock, the stored locked list is replaced with a copy of the marked
            // documents. On later locks, setLockDocument appends them to the stored list.
            if (DuplicateFileRemoverSharedPreferences.getFirstTimeLockDocuments(duplicateDocumentsActivity)) {
                ArrayList<DocumentItem> firstTimeDocumentItems = new ArrayList<>();
                for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_documents.size(); i++) {
                    DocumentItem documentItem = GlobalVarsAndFunctions.file_to_be_deleted_documents.get(i);
                    firstTimeDocumentItems.add(documentItem);
                }
                DuplicateFileRemoverSharedPreferences.setLockedDocuments(duplicateDocumentsActivity, firstTimeDocumentItems);
            } else {
                setLockDocument();
            }
            // The toast wording follows the number of documents just locked.
            CommonlyUsed.showToastMsg(duplicateDocumentsActivity, getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_documents.size()));
        }

    }

    private void setLockDocument() {
        // Reads the stored locked list, appends every marked document and writes the list back.
        // Nothing checks for documents that are already locked, so locking one twice stores it
        // twice.
        ArrayList<DocumentItem> imageItemsToLock = DuplicateFileRemoverSharedPreferences.getLockedDocuments(duplicateDocumentsActivity);
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_documents.size(); i++) {
            DocumentItem documentItem = GlobalVarsAndFunctions.file_to_be_deleted_documents.get(i);
            imageItemsToLock.add(documentItem);
        }
        DuplicateFileRemoverSharedPreferences.setLockedDocuments(duplicateDocumentsActivity, imageItemsToLock);
    }

    /**
     * Rebuilds the marked list from each group's own checkbox state. The first file of every group
     * is always unmarked and kept. The remaining files are marked, and their sizes added, only if
     * their group's checkbox is set. Example: a checked group of three files of 5, 10 and 20 KB
     * marks the last two, for a total of 30 KB.
     */
    public List<IndividualGroupDocuments> reassignWithDefaultSelection() {
        List<IndividualGroupDocuments> selectCheckBoxLists=new ArrayList<>();
        // Clearing the list and size first means a rebuild never counts a file twice.
        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.size_Of_File_documents=0L;

        if(groupOfDupes!=null)
            for(int i=0;i<groupOfDupes.size();i++)
            {
                IndividualGroupDocuments individualGroupDocument=groupOfDupes.get(i);
                individualGroupDocument.setCheckBox(individualGroupDocument.isCheckBox());

                ArrayList<DocumentItem> selectDocuments=new ArrayList<>();
                for(int j=0;j<individualGroupDocument.getIndividualGrpOfDupes().size();j++)
                {
                    DocumentItem selectImageIndividual=individualGroupDocument.getIndividualGrpOfDupes().get(j);
                    if(j==0)
                    {
                        selectImageIndividual.setDocumentCheckBox(false);
                        selectDocuments.add(selectImageIndividual);
                    }
                    else
                    {
                        if(individualGroupDocument.isCheckBox())
                        {
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.add(selectImageIndividual);
                            GlobalVarsAndFunctions.addSizeDocuments(selectImageIndividual.getSizeOfTheFile());
                            // The marked-size label is posted once per copy. The call after the
                            // loop still runs when there are no groups.
                            updateMarkedDocuments();
                        }
                        else
                        {
                            updateMarkedDocuments();
                        }
                        selectImageIndividual.setDocumentCheckBox(individualGroupDocument.isCheckBox());
                        selectDocuments.add(selectImageIndividual);
                    }
                }
                individualGroupDocument.setIndividualGrpOfDupes(selectDocuments);
                selectCheckBoxLists.add(individualGroupDocument);
            }


        updateMarkedDocuments();
        updateDocumentPageDetails(null,null,0,null);
        return selectCheckBoxLists;
    }

    /**
     * Same as reassignWithDefaultSelection, but every group's checkbox is forced to
     * checkboxSelected. True marks every copy after the first and sums their sizes. False leaves
     * the marked list empty and the size at zero.
     */
    public List<IndividualGroupDocuments> setCheckBox(boolean checkboxSelected) {
        List<IndividualGroupDocuments> selectCheckBoxLists=new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.size_Of_File_documents=0L;
        if(groupOfDupes !=null)
            for(int i = 0; i< groupOfDupes.size(); i++)
            {
                IndividualGroupDocuments individualGroupDocument= groupOfDupes.get(i);
                individualGroupDocument.setCheckBox(checkboxSelected);
                ArrayList<DocumentItem> selectDocuments=new ArrayList<>();
                for(int j=0;j<individualGroupDocument.getIndividualGrpOfDupes().size();j++)
                {
                    DocumentItem selectImageIndividual=individualGroupDocument.getIndividualGrpOfDupes().get(j);
                    if(j==0)
                    {
                        selectImageIndividual.setDocumentCheckBox(false);
                        selectDocuments.add(selectImageIndividual);
                    }
                    else
                    {
                        if(checkboxSelected)
                        {
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.add(selectImageIndividual);
                            GlobalVarsAndFunctions.addSizeDocuments(selectImageIndividual.getSizeOfTheFile());

                            updateMarkedDocuments();
                        }
                        else
                        {

                            updateMarkedDocuments();
                        }
                        selectImageIndividual.setDocumentCheckBox(checkboxSelected);
                        selectDocuments.add(selectImageIndividual);
                    }
                }
                individualGroupDocument.setIndividualGrpOfDupes(selectDocuments);
                selectCheckBoxLists.add(individualGroupDocument);
            }

        updateMarkedDocuments();

        updateDocumentPageDetails(null,null,0,null);

        return selectCheckBoxLists;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        // Inflates the home, rescan, select-all and deselect-all items handled in
        // onOptionsItemSelected.
        menuInflater.inflate(R.menu.settings_3,menu);
        return true;
    }

    private void imagesSelectAllAndDeselectAll(boolean booleanValue)
    {
        // Builds a new adapter from setCheckBox, so the shared marked list and size are rebuilt
        // before the rows are drawn.
        individualDocumentAdapter=new IndividualDocumentAdapter(duplicateDocumentsActivity,
                duplicateDocumentsActivity,DuplicateDocumentsActivity.this,setCheckBox(booleanValue),imageLoader,options);
        duplicateDocumentsActivity.recyclerViewForIndividualGrp=duplicateDocumentsActivity.findViewById(R.id.recycler_view_document);
        // Replaces the linearLayoutManager field as well, so onPause and onResume work with the
        // manager now attached.
        duplicateDocumentsActivity.recyclerViewForIndividualGrp.setLayoutManager(linearLayoutManager = new LinearLayoutManager(duplicateDocumentsActivity));
        duplicateDocumentsActivity.recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
        individualDocumentAdapter.notifyDataSetChanged();
        updateDocumentPageDetails(null,null,0,null);
    }



    /** The scan that the rescan menu item starts; the audio and other results screens name theirs. */
    Class<?> scanner() {
        return ScaninngDocumentActivity.class;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_home) {
            // Returns to the home screen, clearing the activities above it in the task, and closes
            // this page.
            Intent i = new Intent(duplicateDocumentsActivity,SimilarHomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            duplicateDocumentsActivity.startActivity(i);
            duplicateDocumentsActivity.finish();
            return true;
        }
        else if (id == R.id.action_rescan) {
            // Resets the one-time popups and clears the extension filter before starting a new
            // scan in the activity that scanner() returns.
            GlobalVarsAndFunctions.resetOneTimePopUp();
            DuplicateDocumentsActivity.filterListDocuments.clear();
            Intent i = new Intent(duplicateDocumentsActivity,scanner());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            duplicateDocumentsActivity.startActivity(i);
            duplicateDocumentsActivity.finish();
            return true;
        }
        else if (id == R.id.action_selectall) {
            imagesSelectAllAndDeselectAll(true);
            return true;
        }
        else if (id == R.id.action_deselectall) {
            imagesSelectAllAndDeselectAll(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(index!=-1)
        linearLayoutManager.scrollToPositionWithOffset( index, top);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Example: if the first child's top is 40px and the list's top padding is 16px, top is 24.
        // With no child attached, top is 0.
        index = linearLayoutManager.findFirstVisibleItemPosition();
        View startView = recyclerViewForIndividualGrp.getChildAt(0);
        top = (startView == null) ? 0 : (startView.getTop() - recyclerViewForIndividualGrp.getPaddingTop());
    }



    /**
     * Dismisses the dialog, then on API 21 or higher opens the system folder-tree picker. The
     * picker's result is handled in onActivityResult; below API 21 the dialog only closes.
     */
    class grantPeremissionYes implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int arg1) {
            dialog.dismiss();
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }
    /**
     * Dismisses the dialog and takes no other action.
     */
    class grantPeremissionNo implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int arg1) {
            dialog.dismiss();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled picker or any other request code is ignored.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            Uri uri = resultData.getData();
            DocumentFile documentFile = DocumentFile.fromTreeUri(duplicateDocumentsActivity, uri);
            // If the chosen folder's name passes the check, its tree URI is saved as a string and
            // the delete dialog opens. If not, a toast asks for the parent storage folder and the
            // picker opens again, repeating until a folder passes or the user cancels.
            if(CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(duplicateDocumentsActivity, documentFile.getName())) {
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(duplicateDocumentsActivity, String.valueOf(resultData.getData()));
                showDeleteDialog();
            }
            else
            {
                Toast.makeText(duplicateDocumentsActivity,"Please select parent external storage dir",Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }
}
