/*
 * Backs a grid of videos from one duplicate group, where each cell shows a thumbnail, a checkbox
 * that marks the video for deletion, and a tap target that opens a preview. Checking or unchecking
 * a cell updates the shared deletion list and running size in GlobalVarsAndFunctions, notifies
 * VideosMarkedListener, and keeps the group model and parent checkbox in step with how many cells
 * are marked. Marking every video in a group is refused with a toast. Each getView call starts a
 * GridViewVideoLoader task that reads the item's path and flag, then loads the thumbnail with
 * Glide and sets the checkbox from the item.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.PreviewVideoActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.CommonlyUsed;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.VideosMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupVideos;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.VideoItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GridVideoAdapter extends ArrayAdapter {
    public Context gridVideoAdapterContext;
    public Activity gridVideoAdapterActivity;
    /**
     * Holds the same list passed to the constructor and to ArrayAdapter, so each VideoItem's
     * checked flag is read and written through it.
     */
    public List<VideoItem> video = new ArrayList<>();
    public IndividualGroupVideos individualGroupVideos;
    VideosMarkedListener videosMarkedListener;
    private LayoutInflater inflater;
    /**
     * Group-level checkbox shared by every cell, set from the cell counts after each click.
     */
    public CheckBox parentCheckbox;
    /**
     * Refreshed on every getCount call, so it reflects the list size at the last count.
     */
    public int totalNumberOffilesInSet;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public GridVideoAdapter(Context context, Activity activity, VideosMarkedListener videosMarkedListener, IndividualGroupVideos individualGroupVideos, List<VideoItem> items, CheckBox parentCheckBox, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, 0, items);
        this.gridVideoAdapterContext = context;
        this.gridVideoAdapterActivity = activity;
        this.videosMarkedListener = videosMarkedListener;
        video = items;
        this.individualGroupVideos = individualGroupVideos;
        this.imageLoader = imageLoader;
        this.options = options;
        parentCheckbox = parentCheckBox;
        inflater = (LayoutInflater) gridVideoAdapterContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        totalNumberOffilesInSet = video.size();
        return video.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the VideoItem; callers must index the video list
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // holder pattern
        final VideoItem video_selected = video.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_of_video, parent, false);
            holder = new ViewHolder(convertView);
            // Set only when a cell is first inflated; recycled cells get their state from the
            // loader's onPostExecute instead.
            holder.checkbox_video.setChecked(video_selected.isVideoCheckBox());

            holder.checkbox_video.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder viewHolder = holder;

        // Forwards taps on the cell's row to the checkbox, so they go through the same marking
        // logic as a direct tap.
        holder.llselectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewHolder.checkbox_video.performClick();

            }
        });

        // Tapping the thumbnail opens the video's details.
        holder.duplicate_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the group size along with the item, read from getCount at tap time.
                gridVideoAdapterActivity.startActivity(new Intent(gridVideoAdapterActivity, PreviewVideoActivity.class)
                        .putExtra("videoItem", video_selected).putExtra("totalNumberOfFiles", getCount()));
            }
        });

        // CompoundButton.performClick toggles the state before dispatching the click, so this
        // callback replaces the click listener with one that holds the new state just before that
        // listener runs.
        holder.checkbox_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final VideoItem fi = video_selected;
                        fi.setVideoCheckBox(isChecked);
                        int totalFiles = getCount();
                        int selectedCount = 0;
                        // Example with 3 videos: marking the first gives selectedCount 1, so it is
                        // added to the deletion list; marking a second gives 2; marking the third
                        // gives 3, equal to totalFiles, so nothing is added.
                        if (fi.isVideoCheckBox()) {
                            for (int i = 0; i < getCount(); i++) {
                                if (video.get(i).isVideoCheckBox()) {
                                    selectedCount++;
                                }
                            }
                            if (selectedCount != totalFiles) {
                                GlobalVarsAndFunctions.file_to_be_deleted_videos.add(fi);
                                GlobalVarsAndFunctions.addSizeVideos(fi.getSizeOfTheFile());
                                videosMarkedListener.updateMarkedVideos();
                                individualGroupVideos.setCheckBox(true);
                                parentCheckbox.setChecked(true);
                            }
                        } else {
                            // Unmarking resets selectedCount to 0, so the check below clears the
                            // parent checkbox whenever the group has two or more videos.
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.remove(fi);
                            GlobalVarsAndFunctions.subSizeVideos(fi.getSizeOfTheFile());
                            videosMarkedListener.updateMarkedVideos();
                            selectedCount = 0;
                        }

                        // With 3 videos, 1 marked gives 1 < 2 and clears the parent; 2 marked
                        // gives 2, not below 2, and checks it; the refused 3 also lands here and
                        // checks it.
                        if (selectedCount < totalFiles - 1) {
                            parentCheckbox.setChecked(false);
                            individualGroupVideos.setCheckBox(false);
                        } else {
                            individualGroupVideos.setCheckBox(true);
                            parentCheckbox.setChecked(true);
                        }
                        // Refuses the last unmarked video: the item flag and checkbox are reset,
                        // and because this click was not added to the deletion list, nothing has
                        // to be removed.
                        if (totalFiles == selectedCount) {
                            CommonlyUsed.showToastMsg(gridVideoAdapterContext, "All videos of the same group cannot be selected.");
                            fi.setVideoCheckBox(false);
                            viewHolder.checkbox_video.setChecked(false);
                        } else {
                            fi.setVideoCheckBox(isChecked);
                        }
                    }
                });


            }
        });

        ImageView duplicateVideo = holder.duplicate_video;
        if (duplicateVideo != null) {
            // A new task runs for every getView call, including recycled cells, so the thumbnail
            // and checkbox are reset from the item at this position.
            GridViewVideoLoader videoLoader = new GridViewVideoLoader(gridVideoAdapterContext, duplicateVideo, holder.checkbox_video, imageLoader, options);
            videoLoader.execute(video_selected);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView duplicate_video;
        CheckBox checkbox_video;
        LinearLayout llselectall;

        public ViewHolder(View view) {
            duplicate_video = view.findViewById(R.id.duplicate_video);
            checkbox_video = view.findViewById(R.id.checkbox_video);
            llselectall = view.findViewById(R.id.llselectall);
        }
    }

    /**
     * Reads a VideoItem's path and checked flag in the background, then applies them to the cell
     * on the UI thread.
     */
    class GridViewVideoLoader extends AsyncTask<VideoItem, Void, String> {
        /**
         * Weak references let a cell's views be reclaimed while the task is still pending;
         * onPostExecute then skips the update.
         */
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<CheckBox> checkBoxReference;
        Boolean videoChecked;

        GridViewVideoLoader(Context context, ImageView image,
                            CheckBox checkbox, ImageLoader imageloader, DisplayImageOptions options) {
            imageViewReference = new WeakReference<ImageView>(image);
            checkBoxReference = new WeakReference<CheckBox>(checkbox);
        }

        @Override
        public String doInBackground(VideoItem... item) {
            String uri = item[0].getVideo();
            // Captured here so onPostExecute can apply the flag as it was when the task ran.
            videoChecked = item[0].isVideoCheckBox();
            return uri;
        }

        @Override
        public void onPostExecute(String video) {
            super.onPostExecute(video);

            if (imageViewReference != null) {
                ImageView gridViewImage = imageViewReference.get();
                CheckBox videoCheckbox = checkBoxReference.get();
                if (gridViewImage != null) {
                    if (video != null) {
                        // Loads from the local file path, cropped to fill the cell, with a
                        // fallback drawable shown while loading.
                        Glide.with(gridVideoAdapterContext).load(Uri.fromFile(new File(video)))
                                .centerCrop().placeholder(
                                        R.drawable.no_video_preview).into(gridViewImage);
                        // Sets the checkbox to the item's flag; this also fires the checked-change
                        // callback, which only installs a click listener and marks nothing.
                        videoCheckbox.setChecked(videoChecked);
                    } else {
                        // A null path means there is no file to load, so a fixed no-media image is
                        // shown and the checkbox is left as it is.
                        gridViewImage.setImageDrawable(gridViewImage.getContext().getResources().getDrawable(R.drawable.img_no_media));
                    }
                }
            }
        }
    }
}
