/*
 * Shows the third intro page by inflating fragment_intro3 with attachToRoot false, which leaves
 * adding the view to the container to the fragment framework.
 */
package galleryapp.hdphotogallery.picsgallery.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import galleryapp.hdphotogallery.picsgallery.R;

/**
 * Intro page 3: a picture and its text.
 */
public class IntroFragment3 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_intro3, container, false);
    }
}
