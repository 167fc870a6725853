/*
 * Backs a grid of square picture cells, each a third of the screen width and built in code, over a
 * path list passed in. Selection is kept as positions in a SparseBooleanArray. toggle and
 * removeSelection change it and redraw, and each bind reads it to dim a cell and show its check
 * mark. Taps and long presses go to the two callbacks given to the constructor, so the host
 * decides what selecting means.
 */
package galleryapp.hdphotogallery.picsgallery.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import galleryapp.hdphotogallery.picsgallery.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * A grid of picture paths. A tap calls onClick(path, holder, index), a long press onLongClick(index);
 * selected cells are dimmed and show a check mark.
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths;
    private final Function3<String, ViewHolder, Integer, Unit> onClick;
    private final Function1<Integer, Unit> onLongClick;
    /**
     * Keys are grid positions, not paths; only selected positions are stored, so its size is the
     * selection count.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public static class ViewHolder {
        public ImageView image;
        public ImageView check;
    }

    public GridViewAdapter(Context context, ArrayList<String> paths, int folderPosition,
                           Function3<String, ViewHolder, Integer, Unit> onClick, Function1<Integer, Unit> onLongClick) {
        this.context = context;
        this.paths = paths;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public void toggle(int index) {
        // Deleting rather than storing false keeps size() equal to the count: toggle(2) then
        // toggle(5) gives 2, and toggle(2) again gives 1.
        if (selectedItems.get(index)) selectedItems.delete(index);
        else selectedItems.put(index, true);
        // Redraws the visible cells so their dimming and check marks match the selection.
        notifyDataSetChanged();
    }

    public void removeSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Each side is a third of the screen width: on a screen 1080 pixels wide, a cell is
            // 360 pixels and its check mark 90.
            int size = context.getResources().getDisplayMetrics().widthPixels / 3;
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            holder = new ViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.image, new FrameLayout.LayoutParams(size, size));
            holder.check = new ImageView(context);
            holder.check.setImageResource(R.drawable.ic_check);
            cell.addView(holder.check, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.END | Gravity.TOP));
            cell.setTag(holder);
            convertView = cell;
        } else {
            // A recycled cell keeps its views in its tag, so only the content below is rebound.
            holder = (ViewHolder) convertView.getTag();
        }
        final String path = paths.get(position);
        Glide.with(context).load(new File(path)).into(holder.image);
        // A position that was never stored reads as false, meaning not selected.
        boolean selected = selectedItems.get(position);
        holder.check.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.image.setAlpha(selected ? 0.5f : 1f);
        // Listeners are set on every bind, so a recycled cell reports its current path and
        // position, not the ones it was built for.
        convertView.setOnClickListener(v -> onClick.invoke(path, holder, position));
        convertView.setOnLongClickListener(v -> {
            onLongClick.invoke(position);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        return convertView;
    }
}
