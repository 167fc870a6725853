/*
 * Shows a grid of image files from a list of AllImagesModel entries and lets the user pick several
 * of them. Each row gets a Glide thumbnail and a check mark that follows the model's selected
 * flag. A long press, or a tap in edit mode, flips that flag on the shared model objects and then
 * reports the totals back to the hosting Inner_Activity_new1. The activity switches the whole list
 * between viewing and selecting with isItemEditable, changes all selections with selectAllItem and
 * deSelectAllItem, and reads the chosen paths with getSelectedImages. The context passed in must
 * be that activity, because every callback casts it.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Activity_new1;
import galleryapp.hdphotogallery.picsgallery.Model.AllImagesModel;
import galleryapp.hdphotogallery.picsgallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AddAllImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

     private Context context;
    /**
     * Holds the caller's list object itself, so the selected and editable flags set here are also
     * seen by whoever else holds that list.
     */
    private ArrayList<AllImagesModel> buckets;
     private boolean isLongPressed = false;
    /**
     * Passed unchanged to startFullScreenImageActivity, together with the list and the tapped
     * position.
     */
    int folderpos;
    public AddAllImageAdapter(Context context, ArrayList<AllImagesModel> buckets, int folderpos) {
        this.context = context;
         this.buckets = buckets;
        this.folderpos = folderpos;
     }

    /**
     * deselect Select items
     */

    public void deSelectAllItem() {
        // Clears the flag on every model, then one notifyDataSetChanged redraws all rows so the
        // check marks vanish. It does not call checkIfAllFilesDeselected, so the activity's button
        // and select-all state are left to the caller.
        Iterator<AllImagesModel> iterator = buckets.iterator();

        while (iterator.hasNext())
        {
            AllImagesModel allFilesListModel = iterator.next();
            allFilesListModel.setSelected(false);


        }

        notifyDataSetChanged();

    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddAllImageAdapter.ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_all_images, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // The listeners below capture this model, so a tap toggles this exact object instead of
        // looking it up again when tapped.
        AllImagesModel bucketVo = buckets.get(position);

        if (viewHolder instanceof ImageViewHolder) {
            // An empty path skips the Glide load, and the image view keeps whatever it already
            // shows.
            if(!bucketVo.getImagePath().isEmpty()) {

                Glide.with(context).load(Uri.fromFile(new File(bucketVo.getImagePath()))).into(((ImageViewHolder) viewHolder).img);

            }
            // The check mark is set on every bind, both ways, so the row always matches the model.
            // Resource 0 clears the image.
            if(bucketVo.isSelected()) {
                ((ImageViewHolder) viewHolder).img_selection.setImageResource(R.drawable.ic_check_filled);
            }
            else{
                ((ImageViewHolder) viewHolder).img_selection.setImageResource(0);
            }
            ((ImageViewHolder) viewHolder).view.setOnLongClickListener(new View.OnLongClickListener() {
                // A long press toggles selection in any mode, after asking the activity to show
                // its menu. Returning true consumes the event, so the ordinary click listener does
                // not also fire.
                @Override
                public boolean onLongClick(View v) {
                    ((Inner_Activity_new1)context).menushows();
                    bucketVo.setSelected(!bucketVo.isSelected());
                    if(bucketVo.isSelected()) {
                        ((ImageViewHolder) viewHolder).img_selection.setImageResource(R.drawable.ic_check_filled);
                    }
                    else
                    {
                        ((ImageViewHolder) viewHolder).img_selection.setImageResource(0);

                    }
                    checkIfAllFilesDeselected();
                    return true;
                }
            });
            ((ImageViewHolder) viewHolder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside edit mode a tap opens the full-screen viewer with the whole list and
                    // getAdapterPosition, the holder's current position. In edit mode the tap only
                    // toggles selection, like a long press.
                    if(!bucketVo.isEditable()) {

                        ((Inner_Activity_new1)context).startFullScreenImageActivity(buckets, viewHolder.getAdapterPosition(),folderpos);

                    } else {
                        bucketVo.setSelected(!bucketVo.isSelected());
                        if(bucketVo.isSelected()) {
                            ((ImageViewHolder) viewHolder).img_selection.setImageResource(R.drawable.ic_check_filled);
                        }
                        else
                        {
                            ((ImageViewHolder) viewHolder).img_selection.setImageResource(0);

                        }
                        checkIfAllFilesDeselected();
                    }

                }
            });
        }
    }

    /**
     * Counts the selected models and tells the activity whether to show its action button and
     * whether the select-all control is on. Example: with 3 images and 2 selected this gives
     * showHideButton(true) and setSelectAll(false); selecting the third gives setSelectAll(true).
     * Only the count of the collected paths is used.
     */
    public void checkIfAllFilesDeselected() {

        ArrayList<String> selectedDirectories = new ArrayList<>();

        Iterator<AllImagesModel> iterator = buckets.iterator();

        while (iterator.hasNext()) {
            AllImagesModel allFilesListModel = iterator.next();
            if(allFilesListModel.isSelected()) {
                selectedDirectories.add(allFilesListModel.getImagePath());

            }
        }
        if(selectedDirectories.size()!=0){
            ((Inner_Activity_new1)context).showHideButton(true);
        }
        else{
            ((Inner_Activity_new1)context).showHideButton(false);
        }
        if(selectedDirectories.size()==buckets.size()){
            ((Inner_Activity_new1)context).setSelectAll(true);
        }
        else{
            ((Inner_Activity_new1)context).setSelectAll(false);
        }

    }

    /**
     * Builds a new list of the selected paths, in adapter order, on each call. An empty result
     * means nothing is selected.
     */
    public  List<String> getSelectedImages() {

        ArrayList<String> selectedDirectories = new ArrayList<>();

        Iterator<AllImagesModel> iterator = buckets.iterator();

        while (iterator.hasNext()) {
            AllImagesModel allFilesListModel = iterator.next();
            if(allFilesListModel.isSelected()) {
                selectedDirectories.add(allFilesListModel.getImagePath());

            }
        }

        return selectedDirectories;
    }

    /**
     * Marks every model selected and redraws all rows. Like deSelectAllItem, it leaves the
     * activity's button state to the caller.
     */
    public void selectAllItem() {
        Iterator<AllImagesModel> iterator = buckets.iterator();

        while (iterator.hasNext())
        {
            AllImagesModel allFilesListModel = iterator.next();
            allFilesListModel.setSelected(true);


        }

        notifyDataSetChanged();

    }

    /**
     * Sets the same editable flag on every model. The click listeners read this flag at tap time
     * to choose between opening the viewer and toggling selection.
     */
    public void isItemEditable(boolean isEditable) {
        Iterator<AllImagesModel> iterator = buckets.iterator();

        while (iterator.hasNext())
        {
            AllImagesModel allFilesListModel = iterator.next();
            allFilesListModel.setEditable(isEditable);


        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return buckets == null ? 0 : buckets.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position. onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }
    public void addItems(ArrayList<AllImagesModel> images) {

    }

    class AllImagesComparator implements Comparator<AllImagesModel>
    {
        @Override
        public int compare(AllImagesModel o1, AllImagesModel o2)
        {
            return 0;
        }

    }

    /**
     * Caches the thumbnail, the check-mark image and the row view that receives the click
     * listeners.
     */
    class ImageViewHolder extends  RecyclerView.ViewHolder{
        ImageView img,img_selection;
        View view;



        public ImageViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            img_selection = itemView.findViewById(R.id.img_selection);
            this.view=itemView;
        }
    }



}
