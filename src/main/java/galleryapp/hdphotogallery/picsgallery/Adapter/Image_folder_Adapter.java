/*
 * Lists image folders, with each row showing the folder name, its image count and a thumbnail of
 * the folder's first image. Every row gets its own view type, because getViewTypeCount returns the
 * list size and getItemViewType returns the position. As a result, a recycled view only returns to
 * the position it was built for.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import galleryapp.hdphotogallery.picsgallery.Model.ModelImage;
import galleryapp.hdphotogallery.picsgallery.R;

import java.util.ArrayList;

public class Image_folder_Adapter extends ArrayAdapter<ModelImage> {
    Context context;
    ArrayList<ModelImage> modelImages = new ArrayList<>();
    ViewHolder viewHolder;


    public Image_folder_Adapter(Context context, ArrayList<ModelImage> modelImages) {
        super(context, R.layout.list_dashboard, modelImages);
        this.modelImages = modelImages;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is the folder list size, logged at error level on every call.
        Log.e("ADAPTER LIST SIZE", "" + modelImages.size());
        return modelImages.size();
    }

    @Override
    public int getViewTypeCount() {
        // An empty list still reports one view type.
        if (modelImages.size() > 0) {
            return modelImages.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            convertView = mInflater.inflate(R.layout.list_dashboard, parent, false);
            viewHolder.tv_folder = convertView.findViewById(R.id.tv_folder);
            viewHolder.tv_foldersize = convertView.findViewById(R.id.tv_foldersize);
            viewHolder.iv_image = convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_folder.setText(modelImages.get(position).getStr_folder());
        // The label is the path count followed by " item"; for example, 3 paths give "3 item".
        viewHolder.tv_foldersize.setText(modelImages.get(position).getAl_Imagepath().size() + " item");
        // This reads the first path, so a folder with no images throws here; every folder is
        // expected to hold at least one image.
        Log.i("path", "" + modelImages.get(position).getAl_Imagepath().get(0));
        // Both the disk and memory caches are skipped, so the thumbnail is decoded from the file
        // on each bind.
        Glide.with(context).load("file://" + modelImages.get(position).getAl_Imagepath().get(0)).
                diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(viewHolder.iv_image);
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_folder, tv_foldersize;
        ImageView iv_image;
    }
}
