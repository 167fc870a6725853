/*
 * Binds a RecyclerView of app entries. Each card shows a name, an icon fetched from a server by
 * the app's package name, and a button that opens that package's store page. onBindViewHolder sets
 * each card's margins from its position's parity and whether it is near the end of the list. The
 * context field is filled in by the view holder constructor, so dpToPx and the Glide call rely on
 * onCreateViewHolder having run first.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import galleryapp.hdphotogallery.picsgallery.Model.OurApp;
import galleryapp.hdphotogallery.picsgallery.R;

import java.util.List;

public class OurAppAdapter extends RecyclerView.Adapter<OurAppAdapter.MyViewHolder> {
    /**
     * Set by each MyViewHolder constructor, and null until the first holder is created.
     */
    public Context context;
    private List<OurApp> supportlist;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageButton imgbtn_free;
        ImageView imageView;
        TextView txtapp;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            txtapp = view.findViewById(R.id.txt_app);
            imgbtn_free = view.findViewById(R.id.imgbtn_free);
            imageView = view.findViewById(R.id.img_app);
            cardView = view.findViewById(R.id.cardview);
            // Overwrites the adapter-wide context with this view's context.
            context = view.getContext();
        }
    }

    public OurAppAdapter(List<OurApp> supportlist) {
        this.supportlist = supportlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.our_app_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Scales by the display density. With density 2, 15 dp becomes 30 px, and Math.round rounds
     * halves up.
     */
    public int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final OurApp support = supportlist.get(position);
        holder.txtapp.setText(support.getapptext());
        // The icon address is the server base followed by the package name.
        Glide.with(context).load("http://apps-server.example:3009/" +
                support.getapp_package()).into(holder.imageView);
        holder.imgbtn_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first attempt targets the store app's package. If starting it throws, the
                // catch retries with the same address and no package, so any handler can open it.
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + support.getapp_package());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + support.getapp_package()));
                    context.startActivity(intent);
                }
            }
        });
        // Even positions get 15 dp on the left and 10 dp on the right, and odd positions get the
        // mirror. The bottom margin is 15 dp for the last item and for an even item second from
        // last, and 5 dp otherwise. For example, with 4 items positions 2 and 3 both get 15 dp;
        // with 5 items only position 4 does.
        if ((position % 2) == 0) {
            // even
            if (position == supportlist.size() - 1) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                marginParams.setMargins(dpToPx(15), dpToPx(10), dpToPx(10), dpToPx(15));
                // Changing the params object in place does not lay the card out again, so a new
                // layout pass is requested.
                holder.cardView.requestLayout();
            } else if (position == supportlist.size() - 2) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                marginParams.setMargins(dpToPx(15), dpToPx(10), dpToPx(10), dpToPx(15));
                holder.cardView.requestLayout();
            } else {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                marginParams.setMargins(dpToPx(15), dpToPx(10), dpToPx(10), dpToPx(5));
                holder.cardView.requestLayout();
            }
        } else if ((position % 2) != 0) {
            // odd
            if (position == supportlist.size() - 1) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                marginParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(15), dpToPx(15));
                holder.cardView.requestLayout();
            } else {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                marginParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(15), dpToPx(5));
                holder.cardView.requestLayout();
            }
        }
    }

    @Override
    public int getItemCount() {
        return supportlist.size();
    }
}
