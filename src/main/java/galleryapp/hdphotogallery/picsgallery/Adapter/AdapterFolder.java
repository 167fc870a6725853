/*
 * Adapter for a list widget: each row shows only the folder name of the ModelImages entry at that
 * position. getView inflates a new row on every call and does not reuse convertView.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;
import galleryapp.hdphotogallery.picsgallery.R;

import java.util.ArrayList;

public class AdapterFolder extends BaseAdapter {
    private ArrayList<ModelImages> superAlbumArrayList = new ArrayList<>();
    private Context dContext;

    public AdapterFolder(Context context, ArrayList<ModelImages> arrayList) {
        this.dContext = context;
        this.superAlbumArrayList = arrayList;
    }

    public int getCount() {
        return this.superAlbumArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the position boxed as an Integer, not the ModelImages entry.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(this.dContext).inflate(R.layout.item_adapter_folder, parent, false);
        ((TextView) itemView.findViewById(R.id.txtFolderName)).setText(this.superAlbumArrayList.get(position).getStr_folder());
        return itemView;
    }
}
