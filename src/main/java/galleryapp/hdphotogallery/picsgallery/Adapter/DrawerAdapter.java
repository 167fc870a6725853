/*
 * Renders navigation menu rows from Menus entries, each with an icon resource and a name, in a
 * list built on ArrayAdapter. getView inflates a fresh list_group row on every call and picks a
 * normal or bold typeface from AppGlobal depending on whether the name is empty.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galleryapp.hdphotogallery.picsgallery.Model.Menus;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import java.util.ArrayList;

public class DrawerAdapter extends ArrayAdapter {

    private final Context context;
    /**
     * The same list is given to super, and getCount and getItem read this field directly.
     */
    ArrayList<Menus> arrayMenu = null;

    public DrawerAdapter(Context context, ArrayList<Menus> arrayMenu) {
        super(context, R.layout.list_group, arrayMenu);
        this.context = context;
        this.arrayMenu = arrayMenu;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused, so each call creates a new row.
        rowView = inflater.inflate(R.layout.list_group, parent, false);
        TextView textViewtotal = rowView.findViewById(R.id.menuname);

        ImageView imageViewItem = rowView.findViewById(R.id.menuimage);
        imageViewItem.setImageResource(arrayMenu.get(position).image);
        textViewtotal.setText(arrayMenu.get(position).name);

        // Rows with a non-empty name get the normal typeface, and rows with an empty name get the
        // bold one.
        if (!"".equals(arrayMenu.get(position).name)) {
            AppGlobal.setTypeFaceNormal(context, textViewtotal);
        } else {
            AppGlobal.setTypeFaceBold(context, textViewtotal);
        }
        return rowView;
    }

    @Override
    public int getCount() {
        return arrayMenu.size();
    }

    @Override
    public Menus getItem(int position) {
        return arrayMenu.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position.
        return position;
    }

}
