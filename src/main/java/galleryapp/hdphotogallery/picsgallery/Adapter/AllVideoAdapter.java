/*
 * Lists video files from AllVideosModel entries as a selectable grid for the hosting
 * AddVideoActivity. Binding loads a thumbnail with Glide and reads each file's duration with
 * MediaMetadataRetriever, and convertMillieToHMmSs shows it as mm:ss or hh:mm:ss. Taps and long
 * presses on the thumbnail flip the selected flag on the shared models, then call
 * checkIfAllFilesDeselected, which drives the activity's action button and select-all control. The
 * activity switches modes with isItemEditable, changes all selections with selectAllItem and
 * deSelectAllItem, and collects the chosen paths through getSelectedImages. The context must be an
 * AddVideoActivity, because every callback casts it.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import galleryapp.hdphotogallery.picsgallery.Activity.AddVideoActivity;
import galleryapp.hdphotogallery.picsgallery.Model.AllVideosModel;
import galleryapp.hdphotogallery.picsgallery.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AllVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor always replaces this initial empty list with the caller's list, so the
     * adapter works on the caller's objects.
     */
    private ArrayList<AllVideosModel> bucketsArraylist = new ArrayList<>();
    /**
     * Passed unchanged to openVideo, together with the path and the position.
     */
    int folderpos;

    public AllVideoAdapter(Context context, ArrayList<AllVideosModel> bucketsArraylist, int folderpos) {
        this.context = context;
        this.bucketsArraylist = bucketsArraylist;
        this.folderpos = folderpos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllVideoAdapter.ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hidevideo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        // The listeners capture this model, so a tap toggles this exact object.
        AllVideosModel bucketVo = bucketsArraylist.get(position);

        if (viewHolder instanceof ImageViewHolder) {
            // The file is located through getOldPath. An empty path skips both the thumbnail and
            // the duration label.
            if(!bucketVo.getOldPath().isEmpty()) {
                File file = new File(bucketVo.getOldPath());
                Glide.with(context).load(Uri.fromFile(file)).into(((ImageViewHolder) viewHolder).img);
                // Runs on the thread that binds the row and opens the file once per bind.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(bucketVo.getOldPath());
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // extractMetadata can return null, and parseLong then throws
                    // NumberFormatException, which the catch below handles.
                    long timeInMilliseconds = Long.parseLong(time);
                    // Released before formatting. If an exception comes first, the catch releases
                    // the retriever instead.
                    retriever.release();
                    ((ImageViewHolder) viewHolder).videotimes.setText(convertMillieToHMmSs(timeInMilliseconds));
                } catch (Exception e) {
                    // No readable duration (or no video): the label stays empty.
                    try {
                        // The inner try stops a failing release from escaping onBindViewHolder.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Set both ways on every bind so the check mark matches the model. Resource 0 clears
            // it.
            if(bucketVo.isSelected()) {
                ((AllVideoAdapter.ImageViewHolder) viewHolder).img_selection.setImageResource(R.drawable.ic_check_filled);
            }
            else{
                ((AllVideoAdapter.ImageViewHolder) viewHolder).img_selection.setImageResource(0);
            }
            ((AllVideoAdapter.ImageViewHolder) viewHolder).img.setOnLongClickListener(new View.OnLongClickListener() {
                // The long press is attached to the thumbnail, not the whole row. It toggles
                // selection in any mode after asking the activity to show its menu, and returning
                // true stops the click listener from also firing.
                @Override
                public boolean onLongClick(View v) {
                    ((AddVideoActivity)context).menushows();

                    bucketVo.setSelected(!bucketVo.isSelected());
                    if(bucketVo.isSelected()) {
                        bucketVo.setSelected(true);
                        ((AllVideoAdapter.ImageViewHolder) viewHolder).img_selection.setImageResource(R.drawable.ic_check_filled);
                    }
                    else
                    {
                        bucketVo.setSelected(false);
                        ((AllVideoAdapter.ImageViewHolder) viewHolder).img_selection.setImageResource(0);
                    }
                    checkIfAllFilesDeselected();
                    return true;
                }
            });
            ((AllVideoAdapter.ImageViewHolder) viewHolder).img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside edit mode the tap opens the video using the position captured at
                    // bind time, not the holder's current adapter position. In edit mode it
                    // toggles selection like the long press.
                    if(!bucketVo.isEditable()) {
                        ((AddVideoActivity)context).openVideo(bucketVo.getOldPath(),folderpos,position);


                    } else {
                        bucketVo.setSelected(!bucketVo.isSelected());
                        if(bucketVo.isSelected()) {
                            bucketVo.setSelected(true);
                            ((AllVideoAdapter.ImageViewHolder) viewHolder).img_selection.setImageResource(R.drawable.ic_check_filled);
                        }
                        else
                        {
                            bucketVo.setSelected(false);
                            ((AllVideoAdapter.ImageViewHolder) viewHolder).img_selection.setImageResource(0);
                        }
                        checkIfAllFilesDeselected();

                    }

                }
            });
        }
    }


    /**
     * Asks MediaStore for the DURATION column of one content uri and returns its value, or 0 when
     * the query gives no cursor or no rows. The cursor is closed on both paths. Binding does not
     * use this method; it reads the file directly.
     */
    public static  long checkVideoDurationValidation(Context mContext, Uri uri) {
        Cursor cursor = MediaStore.Video.query(mContext.getContentResolver(), uri, new String[]{MediaStore.Video.VideoColumns.DURATION});
        long videoDuration = 0L;
        if (cursor != null && cursor.moveToFirst()) {
            videoDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
        }
        if (cursor != null) {
            cursor.close();
        }

        return videoDuration;
    }

    /**
     * Formats a duration in milliseconds and drops the leftover milliseconds. Example: 3725000 ms
     * is 3725 s, which gives second 5, minute 2, hour 1 and "01:02:05"; 65000 ms gives hour 0 and
     * "01:05". Hours are taken modulo 24, so whole days are dropped.
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }

    }
    /**
     * Counts the selected videos to drive the activity. Any selection shows the action button, and
     * select-all is set true only when every video is selected. Example: 4 videos with 1 selected
     * give showHideButton(true) and setSelectAll(false).
     */
    public void checkIfAllFilesDeselected() {

        ArrayList<String> selectedDirectories = new ArrayList<>();

        Iterator<AllVideosModel> iterator = bucketsArraylist.iterator();

        while (iterator.hasNext()) {
            AllVideosModel allFilesListModel = iterator.next();
            if(allFilesListModel.isSelected()) {
                selectedDirectories.add(allFilesListModel.getOldPath());

            }
        }
        if(selectedDirectories.size()!=0){
            ((AddVideoActivity)context).showHideButton(true);
        }
        else{
            ((AddVideoActivity)context).showHideButton(false);
            ((AddVideoActivity)context).setSelectAll(false);
        }
        if(selectedDirectories.size()==bucketsArraylist.size()){
            ((AddVideoActivity)context).setSelectAll(true);
        }
        else{
            ((AddVideoActivity)context).setSelectAll(false);
        }

    }

    /**
     * Collects the paths of the selected videos, in adapter order, into a new list on each call.
     */
    public  List<String> getSelectedImages() {

        ArrayList<String> selectedDirectories = new ArrayList<>();

        Iterator<AllVideosModel> iterator = bucketsArraylist.iterator();

        while (iterator.hasNext()) {
            AllVideosModel allFilesListModel = iterator.next();
            if(allFilesListModel.isSelected()) {
                selectedDirectories.add(allFilesListModel.getOldPath());

            }
        }

        return selectedDirectories;
    }
    /**
     * Sets the editable flag on every video, which the click listener reads at tap time, then
     * redraws all rows.
     */
    public void isItemEditable(boolean isEditable) {
        Iterator<AllVideosModel> iterator = bucketsArraylist.iterator();

        while (iterator.hasNext())
        {
            AllVideosModel allFilesListModel = iterator.next();
            allFilesListModel.setEditable(isEditable);


        }

        notifyDataSetChanged();
    }
    /**
     * Selects every video and redraws. The activity's button and select-all state are not updated
     * here.
     */
    public void selectAllItem() {
        Iterator<AllVideosModel> iterator = bucketsArraylist.iterator();

        while (iterator.hasNext())
        {
            AllVideosModel allFilesListModel = iterator.next();
            allFilesListModel.setSelected(true);


        }

        notifyDataSetChanged();

    }

    /**
     * deselect Select items
     */

    public void deSelectAllItem() {
        // Clears every selection and redraws, without calling checkIfAllFilesDeselected.
        Iterator<AllVideosModel> iterator = bucketsArraylist.iterator();

        while (iterator.hasNext())
        {
            AllVideosModel allFilesListModel = iterator.next();
            allFilesListModel.setSelected(false);


        }

        notifyDataSetChanged();

    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return bucketsArraylist == null ? 0 : bucketsArraylist.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void addItems(ArrayList<AllVideosModel> videos) {

    }

    @Override
    public int getItemViewType(int position) {

        // Each position gets its own view type, so holders are reused only for the same position.
        // The type does not change the inflated layout.
        return position;
    }
    /**
     * Orders models newest first by getLastModified, because o2 is compared against o1. Example:
     * for o1 at 200 and o2 at 100, Long(100).compareTo(200) is -1, so the 200 entry sorts first.
     */
    class AllVideosModifiedDateComparator implements Comparator<AllVideosModel> {

        @Override
        public int compare(AllVideosModel o1, AllVideosModel o2)
        {
            /* For Sorting in Descending Order*/
            return Long.valueOf(o2.getLastModified()).compareTo(o1.getLastModified());
        }

    }


    /**
     * Holds the thumbnail, the check mark and the duration label for one row.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView img,img_selection;
        TextView videotimes;
        View view;

        public ImageViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            img_selection = itemView.findViewById(R.id.img_selection);
            videotimes = itemView.findViewById(R.id.videotimes);
            this.view = itemView;
        }
    }
}
