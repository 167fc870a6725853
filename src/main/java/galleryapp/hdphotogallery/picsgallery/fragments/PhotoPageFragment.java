/*
 * Shows one file, passed in its arguments, in a full-page ImageView loaded by Glide, and forwards
 * taps to a host that implements ViewTapListener. In SingleMediaActivity with
 * option_full_resolution set, a smaller thumbnail is requested along with the full load. rotate
 * turns the view, not the file, and works only after onCreateView has run.
 */
package galleryapp.hdphotogallery.picsgallery.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

import galleryapp.hdphotogallery.picsgallery.activities.SingleMediaActivity;
import galleryapp.hdphotogallery.picsgallery.pager.ViewPagerFragment;

/** One page of a viewer: the picture (or a video's frame) of "path"; a tap goes to the host. */
public class PhotoPageFragment extends Fragment {
    private ImageView image;

    /**
     * The path goes into the arguments, so a fragment recreated after a state restore still knows
     * what to show.
     */
    public static PhotoPageFragment newInstance(String path) {
        PhotoPageFragment fragment = new PhotoPageFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        image = new ImageView(requireContext());
        // FIT_CENTER shows the whole picture, scaled to fit with its proportions kept.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        File file = new File(requireArguments().getString("path"));
        RequestBuilder<Drawable> request = Glide.with(this).load(file);
        // SingleMediaActivity's "Delay full-resolution loading": a quarter-size picture first.
        if (getActivity() instanceof SingleMediaActivity && PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getBoolean("option_full_resolution", false)) {
            request = request.thumbnail(Glide.with(this).load(file).sizeMultiplier(0.25f));
        }
        request.into(image);
        image.setOnClickListener(v -> {
            // A host that does not implement the listener ignores taps.
            if (getActivity() instanceof ViewPagerFragment.ViewTapListener) {
                ((ViewPagerFragment.ViewTapListener) getActivity()).onViewTapped();
            }
        });
        return image;
    }

    /** Turns the shown picture by degrees (clockwise when positive). */
    public void rotate(int degrees) {
        // The sum is kept under one turn: 270 plus 180 gives 450, stored as 90. A negative sum
        // such as -90 stays negative, which draws the same as 270.
        image.setRotation((image.getRotation() + degrees) % 360);
    }
}
