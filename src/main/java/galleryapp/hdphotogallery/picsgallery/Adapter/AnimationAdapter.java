/*
 * Feeds a list of strings into an AdapterView, one text row per string, and reuses rows through a
 * holder kept in each view's tag. Only the two-argument constructor sets the list that getCount
 * and getView read.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galleryapp.hdphotogallery.picsgallery.R;

import java.util.List;

public class AnimationAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflate;
    private List<String> stringList;

    public AnimationAdapter(Activity activity) {
        this.activity = activity;
        this.inflate = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AnimationAdapter(Activity activity, List<String> stringList) {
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
        // Returns the position itself, not the string. Callers who need the text must read it from
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View  view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. The holder stored as the
        // tag saves the findViewById call on reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflate.inflate(R.layout.list_animation,null);

            viewHolder.animationName = view.findViewById(R.id.animation_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.animationName.setText(stringList.get(position));


        return view;
    }

    public static class ViewHolder {

        TextView animationName;
    }
}
