/*
 * Reads every video from MediaStore newest first and groups the videos into one ModelVideos per
 * bucket name. loadFolders stores the result in the static al_videos and shows it with
 * AdapterVideosFolder2. getVideoFolders is static and is also called by FragmentVideos, so both
 * video lists group in the same way. A row tap passes the row position and folder name to
 * AddVideoActivity. The list is read again on resume only if videohideclick was set.
 */
package galleryapp.hdphotogallery.picsgallery.Fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galleryapp.hdphotogallery.picsgallery.Activity.AddVideoActivity;
import galleryapp.hdphotogallery.picsgallery.Adapter.AdapterVideosFolder2;
import galleryapp.hdphotogallery.picsgallery.Model.ModelVideos;
import galleryapp.hdphotogallery.picsgallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Videos tab: one row per video folder (al_videos), a tap opens the folder's grid in
 * AddVideoActivity. A screen that deleted videos sets videohideclick, and the list is read again.
 */
public class Videofregment extends Fragment implements AdapterVideosFolder2.Itemclick {
    public static ArrayList<ModelVideos> al_videos = new ArrayList<>();
    public static boolean videohideclick = false;
    RecyclerView rv_video_folder;
    TextView tv_no_video;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        rv_video_folder = view.findViewById(R.id.rv_video_folder);
        tv_no_video = view.findViewById(R.id.tv_no_video);
        rv_video_folder.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadFolders();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videohideclick) {
            // The flag is cleared before the reload, so one delete leads to one reload.
            videohideclick = false;
            loadFolders();
        }
    }

    void loadFolders() {
        // al_videos is replaced by a new list rather than refilled, so a list taken from it
        // earlier keeps the old folders.
        al_videos = getVideoFolders(getActivity());
        List<String> names = new ArrayList<>();
        List<String> covers = new ArrayList<>();
        for (ModelVideos folder : al_videos) {
            names.add(folder.getStr_folder());
            // Each row's cover is its first path, which is the newest video in that folder.
            covers.add(folder.getAlVideoPath().get(0));
        }
        rv_video_folder.setAdapter(new AdapterVideosFolder2(getActivity(), names, covers, al_videos, 0, this));
        tv_no_video.setVisibility(al_videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Groups MediaStore's videos by bucket name, newest first, one ModelVideos per folder. Paths
     * whose file is gone and repeated paths are left out.
     */
    public static ArrayList<ModelVideos> getVideoFolders(Context context) {
        ArrayList<ModelVideos> folders = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return folders;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            String bucket = cursor.getString(1);
            if (path == null || !new File(path).exists()) {
                continue;
            }
            // Folders are matched by display name, so videos in two directories that share a name
            // end up in one row.
            ModelVideos folder = null;
            for (ModelVideos f : folders) {
                if (f.getStr_folder().equals(bucket)) {
                    folder = f;
                }
            }
            if (folder == null) {
                folder = new ModelVideos();
                folder.setStr_folder(bucket);
                folders.add(folder);
            }
            // The three lists grow together, one entry per path, so index i refers to the same
            // video in all three. A path seen twice is skipped, which keeps them aligned. The
            // bitmap list holds the path itself, and every video starts unchecked.
            if (!folder.getAlVideoPath().contains(path)) {
                folder.getAlVideoPath().add(path);
                folder.getAlVideoBitmap().add(path);
                folder.getAlVideoChecked().add(false);
            }
        }
        cursor.close();
        return folders;
    }

    @Override
    public void onclick(int position, String folderpath) {
        Intent intent = new Intent(getActivity(), AddVideoActivity.class);
        // The position sent is the row index the adapter reports, alongside the bucket name.
        intent.putExtra("key", position);
        intent.putExtra("folderName", folderpath);
        startActivity(intent);
    }
}
