/*
 * Shows the images of one album, picked by the "key" index into Photosfregment.al_Image, in a
 * four-column grid, and lets the user select images to move, share or delete. onResume rebuilds
 * the grid from that shared album list on every resume. An action mode, started from the edit item
 * or from menushows, offers the three actions and copies the adapter's selection into
 * selectedImages before each one runs. A move goes through a folder list dialog and an optional
 * create-folder dialog, then a Timer copies one file per tick through moveFile. Below Android 11
 * each source is deleted after its copy; on Android 11 and later one system delete request covers
 * the whole selection, and onActivityResult updates the album list once the user confirms it.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import galleryapp.hdphotogallery.picsgallery.Adapter.AddAllImageAdapter;
import galleryapp.hdphotogallery.picsgallery.Adapter.CreateFolderAdapter;
import galleryapp.hdphotogallery.picsgallery.Fragment.Photosfregment;
import galleryapp.hdphotogallery.picsgallery.Helper.OnAllImagesLoadedListener;
import galleryapp.hdphotogallery.picsgallery.Model.AllImagesModel;
import galleryapp.hdphotogallery.picsgallery.Model.CreateFolderModel;
import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Inner_Activity_new1 extends AppCompatActivity implements OnAllImagesLoadedListener {

    RecyclerView recyclerview;
    ViewAnimator viewanimator;
    Toolbar toolbar;
    AddAllImageAdapter allImageAdapter;
    /**
     * Grid rows for the open album, one model per path, rebuilt from Photosfregment.al_Image in
     * onResume and handed to the adapter.
     */
    public ArrayList<AllImagesModel> al_ImageForPass = new ArrayList<>();
    /**
     * Index of the open album in Photosfregment.al_Image, read from the "key" extra; every list
     * update in this class goes through this index.
     */
    int pos;
    private String folderName;
    private boolean isEditable;
    private MenuItem itemSelectAll;
    private MenuItem itm_edit;
    private boolean isAllSelected;
    /**
     * Files still to copy in the current move. On Android 11 and later, moveFile counts it down so
     * the single delete request goes out only with the last file.
     */
    int next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_inner_viewnew);
        // The interstitial is requested before the views are found; the small banner fills
        // fl_banner, and the shimmer layout is shown while the banner loads.
        LoadAds.showfixInterstitialAd(this);
        FrameLayout frameLayout = findViewById(R.id.fl_banner);
        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_container_native_small);

        LoadAds.loadsmallBanner(this, frameLayout, shimmerFrameLayout);
        toolbar = findViewById(R.id.toolbar);
        viewanimator = findViewById(R.id.viewanimator);
        recyclerview = findViewById(R.id.recyclerview);
        // This assignment shares the list object rather than copying it, so later changes to it,
        // such as the clear() in fn_imagespath, are seen here too.
        arraylistForAlbumFolder = SplashActivity.al_images;

        Init();

    }

    boolean boolean_folder;

    private void Init() {
        // The default of 0 opens the first album when the extra is missing, so al_Image must hold
        // at least one album.
        pos = getIntent().getIntExtra("key", 0);
        folderName = getIntent().getStringExtra("folderName");
        setHeaderInfo();
        // The adapter is set in onResume, not here, because the grid is rebuilt on every resume.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));

        List<String> selectedImages = new ArrayList<>();
    }

    /**
     * Snapshot of the adapter's selection, taken before share, delete or move. It is needed
     * because ending the action mode deselects every item, while the timer and onActivityResult
     * read this list later.
     */
    List<String> selectedImages = new ArrayList<>();

    /**
     * Non-null while the selection action mode is on; onDestroyActionMode clears it so the next
     * edit request can start a new one.
     */
    ActionMode myActMode;

    ArrayList<ModelImages> arraylistForAlbumFolder = new ArrayList<>();

    /**
     * The snapshot must be taken here, because the caller ends the action mode straight after, and
     * that clears the adapter's selection.
     */
    private void shareitems() {
        selectedImages = allImageAdapter.getSelectedImages();
        new ShareMultiple().execute();
    }

    private void deleteitems() {
        // The same flag is set by every path that changes the album's contents.
        Photosfregment.hideclick = true;
        selectedImages = allImageAdapter.getSelectedImages();
        moredeleteFile();
    }


    /**
     * Builds the move targets from the albums in arraylistForAlbumFolder, with each folder taken
     * from the directory of that album's first image, then shows them through
     * openFolderListDialog.
     */
    public void openFolderDialog(String newFolderName) {
        ArrayList<CreateFolderModel> bankList = new ArrayList<>();
        // the folder shown here is no target: copying a file onto itself empties it
        String currentFolder = new File(Photosfregment.al_Image.get(this.pos).getAl_Imagepath().get(0)).getParent();

        for (int i = 0; i < arraylistForAlbumFolder.size(); i++) {
            String folderPath = null;
            // Albums whose first path is null or empty give no target, since no directory can be
            // derived from them.
            if (arraylistForAlbumFolder.get(i).getAl_imagepath().get(0) != null) {
                if (arraylistForAlbumFolder.get(i).getAl_imagepath().get(0).length() > 0) {
                    String path = arraylistForAlbumFolder.get(i).getAl_imagepath().get(0);
                    int pos = path.lastIndexOf("/");
                    // For "/sdcard/Trips/a.jpg" the last slash gives "/sdcard/Trips". That album
                    // is skipped when this string equals the parent of the open album's first
                    // image, and a path with no slash is skipped too.
                    if (pos != -1 && !path.substring(0, pos).equals(currentFolder)) {
                        folderPath = arraylistForAlbumFolder.get(i).getAl_imagepath().get(0).substring(0, pos);

                        CreateFolderModel createFolderModel = new CreateFolderModel();

                        createFolderModel.setFoldername(arraylistForAlbumFolder.get(i).getStr_folder());
                        createFolderModel.setFolderPath(folderPath);
                        bankList.add(createFolderModel);
                    }
                }
            }
        }

        // newFolderName is "none", in any letter case, unless a folder was just created. In that case
        // its name is added under the external storage root, so it can be chosen even though no
        // album lists it yet.
        if (!newFolderName.equalsIgnoreCase("none")) {
            CreateFolderModel createFolderModel = new CreateFolderModel();

            createFolderModel.setFoldername(newFolderName);
            createFolderModel.setFolderPath(Environment.getExternalStorageDirectory() + "/" + newFolderName);
            // the list is sorted afterwards, so the position does not matter
            bankList.add(createFolderModel);
        }


        openFolderListDialog(bankList);
    }

    /**
     * Shows the list of folders the selected images can be moved to.
     */
    public void openFolderListDialog(final ArrayList<CreateFolderModel> bankList) {

        // Sorting by name without regard to case puts "beach" before "Camera", so a folder created
        // a moment ago appears among the others in order.
        Collections.sort(bankList, new Comparator<CreateFolderModel>() {
            @Override
            public int compare(CreateFolderModel o1, CreateFolderModel o2) {
                return o1.getFoldername().compareToIgnoreCase(o2.getFoldername());
            }
        });
        final AlertDialog alertdialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.dialog_folder_list, null);

        TextView headerTextView = convertView.findViewById(R.id.bank_list_header);
        headerTextView.setText("Select Folder");

        ListView listView = convertView.findViewById(R.id.list_bank);

        LinearLayout createFolderLayout = convertView.findViewById(R.id.bank_list_create_folder);

        // Writes every candidate path to the error log, one line per folder.
        for (int i = 0; i < bankList.size(); i++) {
            Log.e("folderPath ", ":: " + bankList.get(i).getFolderPath());
        }
        // With no candidates, no adapter is set and the list stays empty; the create-folder row is
        // still there.
        if (bankList.size() > 0) {
            CreateFolderAdapter bankListAdapter = new CreateFolderAdapter(this, bankList);
            listView.setAdapter(bankListAdapter);
        }

        // Choosing to create a folder closes this dialog, and createFolder reopens it with a fresh
        // list when it is done.
        createFolderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();
                createFolder();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertdialog.dismiss();
                // Passes both the display name and the directory; only the directory is used as
                // the copy target.
                moveToAnotherFolder(bankList.get(position).getFoldername(), bankList.get(position).getFolderPath());

            }
        });
        alertdialog.setView(convertView);
        // The attributes object is changed in place before show(), so the animation applies to
        // this window.
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();
    }

    /**
     * Asks for a folder name, creates that directory directly under the external storage root, and
     * reopens the folder list with the new name added. If the user cancels, the list is reopened
     * without it.
     */
    public void createFolder() {
        final AlertDialog alertdialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.dialog_create_folder, null);

        final CardView okButton = convertView.findViewById(R.id.create_folder_ok);
        CardView cancelButton = convertView.findViewById(R.id.create_folder_cancel);

        EditText editText = convertView.findViewById(R.id.create_folder_name);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name made only of spaces counts as empty here, but a name that passes is used
                // as typed, with no trimming, so its spaces become part of the directory name.
                if (editText.getText().toString().trim().equalsIgnoreCase("")) {
                    editText.setError("Please Enter Name");
                } else {
                    File folder;
                    File folde;
                    String Rootpath = Environment.getExternalStorageDirectory().toString();

                    folder = new File(Rootpath + "/" + editText.getText().toString());
                    folde = new File(Rootpath + "/" + editText.getText().toString());

                    // mkdir makes only the last level, so a name containing "/" succeeds only if
                    // the parent levels already exist; its result is not checked.
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    if (!folde.exists()) {
                        folde.mkdir();
                    }

                    // The keyboard is hidden while the EditText still has focus, before this
                    // dialog closes.
                    hideKeyboard();
                    // The typed name goes to openFolderDialog, which adds it as a target under the
                    // same root path used here.
                    openFolderDialog(editText.getText().toString());
                    alertdialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling does not end the move: the folder list comes back without a new
                // entry.
                openFolderDialog("none");
                alertdialog.dismiss();
            }
        });
        alertdialog.setView(convertView);
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();
    }

    /**
     * Created for each move and cancelled from its own tick once every file is done.
     */
    private Timer timer;
    /**
     * true reports to setBackData and to the caller's result that images reached the target; a
     * move sets it after each copy.
     */
    private boolean isImageAddedToNewAlbum;

    /**
     * Index into selectedImages of the next file to copy; it only grows during a move.
     */
    private int count;

    /**
     * Moves the selected images into the directory at folderPath. A Timer fires at once and then
     * every 200 ms on its own background thread, so all UI work is posted with runOnUiThread. With
     * three quick copies, the ticks at 0, 200 and 400 ms copy one file each, and the tick at 600
     * ms sees count equal to the selection size and finishes. If nothing is selected, only a toast
     * is shown and no timer starts.
     */
    public void moveToAnotherFolder(final String folderName, final String folderPath) {
        if (allImageAdapter != null) {
            if (selectedImages != null && selectedImages.size() > 0) {
                count = 0;
                progress = 0;
                // Starts at the number of files, so with three files moveFile counts it 3 to 2 to
                // 1, and the third copy sends the delete request.
                next = selectedImages.size();
                if (!isFinishing()) {
                    try {
                        showProgressDialog(selectedImages);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // copies one file per tick, only after the previous copy has finished
                timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if (count == selectedImages.size()) {
                            timer.cancel();
                            isImageAddedToNewAlbum = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // isImageAddedToNewAlbum was set true just before, so
                                    // setBackData keeps the target directory and only sets the
                                    // result.
                                    setBackData(folderPath);
                                    hideProgressDialog();
                                }
                            });

                        } else {
                            if (isFileCopied) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        publishProgress(selectedImages.size());
                                    }
                                });
                                // The flag is cleared before the copy, and moveFile sets it back
                                // true on every exit, including a failure. A failed file therefore
                                // still advances count, and the move goes on with the next one.
                                isFileCopied = false;
                                File fileSource = new File(selectedImages.get(count));
                                moveFile(fileSource, new File(folderPath, fileSource.getName()));
                                count++;
                                isImageAddedToNewAlbum = true;
                            }
                        }
                    }
                }, 0, 200);
            } else {
                Toast.makeText(Inner_Activity_new1.this, "Please select at least one image!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * total is the file count and count is zero-based, so count 0 with five files shows "Moving
     * 1 of 5".
     */
    public void publishProgress(int total) {
        if (dialog != null && dialog.isShowing()) {
            txtCount.setText("Moving " + (count + 1) + " of " + total);
        }
    }

    /**
     * Sets the result for whoever started this activity, with hidden_result true when images were
     * added. The activity stays open; only the result and the transition animation are set here.
     */
    public void setBackData(String fileName) {
        // fileName is the target directory. It is removed only when nothing was added, and
        // File.delete removes a directory only if it is empty.
        if (!isImageAddedToNewAlbum) {
            File file = new File(fileName);
            if (file.exists()) file.delete();
        }
        Intent intent = new Intent();
        intent.putExtra("hidden_result", isImageAddedToNewAlbum);
        setResult(RESULT_OK, intent);
        // The same flag is set by every path that changes the album's contents.
        Photosfregment.hideclick = true;
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    private TextView txtCount;
    private Dialog dialog;
    private ProgressBar progressbar;

    /**
     * Builds a modal dialog that cannot be cancelled. Its bar is measured in bytes and its label
     * in files; moveFile drives the bar, and publishProgress drives the label.
     */
    public void showProgressDialog(List<String> fileNames) {
        dialog = new Dialog(Inner_Activity_new1.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progressnew);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        progressbar = dialog.findViewById(R.id.progress_bar);
        txtCount = dialog.findViewById(R.id.txt_count);
        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        txtTitle.setText("Moving " + "Image(s)");
        int len = 0;
        txtCount.setText("Moving " + "1" + " of " + fileNames.size());
        for (String path : fileNames) {
            File file = new File(path);
            // The bar's maximum is the total size of the selection: files of 3000 and 5000 bytes
            // give 8000. Because moveFile adds every chunk it writes, the bar is full once both
            // files are copied.
            len = len + (int) file.length();
        }
        progressbar.setMax(len);
        dialog.show();
    }

    /**
     * Safe to call when no dialog was built or it was already closed.
     */
    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Rebuilds SplashActivity.al_images from MediaStore on a background thread. A progress dialog
     * on MainActivity.mainActivityContext is shown around the work, and onBackPressed runs at the
     * end.
     */
    public void reScanMemory() {

        new AsyncTask<String, String, ArrayList<ModelImages>>() {

            @Override
            protected ArrayList<ModelImages> doInBackground(String... params) {
                // fn_imagespath returns null when MediaStore has no images, so in that case
                // SplashActivity.al_images is left null.
                SplashActivity.al_images = fn_imagespath();
                return SplashActivity.al_images;
            }

            @Override
            protected void onPostExecute(ArrayList<ModelImages> s) {
                super.onPostExecute(s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppGlobal.hideProgressDialog(MainActivity.mainActivityContext);
                    }
                });

                // onBackPressed leaves edit mode if it is on, and finishes the activity otherwise.
                onBackPressed();

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppGlobal.showProgressDialog(MainActivity.mainActivityContext, "Please wait while loading..");
                    }
                });
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
            }

        }.execute();

    }


    /**
     * Groups every image row in MediaStore into one ModelImages per bucket display name. Each
     * model gets its paths plus checked and rotation lists of the same length, all false and all
     * 0.
     */
    public ArrayList<ModelImages> fn_imagespath() {
        // Clearing before replacing also empties the old list for any code that still holds that
        // object, such as arraylistForAlbumFolder if it was taken from it.
        SplashActivity.al_images.clear();
        SplashActivity.al_images = new ArrayList<>();
        int int_position = 0;

        String path = null;
        Uri uri;
        int column_index_data, column_index_folder_name;

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Newest first by date taken, so each album's paths are ordered newest to oldest, and
        // albums are added in the order of their newest image.
        String order = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        Cursor cursor1 = MainActivity.mainActivityContext.getApplicationContext().getContentResolver().query(uri, projection, null, null, order);

        if (cursor1 != null) {
            column_index_data = cursor1.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            column_index_folder_name = cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor1.moveToNext()) {

                path = cursor1.getString(column_index_data);

                // Finds the album by name with a linear search. Rows in buckets Camera,
                // Screenshots, Camera give two albums, with Camera holding two paths. Two
                // directories that share a bucket name are merged into one album.
                if (SplashActivity.al_images.size() > 0) {
                    for (int i = 0; i < SplashActivity.al_images.size(); i++) {
                        if (SplashActivity.al_images.get(i).getStr_folder().equals(cursor1.getString(column_index_folder_name))) {
                            boolean_folder = true;
                            int_position = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }
                } else {
                    boolean_folder = false;
                }


                if (boolean_folder) {

                    // The album's path list is replaced by a new, longer copy rather than appended
                    // to in place.
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.addAll(SplashActivity.al_images.get(int_position).getAl_imagepath());
                    al_path.add(path);

                    // One false per existing path plus one for the new path, so any earlier
                    // checked state is dropped on every row.
                    ArrayList<Boolean> checkedlist = new ArrayList<>();
                    for (int k = 0; k < SplashActivity.al_images.get(int_position).getAl_imagepath().size(); k++) {
                        checkedlist.add(false);
                    }
                    checkedlist.add(false);
                    SplashActivity.al_images.get(int_position).setAl_image_checked(checkedlist);
                    ArrayList<Float> rotationlist = new ArrayList<>();
                    // Rotations are reset to 0 for every path of the album, not only the new one.
                    for (int k = 0; k < al_path.size(); k++) {
                        rotationlist.add(0.0f);
                    }

                    SplashActivity.al_images.get(int_position).setAl_imagepath_rotation(rotationlist);
                    SplashActivity.al_images.get(int_position).setAl_imagepath(al_path);

                } else {

                    // First row of a new bucket: an album with one path, one unchecked flag and
                    // one zero rotation.
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.add(path);

                    ModelImages obj_model = new ModelImages();
                    obj_model.setStr_folder(cursor1.getString(column_index_folder_name));
                    obj_model.setAl_imagepath(al_path);

                    ArrayList<Boolean> checkedlist = new ArrayList<>();
                    checkedlist.add(false);

                    ArrayList<Float> rotationlist = new ArrayList<>();
                    for (int k = 0; k < al_path.size(); k++) {
                        rotationlist.add(0.0f);
                    }


                    obj_model.setAl_imagepath_rotation(rotationlist);
                    obj_model.setAl_image_checked(checkedlist);

                    SplashActivity.al_images.add(obj_model);
                }
            }

            for (int i = 0; i < SplashActivity.al_images.size(); i++) {

                for (int j = 0; j < SplashActivity.al_images.get(i).getAl_imagepath().size(); j++) {

                }
            }

        }

        // Returns null rather than an empty list when there are no images, even though
        // SplashActivity.al_images is then an empty list.
        if (SplashActivity.al_images.size() > 0) {
            return SplashActivity.al_images;
        } else {
            return null;
        }
    }

    /**
     * Gate between timer ticks: false while a copy is running, and true once moveFile returns by
     * any path.
     */
    private boolean isFileCopied = true;

    /**
     * Copies fileSource to fileDestination in 1 KB chunks, advancing the shared byte progress as
     * it goes. It then asks the media scanner to index the copy and removes the source, at once
     * below Android 11, or through one delete request after the last file on Android 11 and later.
     */
    public void moveFile(File fileSource, File fileDestination) {
        System.out.println("filesss:::" + fileSource + "   ::::   " + fileDestination);
        InputStream in = null;
        OutputStream out = null;
        try {
            // a file moved onto itself would be emptied by its own output stream, then deleted
            if (fileSource.getCanonicalFile().equals(fileDestination.getCanonicalFile())) {
                isFileCopied = true;
                return;
            }
            in = new FileInputStream(fileSource);
            out = new FileOutputStream(fileDestination);

            byte[] buffer = new byte[1024];
            int read;

            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                // progress runs across all files of the move and is reset only in
                // moveToAnotherFolder, matching the bar maximum summed in showProgressDialog.
                progress = progress + read;
                // This method runs on the timer thread, so each chunk posts its bar update to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setProgress(progress);
                    }
                });


            }
            // The output is closed before the scan broadcast and before the source is deleted.
            out.close();
            out = null;
            isFileCopied = true;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The broadcast asks the media scanner to index the new file, so it can appear
                    // in albums built from MediaStore.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileDestination)));
                }
            });

            in.close();
            in = null;
            // on Android 11+ the originals are deleted in one request after the last copy
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Three files give next values of 3, 2 and 1 at their copies; only the third copy
                // calls deleteFilePath, which requests the deletion of all three.
                if (next == 1) {
                    deleteFilePath(fileSource);
                } else {
                    next = next - 1;
                }
            } else {
                deleteFilePath(fileSource);
            }
            isFileCopied = true;
        } catch (Exception e) {
            e.printStackTrace();
            // The flag is set on failure too, so the timer does not stop waiting for this file.
            isFileCopied = true;

        } finally {
            // a failed copy leaves its streams open (both are null after a finished one)
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Bytes written so far in the current move, shared between the timer thread and the UI updates
     * it posts.
     */
    private int progress;

    /**
     * Removes copied originals. On Android 11 and later, file is not used: every selected image is
     * sent in one system delete request, and the answer arrives in onActivityResult under request
     * code 111. Below Android 11, only the entry matching file is removed.
     */
    public void deleteFilePath(File file) {
        Photosfregment.hideclick = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> uriList = new ArrayList<>();
            Uri uri;
            for (int i = 0; i < selectedImages.size(); i++) {
                File imageFile = new File(selectedImages.get(i));
                // A path MediaStore does not know gives id 0, and that is still appended to the
                // URI.
                long mediaID = getFilePathToMediaID(imageFile.getAbsolutePath(), this);
                uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), mediaID);
                uriList.add(uri);
            }


            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uriList);

            try {

                // The user confirms or refuses in a system dialog; nothing is removed from the
                // album list until onActivityResult sees RESULT_OK.
                startIntentSenderForResult(pi.getIntentSender(), 111, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            try {

                for (int i = 0; i < selectedImages.size(); i++) {
                    // only the file just copied goes; the others are not copied yet
                    if (!selectedImages.get(i).equals(file.getPath())) continue;
                    File imageFile = new File(selectedImages.get(i));

                    // Below Android 11 the album list is updated at once, file by file, as each
                    // source is deleted.
                    Photosfregment.al_Image.get(pos).getAl_Imagepath().remove(selectedImages.get(i));
                    String[] selectionArgs = new String[]{imageFile.getAbsolutePath()};
                    ContentResolver contentResolver = getContentResolver();
                    Uri filesUri = MediaStore.Files.getContentUri("external");
                    // The MediaStore row is deleted by matching its path; if the file still
                    // exists, the row delete is repeated and then the file itself is deleted.
                    contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
                    if (imageFile.exists()) {
                        contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
                        imageFile.delete();
                    }
                }
            } catch (Exception exception) {
                Toast.makeText(this, "" + exception.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Does nothing when no view has focus.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Deletes every selected image. On Android 11 and later this is one system delete request,
     * handled in onActivityResult. Below that, each image is removed from the album list, from
     * MediaStore and from disk in turn.
     */
    public void moredeleteFile() {
        Photosfregment.hideclick = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> uriList = new ArrayList<>();
            Uri uri;
            for (int i = 0; i < selectedImages.size(); i++) {
                File imageFile = new File(selectedImages.get(i));
                long mediaID = getFilePathToMediaID(imageFile.getAbsolutePath(), this);
                uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), mediaID);
                uriList.add(uri);


            }


            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uriList);
            try {

                startIntentSenderForResult(pi.getIntentSender(), 111, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            try {

                // An exception stops the loop at that image, leaving the rest undeleted, and its
                // message is shown as a toast.
                for (int i = 0; i < selectedImages.size(); i++) {

                    File imageFile = new File(selectedImages.get(i));

                    Photosfregment.al_Image.get(pos).getAl_Imagepath().remove(selectedImages.get(i));
                    String[] selectionArgs = new String[]{imageFile.getAbsolutePath()};
                    ContentResolver contentResolver = getContentResolver();
                    Uri filesUri = MediaStore.Files.getContentUri("external");
                    contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
                    if (imageFile.exists()) {
                        contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
                        imageFile.delete();
                    }
                }
            } catch (Exception exception) {
                Toast.makeText(this, "" + exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Request code 111 is used both by moredeleteFile and by deleteFilePath after a move, so both
     * are finished here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The in-memory lists are changed only once the user confirms the system delete request,
        // but the toolbar is reset either way.
        if (resultCode == RESULT_OK && requestCode == 111) {
            // Removes the paths from the shared album list; the grid picks this up when onResume
            // rebuilds it.
            for (int i = 0; i < selectedImages.size(); i++) {
                Photosfregment.al_Image.get(pos).getAl_Imagepath().remove(selectedImages.get(i));
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
            }
            showHideButton(false);
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
            }
            showHideButton(false);
        }
    }

    /**
     * Looks up the MediaStore Files row whose path equals songPath and returns its _ID. If several
     * rows match, the last one read wins; with none, it returns 0.
     */
    public long getFilePathToMediaID(String songPath, Context context) {
        long id = 0;
        ContentResolver cr = context.getContentResolver();

        Uri uri = MediaStore.Files.getContentUri("external");

        String selection = MediaStore.Audio.Media.DATA;

        String[] selectionArgs = {songPath};

        String[] projection = {MediaStore.Images.Media._ID};

        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Keeps references to the select-all and edit items so setSelectAll and the handlers below can
     * change their icons.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_image_menu, menu);

        itemSelectAll = menu.findItem(R.id.action_select_all);
        itm_edit = menu.findItem(R.id.itm_edit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

        } else if (id == R.id.itm_edit) {
            // A second press of edit leaves edit mode and deselects everything, without ending an
            // action mode that is still running.
            if (isEditable) {
                isEditable = false;
                if (allImageAdapter != null) {
                    allImageAdapter.isItemEditable(false);
                    allImageAdapter.deSelectAllItem();

                }
                showHideButton(false);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
                }
            } else {
                isEditable = true;
                if (allImageAdapter != null) {
                    allImageAdapter.isItemEditable(true);
                }
                // With an action mode already running, this returns false and skips the superclass
                // call.
                if (myActMode != null) {
                    return false;
                }

                myActMode = startSupportActionMode(myActModeCallback);
            }
        } else if (id == R.id.action_select_all) {
            // Toggles between selecting and deselecting all items, and swaps the item's icon to
            // match.
            if (!isAllSelected) {
                if (allImageAdapter != null) {
                    allImageAdapter.selectAllItem();
                }

                isAllSelected = true;
                item.setIcon(R.drawable.ic_check_filled);
                showHideButton(true);

            } else {
                if (allImageAdapter != null) {
                    allImageAdapter.deSelectAllItem();
                }
                isAllSelected = false;
                item.setIcon(R.drawable.ic_check_box_outline);
                showHideButton(false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens ImageViewActivity1 with the grid list, the tapped index and the album index. The draw
     * gives 0 to 4, and both outcomes start the viewer with the same three extras.
     */
    public void startFullScreenImageActivity(ArrayList<AllImagesModel> al_pos, int position, int pos) {
        Random rand = new Random();
        int randomNumber = rand.nextInt(5);
        if (randomNumber != 0) {
            Intent intent = new Intent(this, ImageViewActivity1.class);
            intent = intent.putParcelableArrayListExtra("object", al_pos).putExtra("position", position).putExtra("folderpos", pos);
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, ImageViewActivity1.class);
            intent = intent.putParcelableArrayListExtra("object", al_pos).putExtra("position", position).putExtra("folderpos", pos);
            startActivity(intent);
        }


    }

    /**
     * Turns on edit mode and starts the selection action mode, as the edit menu item does; it
     * returns false whether or not a mode was started.
     */
    public boolean menushows() {
        isEditable = true;
        if (allImageAdapter != null) {
            allImageAdapter.isItemEditable(true);
        }
        if (myActMode != null) {
            return false;
        }

        myActMode = startSupportActionMode(myActModeCallback);


        return false;
    }

    public void showHideButton(boolean enable) {
    }

    /**
     * Before the options menu exists, itemSelectAll is null and this does nothing.
     */
    public void setSelectAll(boolean b) {
        if (itemSelectAll != null) {
            if (b) {
                itemSelectAll.setIcon(R.drawable.ic_check_filled);
            } else {
                itemSelectAll.setIcon(R.drawable.ic_check_box_outline);
            }
        }
    }

    /**
     * Child 1 is shown when there is at least one image, and child 2 for an empty or null list.
     */
    @Override
    public void onAllImagesLoaded(ArrayList<AllImagesModel> allImages) {
        if (allImages != null && allImages.size() > 0) {
            viewanimator.setDisplayedChild(1);
        } else {
            viewanimator.setDisplayedChild(2);
        }
    }

    /**
     * The toolbar must become the action bar before the title and the back indicator can be set on
     * it.
     */
    private void setHeaderInfo() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(folderName);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so moves and deletes that changed Photosfregment.al_Image show
        // up when the user returns. A new adapter is made each time, which drops any earlier
        // selection.
        al_ImageForPass.clear();
        for (int j = 0; j < Photosfregment.al_Image.get(pos).getAl_Imagepath().size(); j++) {
            AllImagesModel aa = new AllImagesModel();
            aa.setImagePath(Photosfregment.al_Image.get(pos).getAl_Imagepath().get(j));
            al_ImageForPass.add(aa);
        }
        allImageAdapter = new AddAllImageAdapter(this, al_ImageForPass, pos);
        recyclerview.setAdapter(allImageAdapter);
        allImageAdapter.notifyDataSetChanged();
        onAllImagesLoaded(al_ImageForPass);


    }

    /**
     * Turns the selected paths into URIs off the main thread while a non-cancelable dialog is
     * shown, then hands them all to one ACTION_SEND_MULTIPLE intent.
     */
    private class ShareMultiple extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        ArrayList arrayList = new ArrayList();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Inner_Activity_new1.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setMessage("Please wait");
            dialog.setCancelable(false);
            dialog.show();

            arrayList.clear();
        }

        @Override
        public Void doInBackground(Void... params) {
            for (int i = 0; i < selectedImages.size(); ) {
                try {
                    File file = new File(selectedImages.get(i));
                    try {
                        // A content URI is made under the authority formed from the package name
                        // plus ".provider". If FileProvider throws, for example for a path outside
                        // its configured roots, a file URI is used instead.
                        Uri uriForFile = FileProvider.getUriForFile(Inner_Activity_new1.this, getPackageName() + ".provider", file);
                        arrayList.add(uriForFile);
                    } catch (Exception e) {
                        arrayList.add(Uri.fromFile(file));
                    }
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();

            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
            // FLAG_ACTIVITY_NEW_TASK starts the receiving activity in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    }

    /**
     * Drives the contextual bar used for selection: it inflates menu_image, sends each action to
     * its handler, and on exit returns the grid to plain view mode.
     */
    private ActionMode.Callback myActModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_image, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false tells the framework the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_addalbum:
                    // the selection is kept here, as mode.finish() below clears it
                    selectedImages = allImageAdapter.getSelectedImages();
                    openFolderDialog("none");
                    mode.finish();
                    return true;
                // shareitems and deleteitems take their own snapshot of the selection before
                // mode.finish() clears it.
                case R.id.menu_share:
                    shareitems();
                    mode.finish();
                    return true;
                case R.id.menu_deletes:
                    deleteitems();
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }

        // Runs on every exit from the mode, whether from an action, back or the close button.
        // Clearing myActMode lets the next edit request start a new mode.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            myActMode = null;
            isEditable = false;
            if (allImageAdapter != null) {
                allImageAdapter.isItemEditable(false);
                allImageAdapter.deSelectAllItem();
            }
            showHideButton(false);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
            }
        }


    };

    @Override
    public void onBackPressed() {
        // While in edit mode, back only leaves edit mode; the next back finishes the activity.
        if (isEditable) {
            isEditable = false;
            if (allImageAdapter != null) {
                allImageAdapter.isItemEditable(false);
                allImageAdapter.deSelectAllItem();
            }
            showHideButton(false);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
            }
        } else {
            finish();
        }


    }

}
