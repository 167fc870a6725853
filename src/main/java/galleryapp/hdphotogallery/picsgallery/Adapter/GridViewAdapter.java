/*
 * Backs a grid of the images in one album: int_position picks the entry in al_menu, and each cell
 * shows the image path at its own position in that entry's getAl_imagepath list. A short tap opens
 * ImageViewActivity at that image, or toggles the matching flag in getAl_image_checked while
 * statusDelete is set. A long tap always sets the flag and turns statusDelete on. Both selection
 * paths redraw with notifyDataSetChanged and then pass the position and album index to the
 * Inner_Activity_new callbacks. The checked-flag list is indexed by the same positions as the path
 * list.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import galleryapp.hdphotogallery.picsgallery.Activity.ImageViewActivity;
import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Activity_new;
import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;
import galleryapp.hdphotogallery.picsgallery.R;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<ModelImages> {
    Activity context;
    ArrayList<ModelImages> al_menu = new ArrayList<>();
    /**
     * Index into al_menu of the album this grid shows; every lookup goes through
     * al_menu.get(int_position).
     */
    int int_position;
    ViewHolder viewHolder;
    /**
     * statusDelete switches taps from opening an image to toggling its check flag. The click
     * listeners change it, so the mode lasts across binds until no image is checked.
     */
    boolean statusDelete = false, statusTheme;
    Inner_Activity_new innerActivityNew;

    public GridViewAdapter(Activity context, ArrayList<ModelImages> al_menu, int int_position, boolean statusTheme, Inner_Activity_new innerActivityNew, boolean statusDelete) {
        super(context, R.layout.list_inner_fragment, al_menu);
        this.al_menu = al_menu;
        this.context = context;
        this.innerActivityNew = innerActivityNew;
        this.int_position = int_position;
        this.statusTheme = statusTheme;
        this.statusDelete = statusDelete;
    }

    @Override
    public int getCount() {
        // Any exception, such as int_position outside al_menu, leaves the count at 0, so the grid
        // shows nothing instead of failing.
        int count = 0;
        try {
            if (al_menu != null && !al_menu.isEmpty()) {
                if (al_menu.get(int_position).getAl_imagepath().size() > 0) {
                    count = al_menu.get(int_position).getAl_imagepath().size();
                }
            }
        } catch (Exception e) {
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per image, paired with getItemViewType returning the position, so a
        // recycled cell is only handed back to the position it was built for.
        if (al_menu != null && !al_menu.isEmpty()) {
            if (al_menu.get(int_position).getAl_imagepath().size() > 0) {
                return al_menu.get(int_position).getAl_imagepath().size();
            }
        }
        // a list view needs at least one view type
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up once per inflated cell and later fetched from the tag.
        // viewHolder is a field, so it refers to whichever cell was bound last.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            convertView = mInflater.inflate(R.layout.list_inner_fragment, parent, false);
            viewHolder.tv_foldern = convertView.findViewById(R.id.tv_folder);
            viewHolder.iv_image = convertView.findViewById(R.id.iv_image);
            viewHolder.ivCheckImage = convertView.findViewById(R.id.checked_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_foldern.setVisibility(View.GONE);
        // Outside delete mode no image shows the check icon.
        if (statusDelete) {
            try {
                // The grid position indexes the checked list; a missing or shorter list throws,
                // and the catch hides the icon.
                if (al_menu.get(int_position).getAl_image_checked().get(position)) {
                    viewHolder.ivCheckImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivCheckImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("GridView" , " :: "+e);
                try {
                    viewHolder.ivCheckImage.setVisibility(View.GONE);
                }
                catch (Exception e1){
                    e1.printStackTrace();
                    Log.e("GridView" , " :: "+e);
                }
            }
        } else {
            viewHolder.ivCheckImage.setVisibility(View.GONE);
        }
        try {
            // Loads from the local path with Glide's disk cache off, so each bind decodes from the
            // file; a failure here is only printed.
            Glide.with(context).load("file://" + al_menu.get(int_position).getAl_imagepath().
                    get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.iv_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!statusDelete) {
                    // The extras carry the image index under "value" and the album index under
                    // "int_position".
                    Bundle bundle = new Bundle();
                    bundle.putInt("value", position);
                    bundle.putInt("int_position", int_position);
                    Intent intent = new Intent(context, ImageViewActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    // Reports the new state of this image: true only when the tap has just
                    // selected it.
                    boolean checked = false;
                    if (al_menu.get(int_position).getAl_image_checked().get(position)) {
                        al_menu.get(int_position).getAl_image_checked().set(position, false);
                        // After unchecking, all flags are scanned: delete mode stays on if any
                        // image is still checked and ends when none is. For example, [false, true]
                        // keeps statusDelete true and [false, false] sets it false. An empty path
                        // list leaves it unchanged.
                        for (int i = 0; i < al_menu.get(int_position).getAl_imagepath().size(); i++) {
                            if (al_menu.get(int_position).getAl_image_checked().get(i)) {
                                statusDelete = true;
                                break;
                            } else {
                                statusDelete = false;
                            }
                        }
                    } else {
                        checked = true;
                        al_menu.get(int_position).getAl_image_checked().set(position, true);
                    }
                    // Redraws first, so the check icons match the flags before the activity is
                    // told.
                    notifyDataSetChanged();
                    innerActivityNew.doDeleteImages(checked,position,int_position);
                }
            }
        });
        viewHolder.iv_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // A missing vibrator service throws inside the try, so selection still goes
                    // ahead without vibration.
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A long press always selects rather than toggles, and puts later taps into delete
                // mode.
                statusDelete = true;
                al_menu.get(int_position).getAl_image_checked().set(position, statusDelete);

                notifyDataSetChanged();
                innerActivityNew.doDeleteImagesLongClick(statusDelete,position,int_position);
                // Consumed, so the click that would follow on release does not undo the check.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches a cell's child views so rebinding a recycled cell skips findViewById.
     */
    private static class ViewHolder {
        TextView tv_foldern;
        ImageView iv_image, ivCheckImage;
    }
}
