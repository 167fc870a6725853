/*
 * Shows one video as a Glide-loaded still with its file name, and lets the user open it in the
 * player, share it or delete it. The intent supplies the file path and two indexes into the static
 * Videofregment.al_videos list, so the deleted entry can be dropped from that list. On Android 11
 * and later, deletion goes through a system confirmation, and onActivityResult removes the entry
 * only if the user accepts. On older versions the MediaStore row and the file are removed at once
 * and the activity closes. Sharing runs in an AsyncTask that builds the URI off the main thread
 * and starts the send intent on it.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import galleryapp.hdphotogallery.picsgallery.Fragment.Videofregment;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoViewhideActivity extends AppCompatActivity {

    /**
     * Index of the folder in Videofregment.al_videos and of this video in that folder's path list;
     * both default to 0 when the extras are missing.
     */
    int folderpos = 0;
    int videopos = 0;
    /**
     * Running byte total added to by moveFile; nothing in this class resets it, so it grows across
     * calls.
     */
    private int progress;
    ImageView videoView;
    LinearLayout btn_share, btn_delete;
    String videou;
    private boolean isFileCopied = true;
    TextView txt_name;


    /**
     * Finishes directly; the delete paths call this to leave the screen once the list entry is
     * gone.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewhide);
        LoadAds.showfixInterstitialAd(this);
        ImageView icBack = findViewById(R.id.ic_backs);
        icBack.setOnClickListener(view -> {
            onBackPressed();
        });
        folderpos = getIntent().getIntExtra("folderpos", 0);
        videopos = getIntent().getIntExtra("videopos", 0);
        videoView = findViewById(R.id.video);
        btn_delete = findViewById(R.id.linear_delete);
        btn_share = findViewById(R.id.linear_more);
        txt_name = findViewById(R.id.txt_name);
        // The "Video" extra is a plain file path. It is used as the Glide model, wrapped in a File
        // for the name shown and for deletion, and passed to the player. If it is absent, new
        // File(null) below throws NullPointerException.
        videou = getIntent().getStringExtra("Video");

        RequestOptions requestOptions = new RequestOptions();
        // The thumbnail request loads the same path, so a preview can appear before the main load
        // finishes.
        Glide.with(this).load(videou).apply(requestOptions).thumbnail(Glide.with(this).load(videou)).into(videoView);
        File file = new File(videou);
        txt_name.setText(file.getName());

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player receives the same path under the key "Videonew".
                Intent i = new Intent(VideoViewhideActivity.this, VideoPlayerActivity.class);
                i.putExtra("Videonew", videou);
                startActivity(i);
            }
        });


        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moredeleteFile();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AsyncTask instances run only once, so each tap builds a fresh task.
                new ShareMultiple().execute();
            }
        });

        Uri uri = Uri.parse(videou);
    }


    /**
     * Sets the shared videohideclick flag before either branch runs, so it is set even if the
     * delete fails or is declined.
     */
    public void moredeleteFile() {
        Videofregment.videohideclick = true;

        // On Android 11+ deletion goes through a system confirmation request
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> uris = new ArrayList<>();
            File file = new File(videou);
            String absoluteFilePath = file.getAbsolutePath();
            // If no MediaStore row matches the path, the lookup returns 0 and the request targets
            // the URI ending in /0.
            long id = getFilePathToMediaID(absoluteFilePath, this);
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
            uris.add(uri);
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uris);
            try {
                // Request code 111 sends the user's answer to onActivityResult. If the sender
                // fails, the trace is printed and neither the list nor the file is touched.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 111,
                        null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                File file = new File(videou);
                String[] deleteCmd = {file.getAbsolutePath()};
                // The list entry is removed before storage is touched. An exception from the
                // deletes below still leaves it removed; the toast shows the message and the
                // screen closes either way.
                Videofregment.al_videos.get(folderpos).getAlVideoPath().remove(videopos);
                ContentResolver contentResolver = this.getContentResolver();
                Uri uriTLImages = MediaStore.Files.getContentUri("external");
                // Removes every Files row whose DATA column equals the path. If the file still
                // exists afterwards, the row delete is repeated and the file itself is deleted.
                contentResolver.delete(
                        uriTLImages,
                        MediaStore.Files.FileColumns.DATA + "=?",
                        deleteCmd
                );
                if (file.exists()) {
                    contentResolver.delete(uriTLImages, MediaStore.Files.FileColumns.DATA
                            + "=?", deleteCmd);
                    file.delete();
                }
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            // Runs whether or not the deletion succeeded.
            onBackPressed();
        }
    }


    /**
     * Copies file to newFile, asks the media scanner to index the copy, then passes the source to
     * deleteFilePath. On Android 11 and later that step only raises a confirmation request, so the
     * source stays until the user accepts.
     */
    public void moveFile(File file, File newFile) {

        try (FileInputStream fis = new FileInputStream(file); FileOutputStream fos = new FileOutputStream(newFile)) {
            Videofregment.videohideclick = true;
            // read returns -1 at end of stream, so the loop stops there; each pass writes exactly
            // the bytes just read.
            byte[] buffer = new byte[1024];
            int read;

            while ((read = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
                progress = progress + read;
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }
            fos.close();
            isFileCopied = true;

            this.runOnUiThread(new Runnable() {

                @Override

                public void run() {

                    // The scan broadcast makes the new file visible to MediaStore queries such as
                    // the ones in the folder adapters.
                    VideoViewhideActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));

                }

            });
            fis.close();
            // deleteFilePath also uses request code 111, so accepting its prompt removes the entry
            // at videopos just as a direct delete does.
            deleteFilePath(file);
            isFileCopied = true;
        } catch (Exception e) {
            e.printStackTrace();
            isFileCopied = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code used by both delete requests. The entry at
        // videopos is removed only when the user accepts.
        if (resultCode == RESULT_OK && requestCode == 111) {
            Videofregment.al_videos.get(folderpos).getAlVideoPath().remove(videopos);
            onBackPressed();
        }
    }


    /**
     * Same two-branch delete as moredeleteFile, but for any given file. On older versions,
     * onBackPressed only schedules finish(), so the row and file deletes after it still run.
     */
    public void deleteFilePath(File f) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> uris = new ArrayList<>();
            String absoluteFilePath = f.getAbsolutePath();
            long id = getFilePathToMediaID(absoluteFilePath, this);
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), id);
            uris.add(uri);
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uris);
            try {
                startIntentSenderForResult(pendingIntent.getIntentSender(), 111,
                        null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                String[] deleteCmd = {f.getAbsolutePath()};
                ContentResolver contentResolver = this.getContentResolver();
                Uri uriTLImages = MediaStore.Files.getContentUri("external");
                contentResolver.delete(
                        uriTLImages,
                        MediaStore.Files.FileColumns.DATA + "=?",
                        deleteCmd
                );
                Videofregment.al_videos.get(folderpos).getAlVideoPath().remove(videopos);
                onBackPressed();
                if (f.exists()) {
                    contentResolver.delete(uriTLImages, MediaStore.Files.FileColumns.DATA
                            + "=?", deleteCmd);
                    f.delete();
                }
            } catch (Exception e) {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Queries the MediaStore Files table for rows whose DATA equals the path and returns their
     * _ID. It returns 0 when the cursor is null or no row matches.
     */
    public long getFilePathToMediaID(String songPath, Context context) {
        long id = 0;
        ContentResolver contentResolver = context.getContentResolver();
        Uri mainTable = MediaStore.Files.getContentUri("external");
        String[] data = {songPath};
        String projection = MediaStore.Files.FileColumns.DATA + "=?";
        Cursor projectionAlbums = contentResolver.query(mainTable, new String[]{MediaStore.Files.FileColumns._ID},
                projection, data, null);
        if (null != projectionAlbums) {
            // Each row overwrites id, so if a path has several rows the last one returned wins.
            while (projectionAlbums.moveToNext()) {
                id = Long.parseLong(projectionAlbums.getString(projectionAlbums.getColumnIndex(MediaStore.Files.FileColumns._ID)));
            }
            projectionAlbums.close();
        }
        return id;
    }


    /**
     * onPreExecute shows a non-cancelable dialog and clears the list. doInBackground adds this
     * video's URI, and onPostExecute dismisses the dialog and starts the send intent.
     */
    private class ShareMultiple extends AsyncTask<Void, Void, Void> {
        ArrayList<Uri> shareList = new ArrayList<>();
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(VideoViewhideActivity.this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setMessage("Please wait");
            dialog.setCancelable(false);
            dialog.show();
            shareList.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                File file_name = new File(videou);
                try {
                    Uri outputFileUri = FileProvider.getUriForFile(VideoViewhideActivity.this,
                            VideoViewhideActivity.this.getPackageName() + ".provider", file_name);
                    shareList.add(outputFileUri);
                } catch (Exception e) {
                    shareList.add(Uri.fromFile(file_name));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // Only one item is sent, but the multiple-item action with EXTRA_STREAM as a list is
            // used. FLAG_ACTIVITY_NEW_TASK replaces any other flags on the intent.
            Intent share_intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            share_intent.setType("video/*");
            share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList);
            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(share_intent);
        }
    }


    /**
     * Writes value under key into a preferences file that is also named key; commit writes
     * synchronously.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
