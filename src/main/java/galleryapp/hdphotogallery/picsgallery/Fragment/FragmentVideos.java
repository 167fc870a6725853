/*
 * Lists video folders by name, using Videofregment.getVideoFolders, with each folder's newest
 * video as its cover. A folder is opened through static fields that the next screen reads. The
 * list is built when the view is created, and again on resume only if isdeletedvideo was set. The
 * flag is cleared first, so each delete causes one reload.
 */
package galleryapp.hdphotogallery.picsgallery.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Video_Activity_new;
import galleryapp.hdphotogallery.picsgallery.Adapter.AdapterVideosFolder2;
import galleryapp.hdphotogallery.picsgallery.Model.ModelVideos;
import galleryapp.hdphotogallery.picsgallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The older set's video tab: bucket names with AdapterVideosFolder2; a row opens
 * Inner_Video_Activity_new, which fills alVideos for the bucket at pos. isdeletedvideo, set by
 * a delete, makes the folder list read again on return.
 */
public class FragmentVideos extends Fragment implements AdapterVideosFolder2.Itemclick {
    public static ArrayList<ModelVideos> alVideos = new ArrayList<>();
    public static List<String> bucketNames = new ArrayList<>();
    public static boolean isdeletedvideo = false;
    public static int pos;
    RecyclerView rv_video_folder;
    TextView tv_no_video;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        rv_video_folder = view.findViewById(R.id.rv_video_folder);
        tv_no_video = view.findViewById(R.id.tv_no_video);
        rv_video_folder.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadBuckets();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isdeletedvideo) {
            isdeletedvideo = false;
            loadBuckets();
        }
    }

    void loadBuckets() {
        // A new list is assigned rather than the old one cleared, so a reference taken from
        // bucketNames before a reload keeps the old names.
        bucketNames = new ArrayList<>();
        List<String> bitmapList = new ArrayList<>();
        for (ModelVideos folder : Videofregment.getVideoFolders(getActivity())) {
            bucketNames.add(folder.getStr_folder());
            // A folder's first path is its newest video, because getVideoFolders reads MediaStore
            // newest first.
            bitmapList.add(folder.getAlVideoPath().get(0));
        }
        rv_video_folder.setAdapter(new AdapterVideosFolder2(getActivity(), bucketNames, bitmapList, alVideos, 0, this));
        tv_no_video.setVisibility(bucketNames.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onclick(int position, String folderpath) {
        // pos and int_position_from are static and are set before startActivity, so
        // Inner_Video_Activity_new finds them when it starts. The folder name travels in the
        // titleee_video extra.
        pos = position;
        Inner_Video_Activity_new.int_position_from = 0;
        Intent intent = new Intent(getActivity(), Inner_Video_Activity_new.class);
        intent.putExtra("titleee_video", folderpath);
        startActivity(intent);
    }
}
