/*
 * Shows groups of similar videos in a RecyclerView, one row per group with a "Set" label, a group
 * checkbox and a grid of that group's videos filled by a GridVideoAdapter. Ticking the group
 * checkbox runs setCheckBox, which marks or unmarks every video but the first in the shared video
 * deletion list in GlobalVarsAndFunctions, adjusts the video size total kept there and tells the
 * VideosMarkedListener. The row's grid is then rebuilt from the list that call returns. This path
 * never leaves a group's first video marked.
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
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupVideos;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class IndividualVideosAdapter extends RecyclerView.Adapter<IndividualVideosAdapter.MediaViewHolder> {
    Context context;

    Activity activity;
    /**
     * Groups to show, one per row; getItemCount, binding and the click handlers all read it by
     * position.
     */
    List<IndividualGroupVideos> list;
    VideosMarkedListener videosMarkedListener;

    /**
     * Loader and options are not used here; they are passed to each GridVideoAdapter this class
     * builds.
     */
    ImageLoader imageLoader;
    DisplayImageOptions displayImageOptions;

    public IndividualVideosAdapter(Context context, Activity activity,
                                   VideosMarkedListener videosMarkedListener,
                                   ImagesMarkedListener imagesMarkedListener,
                                   AudiosMarkedListener audiosMarkedListener, List<IndividualGroupVideos> list,
                                   ImageLoader imageLoader,
                                   DisplayImageOptions displayImageOptions) {
        this.context = context;

        this.activity = activity;
        this.videosMarkedListener = videosMarkedListener;
        this.list = list;

        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
    }

    /**
     * Sets each video after the first to isChecked and the first to unchecked, updating the
     * deletion list and size total to match, and returns a new list of the same items in the same
     * order. Example: videos of 100, 200 and 300 bytes with only the 200 one already marked,
     * isChecked true: the 300 one is added, the total rises by 300, the listener is called once,
     * and the first stays unmarked. An empty group gives an empty list.
     */
    public List<VideoItem> setCheckBox(List<VideoItem> individualGrpOfDupes, boolean isChecked) {
        List<VideoItem> checkBoxList = new ArrayList<>();
        for (int i = 0; i < individualGrpOfDupes.size(); i++) {
            VideoItem imgeitem = individualGrpOfDupes.get(i);
            if (i != 0) {

                if (!isChecked) {

                    // Only a video that was marked gives its size back.
                    if (GlobalVarsAndFunctions.file_to_be_deleted_videos.remove(imgeitem))
                    GlobalVarsAndFunctions.subSizeVideos(imgeitem.getSizeOfTheFile());
                    // Runs for each non-first video on unchecking, even one that was not in the
                    // list.
                    videosMarkedListener.updateMarkedVideos();
                } else {
                    // Videos already marked from the grid are skipped, so neither the list entry
                    // nor the size is added a second time.
                    if (!imgeitem.isVideoCheckBox()) {
                        GlobalVarsAndFunctions.file_to_be_deleted_videos.add(imgeitem);

                        GlobalVarsAndFunctions.addSizeVideos(imgeitem.getSizeOfTheFile());
                        videosMarkedListener.updateMarkedVideos();
                    }


                }
                // Written after the branch above, because that branch reads the flag's previous
                // value.
                imgeitem.setVideoCheckBox(isChecked);
                checkBoxList.add(imgeitem);

            } else {

                // A first video marked earlier from the grid is taken back out of the deletion
                // list here, and its size from the total.
                if (imgeitem.isVideoCheckBox()) {
                    if (GlobalVarsAndFunctions.file_to_be_deleted_videos.remove(imgeitem))
                    GlobalVarsAndFunctions.subSizeVideos(imgeitem.getSizeOfTheFile());

                    imgeitem.setVideoCheckBox(false);
                    checkBoxList.add(imgeitem);
                } else {

                    // Cleared even when not marked, so the first video of a group always ends up
                    // unmarked here.
                    imgeitem.setVideoCheckBox(false);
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
        final IndividualGroupVideos dupes_msg = list.get(position);
        mediaViewHolder.tv_grp_name.setText("Set " + dupes_msg.getGroupTag());
        mediaViewHolder.cb_grp_checkbox.setChecked(dupes_msg.isCheckBox());
        // The grid gets the group, its videos and this row's checkbox; listener and loader are
        // shared by every row.
        GridVideoAdapter itemAdapter = new GridVideoAdapter(context, activity, videosMarkedListener, list.get(position), dupes_msg.getIndividualGrpOfDupes(), mediaViewHolder.cb_grp_checkbox, imageLoader, displayImageOptions);
        mediaViewHolder.gv_images.setAdapter(itemAdapter);

        mediaViewHolder.cb_grp_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each check change replaces the click handler. The new handler captures that
                // change's state isChecked and applies it to the whole group.
                compoundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // A CheckBox toggles before its click listener runs, so a tap first
                        // installs this handler through onCheckedChanged and it then sees the
                        // state that tap produced.
                        IndividualGroupVideos individualGroupOfDupes = list.get(position);
                        individualGroupOfDupes.setCheckBox(isChecked);

                        // setCheckBox runs first, so the new grid adapter receives items whose
                        // flags and deletion-list entries already match the group checkbox.
                        GridVideoAdapter itemAdapter = new GridVideoAdapter(context, activity, videosMarkedListener, list.get(position), setCheckBox(individualGroupOfDupes.getIndividualGrpOfDupes(), isChecked), mediaViewHolder.cb_grp_checkbox, imageLoader, displayImageOptions);
                        mediaViewHolder.gv_images.setAdapter(itemAdapter);
                        itemAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media, parent, false));
    }

    /**
     * Keeps one row's label, checkbox and grid, found once at creation so each bind reuses them.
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
