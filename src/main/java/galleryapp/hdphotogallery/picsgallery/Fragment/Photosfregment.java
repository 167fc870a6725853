/*
 * Builds the Images tab by reading every image path from MediaStore newest first, skipping files
 * that no longer exist, and grouping the rest by the directory that holds them. The result
 * replaces the contents of the static al_Image in place. The list adapter and the tap handler both
 * read al_Image, so a tapped row's position indexes straight into it. On resume the folders are
 * read again only if hideclick was set; otherwise the adapter is just told to redraw.
 */
package galleryapp.hdphotogallery.picsgallery.Fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Activity_new1;
import galleryapp.hdphotogallery.picsgallery.Adapter.Image_folder_Adapter;
import galleryapp.hdphotogallery.picsgallery.Model.ModelImage;
import galleryapp.hdphotogallery.picsgallery.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The Images tab: one row per folder holding images, newest first. A tap opens the folder's grid.
 * The list is loaded again on resume after a screen set hideclick (delete, move).
 */
public class Photosfregment extends Fragment {
    public static ArrayList<ModelImage> al_Image = new ArrayList<>();
    public static boolean hideclick = false;
    ListView lvPhotos;
    View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photos, container, false);
        lvPhotos = view.findViewById(R.id.lv_photos);
        emptyView = view.findViewById(R.id.tv_no_photos);
        lvPhotos.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent(getActivity(), Inner_Activity_new1.class);
            // The folder grid receives the row index as key and the folder's short name as
            // folderName.
            intent.putExtra("key", position);
            intent.putExtra("folderName", al_Image.get(position).getStr_folder());
            startActivity(intent);
        });
        loadImages();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hideclick) {
            // The flag is cleared before reloading, so one hideclick causes a single reload.
            hideclick = false;
            loadImages();
        } else {
            // MainActivity keeps a second Images list under its tabs; both show the one al_Image,
            // which the other may have read again
            ((Image_folder_Adapter) lvPhotos.getAdapter()).notifyDataSetChanged();
            emptyView.setVisibility(al_Image.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Groups the MediaStore images by the folder that holds them.
     */
    public void loadImages() {
        ArrayList<ModelImage> folders = new ArrayList<>();
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            // Holds full parent paths in step with folders: entry i of folderPaths is the
            // directory of folders.get(i). Grouping uses the full path, so two directories that
            // are both named Camera get separate rows with the same name.
            ArrayList<String> folderPaths = new ArrayList<>();
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String parent = new File(path).getParent();
                int index = folderPaths.indexOf(parent);
                if (index == -1) {
                    ModelImage model = new ModelImage();
                    // Only the last path segment is shown. For example, /sdcard/DCIM/Camera/a.jpg
                    // has the parent /sdcard/DCIM/Camera and appears as Camera.
                    model.setStr_folder(new File(parent).getName());
                    folders.add(model);
                    folderPaths.add(parent);
                    index = folders.size() - 1;
                }
                folders.get(index).getAl_Imagepath().add(path);
            }
            cursor.close();
        }
        // The list is filled in place instead of replaced, so an adapter that already holds
        // al_Image sees the new folders.
        al_Image.clear();
        al_Image.addAll(folders);
        lvPhotos.setAdapter(new Image_folder_Adapter(getActivity(), al_Image));
        emptyView.setVisibility(al_Image.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
