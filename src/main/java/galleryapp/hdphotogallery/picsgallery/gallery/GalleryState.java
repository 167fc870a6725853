package galleryapp.hdphotogallery.picsgallery.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;

/**
 * What a folder screen hands to Locationselectitem: the folders it lists (getPhotoFolders, with
 * their list adapter) and the paths of the folder opened (folderitemarray). The opener fills both
 * before starting Locationselectitem with the folder's "position".
 */
public class GalleryState {
    public static final GalleryState holder = new GalleryState();
    public ArrayList<String> folderitemarray = new ArrayList<>();
    private final ArrayList<ModelImages> photoFolders = new ArrayList<>();
    private final BaseAdapter folderAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return photoFolders.size();
        }

        @Override
        public Object getItem(int position) {
            return photoFolders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            ModelImages folder = photoFolders.get(position);
            row.setText(folder.getStr_folder() + " (" + folder.getAl_imagepath().size() + ")");
            return row;
        }
    };

    public List<ModelImages> getPhotoFolders() {
        return photoFolders;
    }

    public BaseAdapter getFolderAdapter() {
        return folderAdapter;
    }
}
