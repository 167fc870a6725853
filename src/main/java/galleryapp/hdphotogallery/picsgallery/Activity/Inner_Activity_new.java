/*
 * Shows the images of one folder in a grid and lets the user share, delete or move a checked
 * selection. The folder is the entry at int_position_from in the static SplashActivity.al_images
 * list, whose per-folder path and checked lists run in parallel and are read by index from every
 * action here, so an image is removed from both at the same index, highest index first. Checking
 * goes through doDeleteImages or doDeleteImagesLongClick, which also show or hide the bottom bar.
 * Deleting asks the system to confirm on Android 11 and later and finishes in onActivityResult;
 * before that it runs one background task per image in deleteFile. Moving copies each file in
 * moveFile, deletes the original through deleteFile, then reScanMemory rebuilds the whole list
 * from MediaStore and leaves the screen.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.nativead.NativeAdView;

import galleryapp.hdphotogallery.picsgallery.Adapter.CreateFolderAdapter;
import galleryapp.hdphotogallery.picsgallery.Adapter.GridViewAdapter;
import galleryapp.hdphotogallery.picsgallery.Model.CreateFolderModel;
import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Inner_Activity_new extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener {
    /**
     * Index into SplashActivity.al_images of the folder on screen. Because it is static, every
     * instance of this class shares it, including the bare instance handed to the adapter.
     */
    static int int_position_from;
    /**
     * Source of the move targets offered by openFolderDialog.
     */
    ArrayList<ModelImages> arraylistForAlbumFolder = new ArrayList<>();
    private static GridView gridView;
    /**
     * Scratch flag for fn_imagespath: true once the current row's folder name matches an existing
     * entry.
     */
    boolean boolean_folder;
    GridViewAdapter adapter;
    /**
     * Passed to each GridViewAdapter this class builds; nothing in this class assigns it.
     */
    public boolean themeColor;
    /**
     * Static, so a call on any instance of this class, including one never started as an activity,
     * reaches the views of the screen that last ran initView.
     */
    static LinearLayout innerViewBackground;
    ImageView btnDelete, btnAddtoAlbum;
    static LinearLayout linearBottomBarInnerView;
    LinearLayout linear_share, linear_album, linear_delete;
    ImageView back_new;
    TextView title_name;
    NativeAdView mAdView;
    CardView ads_card;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_inner_view);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The preference read a few lines below replaces this value, so the folder actually
            // shown comes from "page_position".
            int_position_from = extras.getInt("value");

        }
        // Hides MainActivity's own delete button while this screen is open.
        MainActivity.btnDelete.setVisibility(View.GONE);
        title_name = findViewById(R.id.title_name);
        back_new = findViewById(R.id.back_new);
        back_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        String title = getIntent().getStringExtra("titleee");
        title_name.setText(title);

        // Shows an interstitial ad on arrival and fills mAdView and ads_card from the layout.
        LoadAds.showfixInterstitialAd(this);
        mAdView = findViewById(R.id.adView);
        ads_card = findViewById(R.id.ads_card);


        // Needs MainActivity to exist already, since its static context is used to read the
        // preference.
        int_position_from = AppGlobal.getIntegerPreference(MainActivity.mainActivityContext, "page_position");


        LoadAds.loadsmallBanner(this, findViewById(R.id.fl_bannermain), findViewById(R.id.shimmer_container_native_small));


        // initView looks views up by id, so it has to run after setContentView.
        initView();

    }

    public void initView() {
        btnDelete = findViewById(R.id.btn_delete_inner_view);
        btnAddtoAlbum = findViewById(R.id.btn_add_to_album);
        innerViewBackground = findViewById(R.id.inner_view_background);
        linear_share = findViewById(R.id.linear_share);
        linear_delete = findViewById(R.id.linear_delete);
        linear_album = findViewById(R.id.linear_animate);
        linearBottomBarInnerView = findViewById(R.id.linear_bottom_bar_inner_view);
        // The bar stays hidden until an image is checked; doDeleteImages and
        // doDeleteImagesLongClick show it.
        linearBottomBarInnerView.setVisibility(View.GONE);
        // Keeps the bottom bar drawn above the grid it overlaps.
        linearBottomBarInnerView.bringToFront();

        gridView = findViewById(R.id.gv_folder);


        // The adapter gets the shared folder list, this folder's index and a bare instance of this
        // class, whose static fields still point at this screen's views.
        int_position_from = AppGlobal.getIntegerPreference(MainActivity.mainActivityContext, "page_position");
        // this screen's context: Glide pauses loads bound to the stopped MainActivity
        adapter = new GridViewAdapter(this, SplashActivity.al_images, int_position_from, themeColor, new Inner_Activity_new(), false);

        gridView.setAdapter(adapter);
        // This is a reference to the shared list, not a copy. fn_imagespath clears that list
        // object before assigning a new one, so after a rescan this field holds an empty list.
        arraylistForAlbumFolder = SplashActivity.al_images;

        setClickEvent();


    }


    @Override
    public void onResume() {
        // The shared lists may have changed while another screen was on top, so the grid is
        // redrawn first.
        adapter.notifyDataSetChanged();

        // Assumes int_position_from is still a valid index. A folder left with no images is
        // dropped from the shared list and the screen closes.
        if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() == 0) {
            SplashActivity.al_images.remove(int_position_from);
            finish();
        }

        super.onResume();

    }


    /**
     * Required by FragmentManager.OnBackStackChangedListener; nothing here reacts to back stack
     * changes.
     */
    @Override
    public void onBackStackChanged() {

    }

    private void setClickEvent() {

        // Delete only opens its confirmation when at least one image is checked; otherwise a toast
        // asks for a selection.
        linear_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteImagesFromCheck()) {
                    openDialogBeforeDelete();
                } else {
                    Toast.makeText(MainActivity.mainActivityContext, "Please select image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The "none" argument tells openFolderDialog not to append a newly created folder to the
        // targets.
        linear_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteImagesFromCheck()) {
                    openFolderDialog("none");
                } else {
                    Toast.makeText(MainActivity.mainActivityContext, "Please select image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Shares every checked image of this folder as content URIs. Path and checked flag are
        // read at the same index i, so both lists must stay the same length.
        linear_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> uriArrayList = new ArrayList<>();
                if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
                    for (int i = 0; i < SplashActivity.al_images.get(int_position_from).getAl_imagepath().size(); i++) {
                        if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(i)) {
                            File file = new File(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(i));
                            // FileProvider turns each path into a content URI under this app's
                            // provider authority, so other apps can open it without file access.
                            uriArrayList.add(FileProvider.getUriForFile(Inner_Activity_new.this, "galleryapp.hdphotogallery.picsgallery.provider", file));
                        }
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                    shareIntent.setType("image/*");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
                    // Lets the receiving app read the content URIs for the duration of the share.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            }
        });

    }

    /**
     * Confirmation dialog for deleting the checked images, built from a custom layout.
     */
    public void openDialogBeforeDelete() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.dialog_delete_image, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(subView);


        subView.findViewById(R.id.card_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is checked again on confirm. The success toast appears as soon as
                // deleteImagesDelete returns, before the background deletes or the system
                // confirmation have finished.
                if (deleteImagesFromCheck()) {
                    deleteImagesDelete();
                    Toast.makeText(Inner_Activity_new.this, "successfully deleted", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(Inner_Activity_new.this, "Deletion failed", Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
            }
        });
        subView.findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Stores one checkbox state and shows the bar only while any image of the current folder is
     * checked. For example, unchecking the last checked image hides the bar. The flag goes to
     * folderPosition, but the test reads int_position_from.
     */
    public void doDeleteImages(boolean isChecked, int position, int folderPosition) {
        SplashActivity.al_images.get(folderPosition).getAl_image_checked().set(position, isChecked);
        if (deleteImagesFromCheck()) {
            linearBottomBarInnerView.setVisibility(View.VISIBLE);
        } else {
            linearBottomBarInnerView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike doDeleteImages, this always shows the bottom bar, even when isChecked is false.
     */
    public void doDeleteImagesLongClick(boolean isChecked, int position, int folderPosition) {
        SplashActivity.al_images.get(folderPosition).getAl_image_checked().set(position, isChecked);
        linearBottomBarInnerView.setVisibility(View.VISIBLE);
    }


    /**
     * Scans the current folder's checked flags and stops at the first true one. An empty folder
     * gives false. The path list sets the bound, so the checked list must be at least as long.
     */
    public boolean deleteImagesFromCheck() {
        boolean deleteCondition = false;
        if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
            for (int i = 0; i < SplashActivity.al_images.get(int_position_from).getAl_imagepath().size(); i++) {
                if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(i)) {
                    deleteCondition = true;
                    break;
                }
            }
        }
        return deleteCondition;
    }

    /**
     * On Android 11 and later, MediaStore URIs for the checked images are gathered and the system
     * asks the user to confirm; the lists change only once the result reaches onActivityResult. On
     * older versions, each checked image gets its own deleteFile task.
     */
    public void deleteImagesDelete() {
        boolean deleteCondition = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> uriList = new ArrayList<>();
            for (int i = SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() - 1; i >= 0; i--) {
                if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(i)) {
                    File file = new File(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(i));
                    // If a path has no MediaStore row, the id is 0 and a URI ending in /0 is
                    // added.
                    long id = getFilePathToMediaID(file.getAbsolutePath(), this);
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                    uriList.add(uri);
                }
            }
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uriList);
            try {
                // Request code 123 is what onActivityResult matches to finish the deletion.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 123, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
            linearBottomBarInnerView.setVisibility(View.GONE);


        } else {
            if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
                // Highest index first: the tasks run one after another on AsyncTask's serial
                // executor, and each one removes its own position. Removing a later index never
                // shifts an earlier one that is still waiting.
                for (int i = SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() - 1; i >= 0; i--) {
                    if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(i)) {
                        deleteFile(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(i), i, deleteCondition);
                    }
                }
                linearBottomBarInnerView.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Looks up the MediaStore Files row whose data column equals the path and returns its _ID
     * parsed from text. If several rows match, the last one wins; with no match or no cursor, the
     * result is 0. For example, one matching row with _ID "42" gives 42.
     */
    public long getFilePathToMediaID(String songPath, Context context) {
        long id = 0;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Images.Media.DATA;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed request 123. If the user cancels, the paths and checks stay as
        // they were.
        if (resultCode == RESULT_OK && requestCode == 123) {

            // Walks the indexes downward, removing path and flag together so the parallel lists
            // stay aligned. With checks at 0 and 2 of three images, index 2 goes first, then index
            // 0, and one image remains.
            for (int i = SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() - 1; i >= 0; i--) {
                if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(i)) {
                    SplashActivity.al_images.get(int_position_from).getAl_imagepath().remove(i);
                    SplashActivity.al_images.get(int_position_from).getAl_image_checked().remove(i);
                    // An emptied folder is dropped from the shared list and this screen closes,
                    // since there is nothing left to show.
                    if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() <= 0) {
                        SplashActivity.al_images.remove(int_position_from);

                        finish();
                        return;

                    }
                }
            }
            // Reached only when the folder still has images; an emptied folder has already closed
            // the screen.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a background delete for each checked image, highest index first. Passing false as
     * deleteCondition makes each finished delete rebuild the grid, or close the screen once the
     * folder is empty.
     */
    public void addToAlbumImages() {
        boolean deleteCondition = false;
        if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
            for (int i = SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() - 1; i >= 0; i--) {
                if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(i)) {
                    deleteFile(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(i), i, deleteCondition);

                }
            }
        }

    }

    /**
     * Deletes one image's MediaStore row on a background thread and returns at once. The value
     * returned is just the deleteCondition passed in, not the outcome. True (used by moveFile)
     * only removes the list entries; false also rebuilds the grid or closes an emptied folder.
     */
    public boolean deleteFile(final String path, final int position, boolean deleteCondition) {

        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            protected String doInBackground(String... strings) {

                Log.e("string Path", ":" + path);
                File file = new File(path);

                String[] selectionArgs = {file.getAbsolutePath()};
                String[] projection = {MediaStore.Images.ImageColumns._ID};

                // The row is found in the Images table by matching the data column against the
                // absolute path.
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = MainActivity.mainActivityContext.getContentResolver();

                // cursor points to the media entry
                Cursor cursor = contentResolver.query(contentUri, projection, MediaStore.Images.ImageColumns.DATA + " = ?", selectionArgs, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Nothing is deleted once the current folder has no paths left; the screen
                        // closes instead.
                        if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));


                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);


                            contentResolver.delete(deleteUri, null, null);
                            // The grid reads these lists on the UI thread, so they change there. The
                            // folder is taken now: a move's reScanMemory may replace al_images meanwhile.
                            final ModelImages folder = SplashActivity.al_images.get(int_position_from);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // position is the index captured when the task was started, so
                                    // earlier removals must not have shifted it; the callers'
                                    // descending loops ensure that.
                                    folder.getAl_imagepath().remove(position);
                                    folder.getAl_image_checked().remove(position);

                                    if (!deleteCondition) {
                                        if (folder.getAl_imagepath().size() > 0) {
                                            // A new adapter is built on the shared list rather
                                            // than notifying the old one.
                                            adapter = new GridViewAdapter(Inner_Activity_new.this, SplashActivity.al_images, int_position_from, themeColor, new Inner_Activity_new(), false);
                                            gridView.setAdapter(adapter);

                                        } else {
                                            SplashActivity.al_images.remove(int_position_from);

                                            finish();

                                        }
                                    }
                                }
                            });
                        } else {
                            finish();


                        }
                        // When no folders remain at all, this screen closes as well.
                        if (SplashActivity.al_images.size() == 0) {
                            finish();


                        }

                    } else {
                        // No row matched the path. The toast is posted through MainActivity's UI
                        // thread, because this code runs on a background thread.
                        MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.mainActivityContext, "Image Not Found", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                // A null cursor means the query failed, which is reported the same way as a
                // missing row.
                if (cursor != null) {
                    cursor.close();
                } else {
                    MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.mainActivityContext, "Image Not Found", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }
        }.execute();
        return deleteCondition;
    }

    /**
     * Builds the list of target folders: each folder's directory, taken from its first image's
     * path up to the last "/", paired with the folder's display name. The current directory is
     * left out. A non-"none" argument appends a folder of that name at the external storage root.
     */
    public void openFolderDialog(String createNewFolder) {
        ArrayList<CreateFolderModel> ar = new ArrayList<>();
        // the folder shown here is no target: copying a file onto itself empties it
        String currentFolder = new File(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(0)).getParent();

        for (int i = 0; i < arraylistForAlbumFolder.size(); i++) {
            // get(0) expects every folder to hold at least one path. Null or empty first paths are
            // skipped.
            if (arraylistForAlbumFolder.get(i).getAl_imagepath().get(0) != null) {
                if (arraylistForAlbumFolder.get(i).getAl_imagepath().get(0).length() > 0) {
                    int lastNameStart = arraylistForAlbumFolder.get(i).getAl_imagepath().get(0).lastIndexOf("/");


                    // A path without "/" gives -1 and is skipped.
                    if (lastNameStart != -1 && !arraylistForAlbumFolder.get(i).getAl_imagepath().get(0).substring(0, lastNameStart).equals(currentFolder)) {
                        String modFolderName = arraylistForAlbumFolder.get(i).getAl_imagepath().get(0).substring(0, lastNameStart);


                        CreateFolderModel createFolderModel = new CreateFolderModel();
                        createFolderModel.setFoldername(arraylistForAlbumFolder.get(i).getStr_folder());
                        createFolderModel.setFolderPath(modFolderName);
                        ar.add(createFolderModel);
                    }
                }
            }
        }

        if (!createNewFolder.equalsIgnoreCase("none")) {
            // For a new folder named "Trips", the target path becomes the external storage root
            // followed by "/Trips".
            String locationSave = Environment.getExternalStorageDirectory() + "/" + createNewFolder;
            CreateFolderModel createFolderModel = new CreateFolderModel();
            createFolderModel.setFoldername(createNewFolder);
            createFolderModel.setFolderPath(locationSave);
            ar.add(createFolderModel);
        }


        openFolderListDialog(ar);
    }

    public void openFolderListDialog(final ArrayList<CreateFolderModel> folderList) {
        // The list is sorted in place before the adapter is built, so a click position indexes the
        // same order the user sees. A null folder name would throw here.
        Collections.sort(folderList, new Comparator<CreateFolderModel>() {
            @Override
            public int compare(CreateFolderModel s1, CreateFolderModel s2) {
                return s1.getFoldername().compareToIgnoreCase(s2.getFoldername());
            }
        });


        final AlertDialog alertdialog;
        View view = null;
        view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_folder_list, null);

        alertdialog = new AlertDialog.Builder(this).create();

        TextView viewAll = view.findViewById(R.id.bank_list_header);
        viewAll.setText("Select Folder");
        ListView listView = view.findViewById(R.id.list_bank);
        LinearLayout createFolder_list = view.findViewById(R.id.bank_list_create_folder);
        for (int i = 0; i < folderList.size(); i++) {
            Log.e("folderPath ", ":: " + folderList.get(i).getFolderPath());
        }
        // With no targets, the list gets no adapter, and only the create-folder row can be used.
        if (folderList.size() > 0) {
            CreateFolderAdapter adapter;
            adapter = new CreateFolderAdapter(this, folderList);
            listView.setAdapter(adapter);
        }
        // Creating a folder closes this dialog first; createFolder reopens the picker when it
        // finishes.
        createFolder_list.setOnClickListener(new View.OnClickListener() {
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
                // Passes the chosen folder's display name and directory path to the move.
                moveToAnotherFolder(folderList.get(position).getFoldername(), folderList.get(position).getFolderPath());
            }
        });

        alertdialog.setView(view);
        // The window animation is set before show so the opening uses it.
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();
    }

    /**
     * Asks for a new folder name, creates that directory at the external storage root and reopens
     * the picker with it added as a target.
     */
    public void createFolder() {
        final AlertDialog alertdialog = new AlertDialog.Builder(this).create();
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_create_folder, null);
        CardView createOk = view.findViewById(R.id.create_folder_ok);
        CardView createCancel = view.findViewById(R.id.create_folder_cancel);
        EditText createFolderName = view.findViewById(R.id.create_folder_name);


        createOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name leaves the dialog open with an error on the
                // field.
                if (createFolderName.getText().toString().trim().equalsIgnoreCase("")) {
                    createFolderName.setError("Please Enter Name");
                } else {
                    final String dir = Environment.getExternalStorageDirectory().toString();
                    // The blank check trims, but the path and the picker use the text as typed, so
                    // surrounding spaces become part of the folder name.
                    File path_n = new File(dir + "/" + createFolderName.getText().toString());
                    File path = new File(dir + "/" + createFolderName.getText().toString());
                    if (!path_n.exists()) {
                        path_n.mkdir();
                    }
                    if (!path.exists()) {
                        path.mkdir();
                    }


                    // The keyboard is hidden while the text field still has focus, before the
                    // dialog goes away.
                    hideKeyboard();
                    openFolderDialog(createFolderName.getText().toString());
                    alertdialog.dismiss();
                }
            }
        });

        createCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes back to the picker without adding a new folder.
                openFolderDialog("none");
                alertdialog.dismiss();
            }
        });
        alertdialog.setView(view);
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();
    }

    public void hideKeyboard() {
        // Only hide the keyboard when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }
    }

    /**
     * Moves each checked image, highest index first, into folderPath and keeps its file name, then
     * rescans the whole gallery.
     */
    public void moveToAnotherFolder(String folderName, String folderPath) {
        if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
            int i;
            for (i = SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() - 1; i >= 0; i--) {

                if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(i)) {
                    File seprateFileFolder = new File(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(i));
                    String fileName = seprateFileFolder.getPath().substring(seprateFileFolder.getPath().lastIndexOf("/") + 1);
                    // folderPath already begins with "/", so "/storage/emulated/0/DCIM/a.jpg"
                    // moved to "/storage/emulated/0/Trips" gives
                    // "//storage/emulated/0/Trips/a.jpg". java.io.File reduces the doubled
                    // separator.
                    String destination = "/" + folderPath + "/" + fileName;


                    File destinationFolder = new File(destination);

                    // The empty fileName argument makes moveFile use from and to exactly as given.
                    moveFile(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(i), "", "/" + folderPath + "/" + fileName, i);

                    Log.e("fromFolder", ":: " + seprateFileFolder.getAbsolutePath());
                    Log.e("toFolder", ":: " + destinationFolder.getAbsolutePath());

                }
                Log.e("forLoop", ":: i " + i);
                Log.e("forLoop", ":: counter " + i);
            }
            // last index handled by the loop
            int counter = i + 1;
            Log.e("forLoop", ":: counter " + counter);
            if (counter == 0) {
                // The delete tasks started by moveFile were queued on the serial executor before
                // this scan's task, so their background work runs first.
                reScanMemory();
            }
        }
    }

    /**
     * Copies the file byte by byte, registers the copy in MediaStore, then deletes the original
     * through deleteFile. Any exception is logged and the original is left in place.
     */
    private void moveFile(String from, final String fileName, String to, final int position) {
        byte[] buffer;
        InputStream in = null;
        OutputStream out = null;
        try {
            // a file moved onto itself would be emptied by its own output stream, then deleted
            if (new File(from + fileName).getCanonicalFile().equals(new File(to + fileName).getCanonicalFile())) return;

            in = new FileInputStream(from + fileName);
            out = new FileOutputStream(to + fileName);

            // Copies in 1024-byte chunks until read returns -1 at end of file.
            buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file (You have now copied the file)
            out.flush();
            out.close();
            out = null;

            // The new row carries the destination path and always the "image/jpeg" MIME type,
            // whatever the file's real format.
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DATA, new File(to).getAbsolutePath());
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

            // delete the original file
            deleteFile(from, position, true);
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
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
     * Rebuilds the shared folder list from MediaStore behind a progress dialog shown on
     * MainActivity, then leaves this screen.
     */
    public void reScanMemory() {
        new AsyncTask<String, String, ArrayList<ModelImages>>() {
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

            @Override
            protected ArrayList<ModelImages> doInBackground(String... strings) {
                // The static list is replaced from the background thread. If there are no images
                // at all, fn_imagespath returns null and that null is stored.
                SplashActivity.al_images = fn_imagespath();
                return SplashActivity.al_images;
            }

            @Override
            protected void onPostExecute(ArrayList<ModelImages> modelImagesArrayList) {
                super.onPostExecute(modelImagesArrayList);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppGlobal.hideProgressDialog(MainActivity.mainActivityContext);
                    }
                });
                // Leaves this screen once the rebuilt list is in place.
                onBackPressed();
            }
        }.execute();
    }


    /**
     * Groups every external image row by bucket display name, newest first by DATE_TAKEN. Each
     * folder gets its paths, all-false checked flags and zero rotations. Folders in different
     * directories that share a display name are merged into one entry.
     */
    public ArrayList<ModelImages> fn_imagespath() {


        // The old list object is emptied before being replaced, so every other holder of it, such
        // as arraylistForAlbumFolder, now sees no folders.
        SplashActivity.al_images.clear();
        SplashActivity.al_images = new ArrayList<>();
        int int_position = 0;
        Uri uri;
        Cursor cursor;

        int column_index_data, column_index_folder_name;

        String absolutePathOfImage = null;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        //Stores all the images from the gallery in Cursor
        cursor = MainActivity.mainActivityContext.getApplicationContext().getContentResolver().query(uri, projection, null,
                null, orderBy);

        if (cursor != null) {

            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                absolutePathOfImage = cursor.getString(column_index_data);

                boolean_folder = false;


                // Linear search by name; int_position keeps the index of the match.
                if (SplashActivity.al_images.size() > 0) {
                    for (int j = 0; j < SplashActivity.al_images.size(); j++) {
                        if (SplashActivity.al_images.get(j).getStr_folder().equals(cursor.getString(column_index_folder_name))) {


                            boolean_folder = true;
                            int_position = j;
                            break;
                        } else {

                            boolean_folder = false;
                        }
                    }
                }


                // Each added image rebuilds that folder's lists. A folder holding two paths gets a
                // third, its checks become [false, false, false] and its rotations [0, 0, 0], so
                // earlier checks are reset.
                if (boolean_folder) {
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.addAll(SplashActivity.al_images.get(int_position).getAl_imagepath());
                    al_path.add(absolutePathOfImage);
                    ArrayList<Boolean> al_image_checked = new ArrayList<>();
                    for (int j = 0; j < SplashActivity.al_images.get(int_position).getAl_imagepath().size(); j++) {
                        al_image_checked.add(false);
                    }
                    al_image_checked.add(false);
                    SplashActivity.al_images.get(int_position).setAl_image_checked(al_image_checked);
                    ArrayList<Float> al_image_rotation = new ArrayList<>();
                    for (int j = 0; j < al_path.size(); j++) {
                        al_image_rotation.add(0f);
                    }
                    SplashActivity.al_images.get(int_position).setAl_imagepath_rotation(al_image_rotation);
                    SplashActivity.al_images.get(int_position).setAl_imagepath(al_path);


                } else {
                    // First image of a new folder name: a fresh entry with one path, one false
                    // check and one zero rotation.
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.add(absolutePathOfImage);
                    ModelImages obj_model = new ModelImages();
                    obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                    obj_model.setAl_imagepath(al_path);
                    ArrayList<Boolean> al_image_checked = new ArrayList<>();
                    al_image_checked.add(false);
                    ArrayList<Float> al_image_rotation = new ArrayList<>();
                    for (int j = 0; j < al_path.size(); j++) {
                        al_image_rotation.add(0f);
                    }
                    obj_model.setAl_imagepath_rotation(al_image_rotation);
                    obj_model.setAl_image_checked(al_image_checked);

                    SplashActivity.al_images.add(obj_model);


                }
            }
        }
        for (int i = 0; i < SplashActivity.al_images.size(); i++) {

            for (int j = 0; j < SplashActivity.al_images.get(i).getAl_imagepath().size(); j++) {

            }
        }

        // An empty result is returned as null, not as an empty list.
        if (SplashActivity.al_images.size() > 0) {

            return SplashActivity.al_images;
        }
        return null;

    }

    /**
     * Returns true for the light theme and paints MainActivity's toolbar and top option bar white:
     * this happens when no "theme_position_done" value is saved or "theme_position" is 0. Any
     * other theme position paints them black and returns false.
     */
    public boolean getThemeColor() {
        if (AppGlobal.getStringPreference(MainActivity.mainActivityContext, "theme_position_done") != null && !AppGlobal.getStringPreference(MainActivity.mainActivityContext, "theme_position_done").equalsIgnoreCase("")) {
            if (AppGlobal.getIntegerPreference(MainActivity.mainActivityContext, "theme_position") == 0) {
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));

                return true;
            } else {
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#000000"));
                return false;
            }
        } else {
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            return true;
        }
    }

    /**
     * Required by View.OnClickListener; the clicks handled here are wired in setClickEvent and
     * onCreate.
     */
    @Override
    public void onClick(View view) {


    }
}
