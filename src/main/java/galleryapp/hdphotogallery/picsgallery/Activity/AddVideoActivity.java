/*
 * Lists the video paths of one entry in Videofregment's shared static folder list as a
 * three-column grid, rebuilt on every resume. menushows starts a contextual action mode whose
 * callback drives select all, share and delete. Share and delete both take the adapter's selected
 * paths at the moment of the tap. Deletion goes through a system confirmation on Android 11 and
 * later, or deletes directly on older versions. Either way, the deleted paths are then removed
 * from the shared folder list and the grid is redrawn.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galleryapp.hdphotogallery.picsgallery.Adapter.AllVideoAdapter;
import galleryapp.hdphotogallery.picsgallery.Fragment.Videofregment;
import galleryapp.hdphotogallery.picsgallery.Model.AllVideosModel;
import galleryapp.hdphotogallery.picsgallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the videos of folder Videofregment.al_videos["key"], in that list's order (the video
 * screen removes by index). A long press starts selection; the action bar then selects all,
 * shares and deletes the selected videos.
 */
public class AddVideoActivity extends AppCompatActivity {

    RecyclerView recyclerview;
    TextView tv_no_video;
    AllVideoAdapter allVideoAdapter;
    /**
     * Rebuilt from scratch on each refresh; the adapter is handed this list.
     */
    ArrayList<AllVideosModel> al_VideoForPass = new ArrayList<>();
    /**
     * Replaced with the adapter's selection when share or delete is tapped;
     * removeSelectedFromFolder later removes these paths, including after the Android 11
     * confirmation returns.
     */
    List<String> selectedVideos = new ArrayList<>();
    /**
     * Index into Videofregment.al_videos from the "key" extra, 0 when absent.
     */
    int pos;
    String folderName;
    boolean isAllSelected;
    ActionMode myActMode;
    /**
     * Null whenever no action mode is showing, which makes showHideButton and setSelectAll leave
     * the menu alone.
     */
    MenuItem itemSelectAll, itemShare, itemDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video);
        pos = getIntent().getIntExtra("key", 0);
        folderName = getIntent().getStringExtra("folderName");
        getSupportActionBar().setTitle(folderName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_no_video = findViewById(R.id.tv_no_video);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up changes another screen made to the shared folder list while
        // this one was paused.
        refreshGrid();
    }

    void refreshGrid() {
        al_VideoForPass.clear();
        // An index past the end gives an empty grid and the empty-state text; for example, the
        // folder list shrank to 2 entries while pos is 2.
        if (pos < Videofregment.al_videos.size()) {
            for (String path : Videofregment.al_videos.get(pos).getAlVideoPath()) {
                AllVideosModel model = new AllVideosModel();
                model.setOldPath(path);
                // File.lastModified gives 0 for a file that no longer exists.
                model.setLastModified(new File(path).lastModified());
                al_VideoForPass.add(model);
            }
        }
        // A new adapter each time, so any selection shown before the refresh is dropped.
        allVideoAdapter = new AllVideoAdapter(this, al_VideoForPass, pos);
        recyclerview.setAdapter(allVideoAdapter);
        tv_no_video.setVisibility(al_VideoForPass.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void openVideo(String path, int folderpos, int position) {
        Intent intent = new Intent(this, VideoViewhideActivity.class);
        intent.putExtra("Video", path);
        intent.putExtra("folderpos", folderpos);
        intent.putExtra("videopos", position);
        startActivity(intent);
    }

    public boolean menushows() {
        if (allVideoAdapter != null) {
            allVideoAdapter.isItemEditable(true);
        }
        if (myActMode == null) {
            // Started only once; onDestroyActionMode clears myActMode, so the next call starts a
            // fresh mode.
            myActMode = startSupportActionMode(myActModeCallback);
        }
        return false;
    }

    public void showHideButton(boolean enable) {
        if (itemShare != null) {
            // itemDelete is assigned together with itemShare, so one null check covers both.
            itemShare.setVisible(enable);
            itemDelete.setVisible(enable);
        }
    }

    public void setSelectAll(boolean b) {
        isAllSelected = b;
        if (itemSelectAll != null) {
            itemSelectAll.setIcon(b ? R.drawable.ic_check_filled : R.drawable.ic_check_box_outline);
        }
    }

    void shareVideos() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : selectedVideos) {
            File file = new File(path);
            try {
                // The authority is the package name plus ".provider"; if the provider rejects the
                // path, a plain file Uri is used instead.
                uris.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
            } catch (Exception e) {
                uris.add(Uri.fromFile(file));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("video/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Android 11+: one system delete request (111); the list is trimmed when it is approved.
     * Older: the MediaStore row and the file go at once.
     */
    void deleteVideos() {
        Videofregment.videohideclick = true;
        ContentResolver resolver = getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> uris = new ArrayList<>();
            for (String path : selectedVideos) {
                // A path with no MediaStore row gets id 0 from getFilePathToMediaID.
                uris.add(ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), getFilePathToMediaID(path)));
            }
            PendingIntent pi = MediaStore.createDeleteRequest(resolver, uris);
            try {
                // 111 is matched in onActivityResult to learn that the user approved the deletion.
                startIntentSenderForResult(pi.getIntentSender(), 111, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            for (String path : selectedVideos) {
                // Drops the MediaStore row matching the exact path, then the file itself.
                resolver.delete(MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.DATA + "=?", new String[]{path});
                new File(path).delete();
            }
            removeSelectedFromFolder();
        }
    }

    void removeSelectedFromFolder() {
        // Removes by string equality from the shared folder list, so other screens reading that
        // list see the deletion too.
        Videofregment.al_videos.get(pos).getAlVideoPath().removeAll(selectedVideos);
        refreshGrid();
    }

    /**
     * Queries the Files table by exact path and returns the last matching _ID, or 0 when there is
     * none or the cursor is null.
     */
    long getFilePathToMediaID(String path) {
        long id = 0;
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns._ID}, MediaStore.Files.FileColumns.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined or cancelled request leaves the list unchanged.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            removeSelectedFromFolder();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final ActionMode.Callback myActModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_video_select, menu);
            itemSelectAll = menu.findItem(R.id.action_select_all);
            itemShare = menu.findItem(R.id.menu_share);
            itemDelete = menu.findItem(R.id.menu_deletes);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            if (id == R.id.action_select_all) {
                if (isAllSelected) {
                    allVideoAdapter.deSelectAllItem();
                } else {
                    allVideoAdapter.selectAllItem();
                }
                // The flag flips after the adapter call, so showHideButton gets the new state:
                // after select all, share and delete are shown.
                setSelectAll(!isAllSelected);
                showHideButton(isAllSelected);
                return true;
            }
            // Read before the share and delete branches, since mode.finish below triggers
            // deselection in onDestroyActionMode.
            selectedVideos = allVideoAdapter.getSelectedImages();
            if (id == R.id.menu_share) {
                shareVideos();
            } else if (id == R.id.menu_deletes) {
                deleteVideos();
            } else {
                return false;
            }
            // Ends the mode after a share or delete; unhandled items returned false above and
            // leave it open.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            myActMode = null;
            itemSelectAll = itemShare = itemDelete = null;
            isAllSelected = false;
            if (allVideoAdapter != null) {
                // Leaves the grid in normal mode with nothing checked, ready for the next
                // menushows.
                allVideoAdapter.isItemEditable(false);
                allVideoAdapter.deSelectAllItem();
            }
        }
    };
}
