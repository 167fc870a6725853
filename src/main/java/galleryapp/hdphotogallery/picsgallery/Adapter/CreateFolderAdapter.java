/*
 * Shows folder names from CreateFolderModel entries as single text rows in an AdapterView. It uses
 * the list_animation layout and its title view, and recycled rows keep their holder in the view
 * tag. Only the two-argument constructor sets the list that getCount and getView use.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galleryapp.hdphotogallery.picsgallery.Model.CreateFolderModel;
import galleryapp.hdphotogallery.picsgallery.R;

import java.util.List;

public class CreateFolderAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflate;
    private List<CreateFolderModel> stringList;

    public CreateFolderAdapter(Activity activity) {
        this.activity = activity;
        this.inflate = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CreateFolderAdapter(Activity activity, List<CreateFolderModel> stringList) {
        this.activity = activity;
        this.stringList = stringList;
        this.inflate = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model, so the folder must be read from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView( int position, View  view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout attributes on the row's root are not
            // turned into layout params at this point.
            view = inflate.inflate(R.layout.list_animation,null);

            viewHolder.animationName = view.findViewById(R.id.animation_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each row shows the text returned by the model's getFoldername.
        viewHolder.animationName.setText(stringList.get(position).getFoldername());

        return view;
    }

    public static class ViewHolder{

        TextView animationName;
    }


}
