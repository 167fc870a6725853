/*
 * Shows details for one video from a folder list: its name, a Glide thumbnail, and actions to
 * play, share, delete, favourite or move it to private storage. Every action uses path from the
 * "videoPath" extra. Deleting or making private also removes entry currentPosition from the folder
 * FragmentVideos.alVideos[Inner_Video_Activity_new.int_position_from], so those statics must still
 * point at the folder this activity was opened from. On API 30 and above deletion goes through a
 * MediaStore delete request whose result returns to onActivityResult with request code 123; below
 * that a local dialog deletes the file. Most MediaPlayer, SurfaceHolder and MediaPlayerControl
 * callbacks return fixed values or have empty bodies.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import galleryapp.hdphotogallery.picsgallery.Fragment.FragmentVideos;
import galleryapp.hdphotogallery.picsgallery.Helper.DataBaseHelper;
import galleryapp.hdphotogallery.picsgallery.Helper.DialogDismiss;
import galleryapp.hdphotogallery.picsgallery.Helper.GlobalFun;
import galleryapp.hdphotogallery.picsgallery.Helper.RandomStringGenerator;
import galleryapp.hdphotogallery.picsgallery.Model.ModelVideos;
import galleryapp.hdphotogallery.picsgallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoViewActivity extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, MediaController.MediaPlayerControl {


    String path;

    ImageView iv_videoplayer,btn_delete, btn_share;
    LinearLayout linear_delete, linear_share,linearfav,linear_lock;

    TextView title_video;
    /**
     * Read by onBackPressed: when true, back only clears it; when false, back also calls finish.
     */
    Boolean checkopen = false;
    /**
     * Alias of GlobalFun.arrayListFav, assigned in onCreate.
     */
    public static ArrayList<String> arrayListData;
    public DataBaseHelper dbHelper;
    ImageView ic_back,iv_fav,iv_bitmap;


    /**
     * Index of this video in the open folder's parallel lists, taken from the "pos" extra;
     * removeFromFolder removes this index.
     */
    int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        dbHelper = new DataBaseHelper(this);
        arrayListData =  GlobalFun.arrayListFav;
        iv_videoplayer = findViewById(R.id.iv_playervideo);
        btn_delete = findViewById(R.id.btn_delete_video);
        btn_share = findViewById(R.id.btn_share_video);
        linear_delete = findViewById(R.id.linear_delete);
        linear_share = findViewById(R.id.linear_share);
        linearfav = findViewById(R.id.linear_fav);
        linear_lock = findViewById(R.id.linear_lock);
        ic_back = findViewById(R.id.ic_back);
        iv_fav = findViewById(R.id.iv_fav);
        title_video = findViewById(R.id.title_video);

        ic_back.setVisibility(View.VISIBLE);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // setStatusBarColor only takes effect once translucency is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set; the status bar is painted black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }

        // Expected extras: "videoPath" is the file path, "pos" is the video's index in the open
        // folder's lists, removed on delete, and "videobitmap" is the thumbnail source for Glide.
        // Without extras, path stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            path = extras.getString("videoPath");
            currentPosition = extras.getInt("pos");
            String thumbnailPath = extras.getString("videobitmap");
            String videoPath = extras.getString("videoPath");
            File tempFile = new File(videoPath);
            // getName keeps only the last path segment, so a/b/clip.mp4 shows as clip.mp4 in the
            // title.
            String dVideoName = tempFile.getName();
            title_video.setText(dVideoName);
            Log.e("pathpath",""+path);
            Log.e("pathpath",""+currentPosition);
            Log.e("pathpath",""+dVideoName);

            iv_bitmap = findViewById(R.id.iv_bitmap);
            Glide.with(this).load(thumbnailPath).into(iv_bitmap);
        }

        // Runs after path is read, so the heart reflects the stored state of this file.
        favourite();

        iv_videoplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the thumbnail opens the preview player, passing the path under the
                // "video_path" key that VideoPlayerPreviewActivity reads.
                Intent intent = new Intent(VideoViewActivity.this, VideoPlayerPreviewActivity.class);
                intent.putExtra("video_path", path);
                startActivity(intent);

            }
        });

        linear_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile(path);
            }
        });
        linear_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogBeforeDelete(path);
            }
        });

        linearfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database state decides the direction: an existing favourite is removed and
                // the empty heart shown, otherwise the path is added and the filled heart shown.
                if (dbHelper.getFavoriteData(path)) {          //already in fav
                    dbHelper.removeFromFavorite(path);

                    iv_fav.setImageResource(R.drawable.ic_heart_fav_un);
                } else {                                    //not in fav

                    dbHelper.addToFavorite(path);
                    iv_fav.setImageResource(R.drawable.ic_heart_fav);
                }
            }
        });

        linear_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy runs off the main thread in AddToPrivate, with path as its only
                // argument.
                new AddToPrivate().execute(path);
            }
        });
    }

    /**
     * The MediaPlayerControl methods below return fixed values or do nothing; no MediaPlayer is
     * held by this class.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) { }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback ends, or when the surface is destroyed further below, the activity closes.
        finish();
    }

    @Override
    public void onPrepared(MediaPlayer mp) { }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports touches on the activity as not handled.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) { }

    @Override
    public void pause() { }

    @Override
    public void seekTo(int pos) { }

    @Override
    public void start() { }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceCreated(SurfaceHolder holder) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the checkopen branch then either
        // clears the flag or calls finish again.
        super.onBackPressed();

        if (checkopen) {
            checkopen = false;
        } else {
            finish();
        }
    }
    public void favourite() {

        // Shows the filled heart when path is a stored favourite and the empty heart otherwise,
        // without changing the stored state.
        if (this.dbHelper.getFavoriteData(path)) {//already in fav
            iv_fav.setImageResource(R.drawable.ic_heart_fav);
        } else {//not in fav
            iv_fav.setImageResource(R.drawable.ic_heart_fav_un);
        }
    }

    // Delete from list and storage
    public void openDialogBeforeDelete(final String path) {

        // The flag is set before either branch runs, so it is true even if the user later cancels
        // the delete.
        FragmentVideos.isdeletedvideo = true;
        // On API 30 and above the system asks the user to confirm, and the outcome arrives in
        // onActivityResult with request code 123.
        if (Build.VERSION.SDK_INT >= 30) {
            ContentResolver resolver = getContentResolver();
            // If the lookup finds no row it returns 0, and that id is then appended to the content
            // URI.
            long id = getVideoPathToMediaID(new File(path).getAbsolutePath(), VideoViewActivity.this);
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"),
                    id);
            List<Uri> uriList = new ArrayList<>();
            uriList.add(uri);
            PendingIntent edit = MediaStore.createDeleteRequest(resolver, uriList);

            try {
                // Request code 123 must match the case in onActivityResult, which updates the list
                // and finishes the activity.
                startIntentSenderForResult(edit.getIntentSender(), 123, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        } else {
            // Below API 30 the app's own dialog deletes the file directly and removes
            // currentPosition from the open folder's lists.
            View viewInflated = LayoutInflater.from(this).inflate(R.layout.dialog_delete_image, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog deleteDialog = builder.create();
            deleteDialog.setView(viewInflated);

            viewInflated.findViewById(R.id.card_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The list entry is removed whatever delete returns; then the activity
                    // finishes and the dialog closes.
                    new File(path).delete();
                    removeFromFolder();
                    finish();
                    deleteDialog.dismiss();
                }
            });

            viewInflated.findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();

        }

    }

    /**
     * Queries MediaStore Files for rows whose data column equals videoPath and returns their _ID.
     * It returns 0 when nothing matches and the last row's id when several match.
     */
    public long getVideoPathToMediaID(String videoPath, Context context) {
        long id = 0;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = new String[]{videoPath};
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};

        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                // _ID is read as a string and parsed to a long; the cursor is closed after the
                // loop.
                id = Long.parseLong(cursor.getString(idIndex));
            }
            cursor.close();
        }
        return id;
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                // Only a confirmed delete updates the folder list and refreshes the adapter;
                // cancelling leaves both unchanged.
                if (resultCode == RESULT_OK) {
                    removeFromFolder();
                    Inner_Video_Activity_new.adapterVideosFolder1.notifyDataSetChanged();
                    finish();
                }
                break;
        }
    }
    // The video is entry currentPosition of the open folder's three lists.
    void removeFromFolder() {
        // The same index is removed from all three lists so the path, bitmap and checked entries
        // stay aligned; removing from only one list would shift its entries against the other two.
        ModelVideos folder = FragmentVideos.alVideos.get(Inner_Video_Activity_new.int_position_from);
        folder.getAlVideoPath().remove(currentPosition);
        folder.getAlVideoBitmap().remove(currentPosition);
        folder.getAlVideoChecked().remove(currentPosition);
    }

    /**
     * Moves the video to private storage. A progress dialog shows while the file is copied next to
     * the original under a random 30-character name and the old-to-new pair is recorded; on
     * success the original is deleted and its list entry removed.
     */
    public class AddToPrivate extends AsyncTask<String, Void, String> {
        Dialog dDialog;
        DataBaseHelper galleryDbHelper;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            galleryDbHelper = new DataBaseHelper(VideoViewActivity.this);

            dDialog = new Dialog(VideoViewActivity.this, R.style.CustomDialog);
            dDialog.setContentView(R.layout.gallery_dialog_item_progress);
            dDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            dDialog.setCancelable(false);
            dDialog.show();

        }

        @Override
        public String doInBackground(String... input) {

            try {
                File oldFile = new File(input[0]);
                // The new file sits in the same directory as the original, under a random
                // 30-character name with no extension.
                File newFileName = new File(oldFile.getParent() + File.separator + new RandomStringGenerator(30).nextString());

                Boolean bCreated = GlobalFun.copyFileToOther(oldFile.getAbsolutePath(), newFileName.getAbsolutePath());

                // Success needs both the copy call to report true and the new file to exist; only
                // then is the old-to-new mapping stored.
                if (bCreated == true && newFileName.exists()) {
                    galleryDbHelper.addToPrivate(input[0], newFileName.getAbsolutePath());
                    return "success";
                } else {
                    return "fail";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "fail";
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // The helper is closed here, before the result is checked, and is not used after this
            // point.
            galleryDbHelper.close();
            if (result.equalsIgnoreCase("success")) {
                try {
                    File logoImg = new File(path);
                    // The toast appears only when the delete reports success; the remaining steps
                    // run either way.
                    boolean check = GlobalFun.deleteFile(VideoViewActivity.this, path);
                    if (check == true) {
                        Toast.makeText(VideoViewActivity.this, "Added into private", Toast.LENGTH_SHORT).show();
                    }
                    DialogDismiss.dismissWithCheck(dDialog);
                    finish();
                    FragmentVideos.isdeletedvideo = true;
                    // This runs after finish(); finish only schedules the close, so the list
                    // update still happens.
                    removeFromFolder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DialogDismiss.dismissWithCheck(dDialog);
                Toast.makeText(VideoViewActivity.this, "Could not add into private", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Sends a file URI of the path through a chooser, with MIME type video/mp4 and read permission
     * granted on the URI.
     */
    public void shareFile(final String file) { // file is a absolute path of your file.

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Title");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
        intent.setType("video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "send"));
    }
}
