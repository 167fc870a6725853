/*
 * Backs a grid of the videos in one folder, chosen by int_position in al_menu. Each cell shows a
 * thumbnail, a duration label, and either a play icon or a check icon depending on the
 * getAlVideoChecked flag. A tap opens VideoViewActivity with the video path and its stored bitmap
 * string, or toggles the check flag while statusDelete is set. A long tap always sets the flag and
 * enables delete mode. Both selection paths redraw and then pass the position and folder index to
 * Inner_Video_Activity_new, and refreshPending makes the next getView call after a tap toggle
 * request one more redraw.
 */
package galleryapp.hdphotogallery.picsgallery.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galleryapp.hdphotogallery.picsgallery.Activity.Inner_Video_Activity_new;
import galleryapp.hdphotogallery.picsgallery.Activity.VideoViewActivity;
import galleryapp.hdphotogallery.picsgallery.Helper.VideoThumbnailLoader;
import galleryapp.hdphotogallery.picsgallery.Model.ModelVideos;
import galleryapp.hdphotogallery.picsgallery.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class VideoGridViewAdapter extends ArrayAdapter<ModelVideos> {
    Activity context;
    ArrayList<ModelVideos> al_menu = new ArrayList<>();
    int int_position = 1;
    boolean statusDelete = false, statusOfTheme;
    /**
     * Set after a tap toggle; the next getView clears it and calls notifyDataSetChanged once more.
     */
    Boolean refreshPending = false;
    Inner_Video_Activity_new fragmentVideosInnerView;
    VideoGridViewAdapter.ViewHolder viewHolder;

    public VideoGridViewAdapter(Activity context, ArrayList<ModelVideos> al_menu, int int_position, boolean statusOfTheme, Inner_Video_Activity_new fragmentVideosInnerView, boolean statusDelete) {
        super(context, R.layout.list_video_inner_fragment, al_menu);
        this.al_menu = al_menu;
        this.statusOfTheme = statusOfTheme;
        this.context = context;
        this.int_position = int_position;
        this.fragmentVideosInnerView = fragmentVideosInnerView;
        this.statusDelete = statusDelete;

    }

    @Override
    public int getCount() {
        try {
            // Any exception, such as int_position out of range, yields 0 items.
            if (al_menu != null && !al_menu.isEmpty() && al_menu.get(int_position).getAlVideoPath().size() > 0) {
                return al_menu.get(int_position).getAlVideoPath().size();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        try {
            // One view type per video, matching getItemViewType returning the position; it is 1
            // when the list is empty or the lookup throws.
            if (al_menu != null && !al_menu.isEmpty() && al_menu.get(int_position).getAlVideoPath().size() > 0) {
                return al_menu.get(int_position).getAlVideoPath().size();
            }
        } catch (Exception e) {
        }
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

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            convertView = mInflater.inflate(R.layout.list_video_inner_fragment, parent, false);
            viewHolder.tv_foldern = convertView.findViewById(R.id.tv_folder);
            viewHolder.iv_image = convertView.findViewById(R.id.iv_video_view);
            viewHolder.ivCheckImage = convertView.findViewById(R.id.checked_icon);
            viewHolder.tv_allvideo_time = convertView.findViewById(R.id.tv_allvideo_time);
            viewHolder.iv_play_button = convertView.findViewById(R.id.iv_play_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_foldern.setVisibility(View.GONE);

        if (refreshPending) {
            // Cleared before notifying, so the redraw this triggers does not notify again.
            refreshPending = false;
            notifyDataSetChanged();
        }
        // A new retriever is created per bind and released both on success and in the catch.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // A checked cell swaps the play icon for the check icon. If this lookup throws, the
            // thumbnail and duration are skipped for this bind.
            if (al_menu.get(int_position).getAlVideoChecked().get(position)) {
                viewHolder.ivCheckImage.setVisibility(View.VISIBLE);
                viewHolder.iv_play_button.setVisibility(View.GONE);
            } else {
                viewHolder.ivCheckImage.setVisibility(View.GONE);
                viewHolder.iv_play_button.setVisibility(View.VISIBLE);
            }
            mmr.setDataSource(al_menu.get(int_position).getAlVideoPath().get(position));
            VideoThumbnailLoader.loadVideoThumbnail(al_menu.get(int_position).getAlVideoPath().get(position), viewHolder.iv_image);
            long duration;
            // Duration metadata is milliseconds as text. A null or non-numeric value throws, so
            // the release runs in the catch instead and the label is left unchanged.
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            mmr.release();
            viewHolder.tv_allvideo_time.setText(AdapterVideosFolder2.convertMillieToHMmSs(duration));

        } catch (Exception e) {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }

        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!statusDelete) {
                    try {
                        // On API 24 and later, StrictMode.disableDeathOnFileUriExposure is invoked
                        // by reflection to relax the VM policy on file URIs; a failure is only
                        // printed and the launch still goes ahead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                m.invoke(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The path and bitmap lists are read at the same position, so they must
                        // line up.
                        String filepath = al_menu.get(int_position).getAlVideoPath().get(position);
                        String videobitmap = al_menu.get(int_position).getAlVideoBitmap().get(position);
                        Intent i = new Intent(context, VideoViewActivity.class);
                        i.putExtra("videoPath", filepath);
                        i.putExtra("videobitmap", videobitmap);
                        i.putExtra("pos", position);
                        context.startActivity(i);

                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reports the new state of this video: true only when the tap has just
                    // selected it.
                    boolean checked = false;
                    if (al_menu.get(int_position).getAlVideoChecked().get(position)) {
                        al_menu.get(int_position).getAlVideoChecked().set(position, false);
                        // Delete mode ends only when no video remains checked; an empty path list
                        // leaves it as it is.
                        for (int i = 0; i < al_menu.get(int_position).getAlVideoPath().size(); i++) {
                            if (al_menu.get(int_position).getAlVideoChecked().get(i)) {
                                statusDelete = true;
                                break;
                            } else {
                                statusDelete = false;
                            }
                        }
                    } else {
                        checked = true;
                        al_menu.get(int_position).getAlVideoChecked().set(position, true);
                    }
                    notifyDataSetChanged();
                    fragmentVideosInnerView.doDeleteImages(checked, position, int_position);
                    // Set after notifying, so the next getView call requests one further redraw.
                    refreshPending = true;
                }
            }
        });
        viewHolder.iv_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A long press always stores true for this video rather than toggling it.
                statusDelete = true;
                al_menu.get(int_position).getAlVideoChecked().set(position, statusDelete);

                notifyDataSetChanged();
                fragmentVideosInnerView.doDeleteImagesLongClick(statusDelete, position, int_position);
                // Consumed, so the click on release does not undo the check.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches a cell's child views, including the duration label and play icon, so rebinding skips
     * findViewById.
     */
    private static class ViewHolder {
        TextView tv_foldern, tv_allvideo_time;

        ImageView iv_image, ivCheckImage, iv_play_button;

    }
}
