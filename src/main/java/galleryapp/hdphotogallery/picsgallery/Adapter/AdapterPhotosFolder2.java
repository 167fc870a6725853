/*
 * RecyclerView adapter for image folders. Each row shows the folder name, its first image loaded
 * through Glide, and its image count. Taps on rows go to one shared listener, which reads the list
 * index from the row's tag. The ViewHolder can bind either ad views or content views depending on
 * view type. getItemViewType is not overridden, so RecyclerView's default of 0 selects content for
 * every row. getRealPosition maps adapter positions to list indexes one to one.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;
import galleryapp.hdphotogallery.picsgallery.R;

import java.util.ArrayList;

public class AdapterPhotosFolder2 extends RecyclerView.Adapter<AdapterPhotosFolder2.ViewHolder> {
    Activity context;
    /**
     * Held by reference, so the caller's changes show after it notifies the adapter.
     */
    ArrayList<ModelImages> al_menu = new ArrayList<>();
    private View.OnClickListener clickListener;


    public AdapterPhotosFolder2(Activity context, ArrayList<ModelImages> al_menu,View.OnClickListener clickListener) {
        this.al_menu = al_menu;
        this.context = context;
        this.clickListener = clickListener;

    }



    /**
     * Both view types inflate the same layout; viewType only decides which ids the ViewHolder
     * looks up.
     */
    @Override
    public AdapterPhotosFolder2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dashboard, parent, false);
        return new ViewHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // With the default view type of 0, every row takes the content case; any other value falls
        // to default and binds nothing.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            default:
                break;


            case 0:
                int pos = getRealPosition(position);
                Log.e("ADS","content");
                // The tag carries the list index, so the shared clickListener can call getTag on
                // the clicked view to find which folder was tapped.
                holder.llMain.setTag(pos);
                holder.llMain.setOnClickListener(clickListener);
                holder.tv_foldern.setText(al_menu.get(pos).getStr_folder());
                if (al_menu.get(pos).getAl_imagepath().size() > 3) {
                    Glide.with(context).load("file://" + al_menu.get(pos).getAl_imagepath().get(0)).into(holder.iv_image);
                    holder.tv_foldersize.setText("" + al_menu.get(pos).getAl_imagepath().size());
                    holder.tv_foldersize.setVisibility(View.VISIBLE);
                    holder.photosFolderCard1.setVisibility(View.VISIBLE);
                }
                if (al_menu.get(pos).getAl_imagepath().size() == 3) {
                    Glide.with(context).load("file://" + al_menu.get(pos).getAl_imagepath().get(0)).into(holder.iv_image);
                    holder.tv_foldersize.setVisibility(View.GONE);
                    holder.photosFolderCard1.setVisibility(View.VISIBLE);
                    holder.tv_foldersize.setText("" + al_menu.get(pos).getAl_imagepath().size());
                    holder.tv_foldersize.setVisibility(View.VISIBLE);
                }
                if (al_menu.get(pos).getAl_imagepath().size() == 2) {
                    Glide.with(context).load("file://" + al_menu.get(pos).getAl_imagepath().get(0)).into(holder.iv_image);
                    holder.tv_foldersize.setVisibility(View.GONE);
                    holder.tv_foldersize.setText("" + al_menu.get(pos).getAl_imagepath().size());
                    holder.tv_foldersize.setVisibility(View.VISIBLE);
                }
                if (al_menu.get(pos).getAl_imagepath().size() == 1) {
                    Glide.with(context).load("file://" + al_menu.get(pos).getAl_imagepath().get(0)).into(holder.iv_image);
                    holder.tv_foldersize.setVisibility(View.GONE);
                    holder.photosFolderCard1.setVisibility(View.VISIBLE);
                    holder.tv_foldersize.setText("" + al_menu.get(pos).getAl_imagepath().size());
                    holder.tv_foldersize.setVisibility(View.VISIBLE);
                }

                break;
        }
    }


    @Override
    public int getItemCount() {
        return al_menu.size();
    }


    /**
     * Indexes al_menu directly, which matches adapter positions because getRealPosition is the
     * identity.
     */
    public ModelImages getItem(int position) {
        return al_menu.get(position);
    }


    /**
     * The content variant leaves the ad fields null and the ad variant leaves the content fields
     * null, so binding must follow the same view type used at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_foldern, tv_foldersize;
        View view;
        ImageView iv_image, iv_right_arrow;
        CardView photosFolderCard1,ads_card;
        LinearLayout llMain;
        NativeAdLayout fb_native_banner;
        NativeAdView mAdView;
        FrameLayout fl_native;

        ViewHolder(View itemView, int adsOrContent) {
            super(itemView);
            if (adsOrContent == 1) {
                mAdView = itemView.findViewById(R.id.adView);
                fl_native = itemView.findViewById(R.id.fl_banner);
                fb_native_banner = itemView.findViewById(R.id.fb_native_banner);
                ads_card = itemView.findViewById(R.id.ads_card);
            }else {
                llMain = itemView.findViewById(R.id.llMain);
                tv_foldern = itemView.findViewById(R.id.tv_folder);
                tv_foldersize = itemView.findViewById(R.id.tv_foldersize);
                iv_image = itemView.findViewById(R.id.iv_image);
                photosFolderCard1 = itemView.findViewById(R.id.photos_folder_card1);
                view = itemView.findViewById(R.id.view_line);
                iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);
            }

        }
    }


    /**
     * Returns pos unchanged: adapter position and list index are the same, because no ad rows are
     * inserted.
     */
    public int getRealPosition(int pos) {
        return pos;
    }
}
