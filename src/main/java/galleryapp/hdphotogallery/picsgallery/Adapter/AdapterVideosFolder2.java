/*
 * RecyclerView adapter for video folders keyed by bucket display name. bucketNames and bitmapList
 * are parallel: the thumbnail path for bucket i is bitmapList[i]. Each bind loads that thumbnail,
 * shows the bucket name, and counts the bucket's existing videos with a fresh MediaStore query. A
 * tap passes the index and bucket name to the Itemclick callback. The static convertMillieToHMmSs
 * formats a duration and needs no adapter state.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import galleryapp.hdphotogallery.picsgallery.Model.ModelVideos;
import galleryapp.hdphotogallery.picsgallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterVideosFolder2 extends RecyclerView.Adapter<AdapterVideosFolder2.ViewHolder> {
    /**
     * DISPLAY_NAME is at index 0 and DATA at index 1; the bind loop reads paths through
     * projection[1].
     */
    private final String[] projection = new String[]{MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA};
    Context context;
    public List<String> bucketNames;
    public List<String> bitmapList;
    ArrayList<ModelVideos> al_menu;
    int int_position;
    private Itemclick itemclick;


    public AdapterVideosFolder2(Context context, List<String> bucketNames, List<String> bitmapList, ArrayList<ModelVideos> al_menu, int int_position, Itemclick itemclick) {
        this.al_menu = al_menu;
        this.int_position = int_position;
        this.context = context;
        this.bucketNames = bucketNames;
        this.bitmapList = bitmapList;
        this.itemclick = itemclick;
    }



    @Override
    public AdapterVideosFolder2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single layout, and ViewHolder ignores the viewType passed to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_videos, parent, false);
        return new ViewHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                int pos = getRealPosition(position);
                // getItemCount uses bucketNames, so bitmapList must hold at least as many entries
                // or this get throws.
                Glide.with(context).load("file://" + bitmapList.get(pos)).into(holder.iv_image);
                holder.photosFolderCard1.setVisibility(View.VISIBLE);
                holder.play_btn_one.setVisibility(View.VISIBLE);
                holder.tv_one.setVisibility(View.VISIBLE);

                // The listener captures pos at bind time; a rebind replaces it, so a recycled row
                // reports its current bucket.
                holder.vieww.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        itemclick.onclick(pos, bucketNames.get(pos));
                    }
                });


        Cursor cursor = null;
        try {
            // Runs a MediaStore query on every bind. Rows sorted by date_added are walked from the
            // last back, counting each existing path once. Four rows with one missing file and one
            // repeated path show "2". Any exception, such as a null cursor, is swallowed: the
            // cursor is closed and the count text cleared, not left with a recycled row's value.
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_display_name =?", new String[]{bucketNames.get(pos)}, "date_added");
            ArrayList<String> videoPaths = new ArrayList<>(cursor.getCount());
            ArrayList<String> seenPaths = new ArrayList<>();
            if (cursor.moveToLast()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(projection[1]));
                    // seenPaths.contains is a linear scan, so the check costs grow with the square
                    // of the bucket's row count.
                    if (new File(path).exists() && !seenPaths.contains(path)) {
                        videoPaths.add(path);
                        seenPaths.add(path);
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            holder.tv_foldersize.setText(String.valueOf(seenPaths.size()));
        } catch (Exception e) {
            holder.tv_foldersize.setText("");
            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs after the try, so the name updates even when the count query fails.
        holder.tv_foldern.setText(bucketNames.get(pos));

    }

    /**
     * Splits whole seconds into hours modulo 24, minutes and seconds, and drops the hour field
     * when it is 0. For example, 3,725,000 ms gives "01:02:05" and 65,000 ms gives "01:05".
     * 90,000,000 ms (25 hours) wraps to "01:00:00".
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long sec = seconds % 60;
        long min = (seconds / 60) % 60;
        long hrs = (seconds / (60 * 60)) % 24;

        if (hrs > 0) {
            return String.format("%02d:%02d:%02d", hrs, min, sec);
        } else {
            return String.format("%02d:%02d", min, sec);
        }
    }


    /**
     * The row count comes from bucketNames alone.
     */
    @Override
    public int getItemCount() {
        return bucketNames.size();
    }


    /**
     * The second argument receives the bucket display name from bucketNames, not a filesystem
     * path.
     */
    public interface  Itemclick {
        void onclick(int position, String folderpath);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_foldern, tv_foldersize, tv_one;
        ImageView iv_image, iv_right_arrow, play_btn_one;
        View view,vieww;
        CardView photosFolderCard1, photosFolderCard2;
        ImageView iv_image4;
        RelativeLayout rlSelect;

        /**
         * adsOrContent is not read. vieww is the whole row, which is why the click listener is
         * attached to it.
         */
        ViewHolder(View itemView, int adsOrContent) {
            super(itemView);
                tv_foldern = itemView.findViewById(R.id.tv_folder);
                iv_image = itemView.findViewById(R.id.iv_image);
                vieww = itemView;
                photosFolderCard1 = itemView.findViewById(R.id.photos_folder_card1);
                rlSelect = itemView.findViewById(R.id.rl_select);
                play_btn_one = itemView.findViewById(R.id.play_btn_one);
                tv_one = itemView.findViewById(R.id.tv_one);
                tv_foldersize = itemView.findViewById(R.id.tv_foldersize);
                view = itemView.findViewById(R.id.view_line);
                iv_right_arrow = itemView.findViewById(R.id.iv_right_arrow);

        }
    }


    /**
     * Returns pos unchanged, so bucketNames and bitmapList are indexed by adapter position.
     */
    public int getRealPosition(int pos) {
        return pos;
    }
}
