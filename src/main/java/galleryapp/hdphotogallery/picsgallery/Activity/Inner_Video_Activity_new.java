/*
 * Shows the videos of one media bucket in a grid with multi-select, share and delete, keeping its
 * data in static lists shared with FragmentVideos and MainActivity. initView clears the shared
 * alVideos, loads the bucket chosen by FragmentVideos.pos into one entry, and binds a
 * VideoGridViewAdapter. Every method then works on the entry at int_position_from, whose path,
 * bitmap and checked lists must stay the same length and in the same order. The adapter calls
 * doDeleteImages or doDeleteImagesLongClick to flip checked flags, which drive the bottom action
 * bar. Deleting asks the system for consent on API 30 and later and drops items in
 * onActivityResult; on older versions each item is deleted in a background task and dropped on the
 * UI thread.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import static galleryapp.hdphotogallery.picsgallery.Activity.MainActivity.btnDelete;
import static galleryapp.hdphotogallery.picsgallery.Activity.MainActivity.mainActivityContext;
import static galleryapp.hdphotogallery.picsgallery.Fragment.FragmentVideos.alVideos;
import static galleryapp.hdphotogallery.picsgallery.Fragment.FragmentVideos.bucketNames;
import static galleryapp.hdphotogallery.picsgallery.Fragment.FragmentVideos.isdeletedvideo;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import galleryapp.hdphotogallery.picsgallery.Adapter.VideoGridViewAdapter;
import galleryapp.hdphotogallery.picsgallery.Fragment.FragmentVideos;
import galleryapp.hdphotogallery.picsgallery.Model.ModelVideos;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Inner_Video_Activity_new extends AppCompatActivity {


    private GridView gridView;
    /**
     * Index into alVideos of the entry shown; the grid adapter, share, delete and onResume all
     * read it. After getVideos runs, the list holds a single entry at index 0.
     */
    public static int int_position_from;
    /**
     * Index 1, the DATA column, supplies each video's file path in getVideos.
     */
    private final String[] projection2 = {MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.Media.DATA};
    private static final int CONTENT_VIEW_ID = 10101010;

    /**
     * Static fields, so each new instance overwrites them; the delete paths below also replace the
     * adapter after items are removed.
     */
    public static VideoGridViewAdapter adapterVideosFolder1;
    public static LinearLayout linearBottomBarInnerView1;
    ImageView btnDeleteInnerView;
    TextView title_name, noDataFound;
    ImageView back_new;

    RelativeLayout videoInnerBackground;

    LinearLayout linear_delete, linear_share;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_inner_view);

        sp = PreferenceManager.getDefaultSharedPreferences(Inner_Video_Activity_new.this);
        ed = sp.edit();
        // MainActivity's static btnDelete must already be set, or this call throws a
        // NullPointerException.
        btnDelete.setVisibility(View.GONE);
        initView();

        back_new = findViewById(R.id.back_new);
        title_name = findViewById(R.id.title_name);
        String stringExtra =getIntent().getStringExtra("titleee_video");
        title_name.setText(stringExtra);


        LoadAds.showfixInterstitialAd(Inner_Video_Activity_new.this);
        back_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The toolbar back arrow follows the same path as the system back key.
               onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        // After a delete, an entry with no paths left is removed and the screen closes. Any
        // exception, such as the index no longer existing, closes the screen too. super.onResume
        // runs after this check.
        if (FragmentVideos.isdeletedvideo) {
            try {
                // This method never clears isdeletedvideo, so once it is set the check repeats on
                // every later resume.
                if (alVideos.get(int_position_from).getAlVideoPath().size() == 0) {
                    alVideos.remove(int_position_from);
                    onBackPressed();
                } else {
                    adapterVideosFolder1.notifyDataSetChanged();
                }
            } catch (Exception e) {
                onBackPressed();
            }
        }
        super.onResume();
    }

    /**
     * Loads the bucket's videos, newest first, into one new entry of alVideos. The query matches
     * BUCKET_DISPLAY_NAME exactly and sorts by DATE_ADDED ascending, and the loop walks back from
     * the last row, so rows added at 10, 20 and 30 end up as 30, 20, 10. Paths whose file is gone
     * from disk or already listed are skipped. The same path string goes into the bitmap and path
     * lists, with a false checked flag.
     */
    public void getVideos(String bucketName) {
        // Clearing the shared list first means any other reader of alVideos sees only this bucket
        // afterwards.
        alVideos.clear();
        Cursor cursorExternal = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection2, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " =?", new String[]{bucketName}, MediaStore.Video.Media.DATE_ADDED);
        // Sized to the row count, the largest number of items the loop can add.
        ArrayList<String> bitmapAlllist = new ArrayList<>(cursorExternal.getCount());
        ArrayList<String> imagesPathAlllist = new ArrayList<>();
        ArrayList<Boolean> imagesCheckedAlllist = new ArrayList<>();
        // One ModelVideos for the bucket; its three lists grow together below.
        ModelVideos modelImagesAlllist = new ModelVideos();
        modelImagesAlllist.setAlVideoBitmap(bitmapAlllist);
        modelImagesAlllist.setAlVideoPath(imagesPathAlllist);
        modelImagesAlllist.setAlVideoChecked(imagesCheckedAlllist);
        alVideos.add(modelImagesAlllist);

        if (cursorExternal.moveToLast()) {
            do {
                // Thread.interrupted also clears the interrupt flag; on interrupt the method
                // returns with the items added so far.
                if (Thread.interrupted()) {
                    return;
                }
                String filePathAll = cursorExternal.getString(cursorExternal.getColumnIndex(projection2[1]));
                // contains scans the whole path list, so each row costs time in proportion to the
                // videos already kept.
                if (new File(filePathAll).exists() && !imagesPathAlllist.contains(filePathAll)) {
                    bitmapAlllist.add(filePathAll);
                    imagesPathAlllist.add(filePathAll);
                    imagesCheckedAlllist.add(false);

                }
            } while (cursorExternal.moveToPrevious());
        }
        cursorExternal.close();
    }

    public void initView() {

        // Loads before the adapter exists, since the adapter is given alVideos and reads the entry
        // at int_position_from.
        getVideos(bucketNames.get(FragmentVideos.pos));
        videoInnerBackground = findViewById(R.id.video_inner_background);
        gridView = findViewById(R.id.gv_video_folder);
        noDataFound = findViewById(R.id.video_inner_no_data_found);
        linear_delete = findViewById(R.id.linear_delete);
        linear_share = findViewById(R.id.linear_share);

        // getThemeColor also recolours MainActivity's toolbar and top bar as a side effect of
        // building the adapter.
        adapterVideosFolder1 = new VideoGridViewAdapter(mainActivityContext, alVideos, int_position_from, getThemeColor(), this, false);
        gridView.setAdapter(adapterVideosFolder1);
        noDataFound.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        linearBottomBarInnerView1 = findViewById(R.id.linear_bottom_bar_inner_view);
        // The bar stays hidden until some item is checked; bringToFront keeps it above the grid
        // when shown.
        linearBottomBarInnerView1.setVisibility(View.GONE);
        linearBottomBarInnerView1.bringToFront();
        btnDeleteInnerView = findViewById(R.id.btn_delete_inner_view);
        setClickEvent();
    }

    private void setClickEvent() {
        linear_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog opens only when at least one item in the current entry is
                // checked.
                if (deleteImagesFromCheck()) {
                    openDialogBeforeDelete();
                } else {
                    Toast.makeText(mainActivityContext, "Please select Video", Toast.LENGTH_SHORT).show();
                }
            }
        });

        linear_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<Uri> imageUris = new ArrayList<Uri>();

                // Collects a FileProvider content URI for each checked path, with read permission
                // granted to the receiver. An entry with paths but nothing checked still opens the
                // chooser with an empty list, and the MIME type is video/mp4 for every file.
                if (alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
                    for (int i = 0; i < alVideos.get(int_position_from).getAlVideoPath().size(); i++) {
                        if (alVideos.get(int_position_from).getAlVideoChecked().get(i)) {
                            File file = new File(alVideos.get(int_position_from).getAlVideoPath().get(i));
                            Uri imageUri = FileProvider.getUriForFile(Inner_Video_Activity_new.this, "galleryapp.hdphotogallery.picsgallery.provider", file);
                            imageUris.add(imageUri);

                        }
                    }
                    final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("video/mp4");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share"));
                }
            }
        });
    }


    /**
     * Returns true for the light theme and false for the dark one, and paints MainActivity's
     * toolbar and ll_top_option white or black to match. Light is used when "theme_position_done"
     * is unset or empty, or when "theme_position" is 0; any other stored position gives dark.
     */
    public boolean getThemeColor() {

        if (AppGlobal.getStringPreference(mainActivityContext, "theme_position_done") == null || AppGlobal.getStringPreference(mainActivityContext, "theme_position_done").equalsIgnoreCase("")) {
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            return true;
        } else {
            if (AppGlobal.getIntegerPreference(mainActivityContext, "theme_position") == 0) {
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));

                return true;
            } else {
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#000000"));
                return false;
            }

        }
    }

    public void doDeleteImages(boolean checked, int position, int pos) {
        // position indexes the item and pos the entry; the flag is set in entry pos, but the bar
        // below reflects entry int_position_from.
        alVideos.get(pos).getAlVideoChecked().set(position, checked);
        // The bar shows while any item is checked; unchecking the last checked item hides it.
        if (deleteImagesFromCheck()) {
            linearBottomBarInnerView1.setVisibility(View.VISIBLE);
        } else {
            linearBottomBarInnerView1.setVisibility(View.GONE);
        }
    }

    /**
     * Arguments as in doDeleteImages: position is the item, pos is the entry. Both branches store
     * the same value, and the bar is always shown.
     */
    public void doDeleteImagesLongClick(boolean checked, int position, int pos) {
        // List.set returns the flag it replaced, and unboxing it throws if that slot held null.
        Boolean wasChecked = alVideos.get(pos).getAlVideoChecked().set(position, checked);
        if (wasChecked) {
            alVideos.get(pos).getAlVideoChecked().set(position, checked);
        } else {
            alVideos.get(pos).getAlVideoChecked().set(position, checked);
        }
        linearBottomBarInnerView1.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true at the first checked item in the current entry and false for an empty entry. It
     * walks by the path list's size, so the checked list must be at least as long.
     */
    public boolean deleteImagesFromCheck() {
        if (alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
            for (int i = 0; i < alVideos.get(int_position_from).getAlVideoPath().size(); i++) {
                if (alVideos.get(int_position_from).getAlVideoChecked().get(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void openDialogBeforeDelete() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_image, null);
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setView(view);

        View card_delete = view.findViewById(R.id.card_delete);


        card_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before deleting, and on API 30 before the user answers the system request,
                // so onResume runs its check even if the user declines.
                isdeletedvideo = true;
                deleteImagesDelete();
                deleteDialog.dismiss();
            }
        });

        View card_cancel = view.findViewById(R.id.card_cancel);

        card_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    public void deleteImagesDelete() {

        // From API 30 the app asks the user through MediaStore.createDeleteRequest; the lists
        // change only in onActivityResult, once request 123 returns RESULT_OK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> deleteUriList = new ArrayList<>();
            // Walks the checked items from the end and maps each path to its MediaStore ID; a path
            // with no matching row gives ID 0.
            for (int i = alVideos.get(int_position_from).getAlVideoPath().size() - 1; i >= 0; i--) {
                if (alVideos.get(int_position_from).getAlVideoChecked().get(i)) {
                    long id = getFilePathToMediaID(new File(alVideos.get(int_position_from).getAlVideoPath().get(i)).getAbsolutePath(), Inner_Video_Activity_new.this);
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
                    deleteUriList.add(deleteUri);
                }
            }
            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), deleteUriList);
            try {
                startIntentSenderForResult(pi.getIntentSender(), 123, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
            // The bar hides at once, before the user confirms or declines the system request.
            linearBottomBarInnerView1.setVisibility(View.GONE);
        } else {
            if (alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
                // Checked items go to deleteFile from the highest index down, so each removal
                // leaves lower indices valid. With items 1 and 3 checked, 3 is removed first and
                // item 1 keeps its index.
                for (int i = alVideos.get(int_position_from).getAlVideoPath().size() - 1; i >= 0; i--) {
                    if (alVideos.get(int_position_from).getAlVideoChecked().get(i)) {
                        deleteFile(alVideos.get(int_position_from).getAlVideoPath().get(i), i, false);
                    }
                }
                linearBottomBarInnerView1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the MediaStore Files ID whose DATA equals songPath. If several rows match, the last
     * one read wins; no row, or a null cursor, gives 0.
     */
    public long getFilePathToMediaID(String songPath, Context context) {
        long id = 0;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.DATA;
        String[] selectionArgs = {songPath};
        String[] projection = {MediaStore.Files.FileColumns._ID};
        String sortOrder = null;

        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
            }
            cursor.close();
        }
        return id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined or failed request leaves the lists and checked flags as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                // Removes each checked item from all three lists, walking from the end so indices
                // still to visit stay valid. finish only schedules closing, so the loop and the
                // adapter rebuild still run after the last item goes.
                for (int imagePos = alVideos.get(int_position_from).getAlVideoPath().size() - 1; imagePos >= 0; imagePos--) {
                    if (alVideos.get(int_position_from).getAlVideoChecked().get(imagePos)) {
                        alVideos.get(int_position_from).getAlVideoPath().remove(imagePos);
                        alVideos.get(int_position_from).getAlVideoBitmap().remove(imagePos);
                        alVideos.get(int_position_from).getAlVideoChecked().remove(imagePos);
                        if (alVideos.get(int_position_from).getAlVideoPath().size() <= 0) {
                            finish();
                        }
                    }
                }
                // A fresh adapter leaves selection mode, as the delete below API 30 does.
                adapterVideosFolder1 = new VideoGridViewAdapter(mainActivityContext, alVideos, int_position_from, getThemeColor(), this, false);
                gridView.setAdapter(adapterVideosFolder1);
            }
        }
    }

    /**
     * Deletes one video by path in the background, then drops it from the current entry at index
     * position on the UI thread.
     */
    public void deleteFile(final String path, final int position, final boolean reScanMemroyCard) {
        // AsyncTask.execute runs tasks one at a time in the order given, so the descending calls
        // from deleteImagesDelete complete and post their removals in that same order.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                Log.e("string Path", ":" + path);
                File file = new File(path);
                String[] projection = {MediaStore.Video.Media._ID};

                // Match on the file path
                String selection = MediaStore.Video.Media.DATA + " = ?";
                String[] selectionArgs = new String[]{file.getAbsolutePath()};

                // Query for the ID of the media matching the file path
                Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                ContentResolver contentResolver = MainActivity.mainActivityContext.getContentResolver();

                Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);

                // The path is matched by absolute path against the video table, using
                // MainActivity's content resolver.
                if (c != null) {
                    if (c.moveToFirst()) {
                        // An empty current entry closes the screen instead of deleting.
                        if (alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
                            // We found the ID. Deleting the item via the content provider will also remove the file
                            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            contentResolver.delete(deleteUri, null, null);
                            // The grid reads these lists on the UI thread, so they change there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alVideos.get(int_position_from).getAlVideoPath().remove(position);
                                    alVideos.get(int_position_from).getAlVideoBitmap().remove(position);
                                    alVideos.get(int_position_from).getAlVideoChecked().remove(position);
                                    // With reScanMemroyCard false, each removal rebuilds the
                                    // adapter, or closes the screen when the entry is empty; true
                                    // leaves the grid as it is.
                                    if (!reScanMemroyCard) {
                                        if (alVideos.get(int_position_from).getAlVideoPath().size() > 0) {
                                            adapterVideosFolder1 = new VideoGridViewAdapter(mainActivityContext, alVideos,
                                                    int_position_from, getThemeColor(), Inner_Video_Activity_new.this, false);
                                            gridView.setAdapter(adapterVideosFolder1);
                                        } else {
                                            finish();
                                        }
                                    }
                                }
                            });
                        } else {
                            finish();
                        }

                        // Checked on the worker thread; this method only shrinks the inner lists,
                        // so this fires only when the outer list was emptied elsewhere.
                        if (alVideos.size() == 0) {
                            finish();
                        }
                    } else {
                        mainActivityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mainActivityContext, "Image Not Found", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
                // A null cursor shows the same "Image Not Found" toast as a path with no matching
                // row; both toasts go through MainActivity's UI thread.
                if (c != null) {
                    c.close();
                } else {
                    mainActivityContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mainActivityContext, "Image Not Found", Toast.LENGTH_SHORT).show();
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

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();

    }


}
