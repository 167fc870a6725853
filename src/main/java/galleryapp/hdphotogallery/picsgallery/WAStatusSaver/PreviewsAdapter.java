/*
 * Builds one page per status for a ViewPager. Each page loads the status with Glide. When
 * FileUtils classifies the status as a video, the page shows a play button that hands the path to
 * WhatsappVideoPlayerActivity through the static FileUtils.mPath.
 */
package galleryapp.hdphotogallery.picsgallery.WAStatusSaver;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import galleryapp.hdphotogallery.picsgallery.R;

import java.util.ArrayList;

/** The preview pager's pages: the status picture, and for a video a play button that opens the player. */
public class PreviewsAdapter extends PagerAdapter {

    Context context;
    ArrayList<StatusModel> statusModelArrayList;

    public PreviewsAdapter(Context context, ArrayList<StatusModel> statusModelArrayList) {
        this.context = context;
        this.statusModelArrayList = statusModelArrayList;
    }

    @Override public int getCount() {
        return statusModelArrayList.size();
    }

    /**
     * instantiateItem returns the page view itself, so the key object and the view are the same.
     */
    @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_status_preview, container, false);
        ImageView imageView = view.findViewById(R.id.iv_status);
        ImageView playIV = view.findViewById(R.id.iv_status_play);
        final String path = statusModelArrayList.get(position).getFilePath();
        Glide.with(context).load(path).into(imageView);
        if (FileUtils.isVideoFile(context, path)) {
            playIV.setVisibility(View.VISIBLE);
            playIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path goes through the static field instead of the intent, so it is set
                    // before startActivity.
                    FileUtils.mPath = path;
                    context.startActivity(new Intent(context, WhatsappVideoPlayerActivity.class));
                }
            });
        } else {
            // Hidden for pictures so that only videos show the button, whatever the layout's
            // default is.
            playIV.setVisibility(View.GONE);
        }
        // The pager requires the page to be added to the container here and removed again in
        // destroyItem.
        container.addView(view);
        return view;
    }

    @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
