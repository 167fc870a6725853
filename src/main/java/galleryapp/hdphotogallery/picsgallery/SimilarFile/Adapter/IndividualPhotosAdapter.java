/*
 * Shows groups of similar photos in a RecyclerView, one row per group with a "Set" label, a group
 * checkbox and a grid of that group's photos filled by a GridPhotosAdapter. Ticking the group
 * checkbox runs setCheckBox, which marks or unmarks every photo but the first in the shared
 * deletion list in GlobalVarsAndFunctions, adjusts the size total kept there and tells the
 * ImagesMarkedListener. The row's grid is then rebuilt from the returned list. This path never
 * leaves a group's first photo marked.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.customviews.MyGridView;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.AudiosMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.ImagesMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.VideosMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.ImageItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupPhotos;

import java.util.ArrayList;
import java.util.List;

public class IndividualPhotosAdapter extends RecyclerView.Adapter<IndividualPhotosAdapter.MediaViewHolder> {
    Context context;

    Activity activity;
    /**
     * Groups to show, one per row; getItemCount, binding and the click handlers all read it by
     * position.
     */
    List<IndividualGroupPhotos> list;
    ImagesMarkedListener imagesMarkedListener;

    /**
     * Loader and options are not used here; they are handed on to every grid adapter built in
     * onBindViewHolder.
     */
    ImageLoader imageLoader;
    DisplayImageOptions displayImageOptions;

    public IndividualPhotosAdapter(Context context, Activity activity, ImagesMarkedListener imagesMarkedListener, VideosMarkedListener videosMarkedListener, AudiosMarkedListener audiosMarkedListener, List<IndividualGroupPhotos> list, ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
        this.context = context;
        this.activity = activity;
        this.imagesMarkedListener = imagesMarkedListener;
        this.list = list;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
    }

    /**
     * Sets each photo after the first to isChecked and the first to unchecked, keeping the
     * deletion list and size total in step, and returns a new list with the same items in the same
     * order. Example: photos of 10, 20 and 30 bytes, none marked, isChecked true: the 20 and 30
     * are added, the total rises by 50, the listener is called twice, and the first stays
     * unmarked. An empty list gives an empty list.
     */
    public List<ImageItem> setCheckBox(List<ImageItem> list, boolean isChecked) {
        List<ImageItem> checkBoxList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageItem imgeitem = list.get(i);
            if (i != 0) {

                if (!isChecked) {

                    // Only a photo that was marked gives its size back.
                    if (GlobalVarsAndFunctions.file_to_be_deleted_images.remove(imgeitem))
                    GlobalVarsAndFunctions.subSizeImages(imgeitem.getSizeOfTheFile());
                    // Called for each non-first photo on unchecking, whether or not it was in the
                    // list.
                    imagesMarkedListener.updateMarkedImages();
                } else {
                    // A photo already marked from the grid is skipped, so it is not added twice
                    // and its size is not counted twice.
                    if (!imgeitem.isImageCheckBox()) {
                        GlobalVarsAndFunctions.file_to_be_deleted_images.add(imgeitem);

                        GlobalVarsAndFunctions.addSizeImages(imgeitem.getSizeOfTheFile());
                        imagesMarkedListener.updateMarkedImages();
                    }


                }
                // The flag is written only after the checks above, which read its old value.
                imgeitem.setImageCheckBox(isChecked);
                checkBoxList.add(imgeitem);
            } else {

                // A first photo marked earlier from the grid is taken back out of the deletion
                // list here, and its size from the total.
                if (imgeitem.isImageCheckBox()) {
                    if (GlobalVarsAndFunctions.file_to_be_deleted_images.remove(imgeitem))
                    GlobalVarsAndFunctions.subSizeImages(imgeitem.getSizeOfTheFile());

                    imgeitem.setImageCheckBox(false);
                    checkBoxList.add(imgeitem);
                } else {

                    // The first photo is cleared even when unmarked, so a group tick never marks
                    // it.
                    imgeitem.setImageCheckBox(false);
                    checkBoxList.add(imgeitem);
                }


            }
        }
        return checkBoxList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder mediaViewHolder, final int position) {
        // The listeners below capture position and read list.get(position) again when clicked.
        final IndividualGroupPhotos dupes_msg = list.get(position);
        mediaViewHolder.tv_grp_name.setText("Set  " + dupes_msg.getGroupTag());
        mediaViewHolder.cb_grp_checkbox.setChecked(dupes_msg.isCheckBox());
        // The grid gets the group, its photos and this row's checkbox; listener and loader are
        // shared by all rows.
        GridPhotosAdapter itemAdapter = new GridPhotosAdapter(context, activity, imagesMarkedListener, list.get(position), dupes_msg.getIndividualGrpOfDupes(), mediaViewHolder.cb_grp_checkbox, imageLoader, displayImageOptions);
        mediaViewHolder.gv_images.setAdapter(itemAdapter);


        mediaViewHolder.cb_grp_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each check change replaces the click handler. The new handler captures that
                // change's state isChecked and applies it to the whole group.
                compoundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A CheckBox toggles before its click listener runs, so on a tap
                        // onCheckedChanged swaps this handler in first and it sees the state the
                        // tap just produced.
                        IndividualGroupPhotos individualGroupOfDupes = list.get(position);
                        individualGroupOfDupes.setCheckBox(isChecked);

                        // setCheckBox runs before the adapter is built, so the grid receives items
                        // whose flags and deletion-list entries are already updated.
                        GridPhotosAdapter itemAdapter = new GridPhotosAdapter(context, activity, imagesMarkedListener, list.get(position), setCheckBox(individualGroupOfDupes.getIndividualGrpOfDupes(), isChecked), mediaViewHolder.cb_grp_checkbox, imageLoader, displayImageOptions);
                        mediaViewHolder.gv_images.setAdapter(itemAdapter);
                        itemAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media, parent, false));
    }

    /**
     * Holds one row's three views, looked up once when the row is created so binding does not
     * search the layout again.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        TextView tv_grp_name;

        CheckBox cb_grp_checkbox;

        MyGridView gv_images;

        public MediaViewHolder(View itemView) {
            super(itemView);
            tv_grp_name = itemView.findViewById(R.id.tv_grp_name);
            cb_grp_checkbox = itemView.findViewById(R.id.cb_grp_checkbox);

            gv_images = itemView.findViewById(R.id.gv_images);
        }
    }
}
