/*
 * Shows a two-column grid of OurApp entries in a RecyclerView backed by OurAppAdapter. When the
 * view is created, it hides the main activity's shared delete button, a static on MainActivity.
 * initView then looks up the layout's views and wires the grid. The adapter is built over
 * supportlist, the fragment's own list.
 */
package galleryapp.hdphotogallery.picsgallery.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.Adapter.OurAppAdapter;
import galleryapp.hdphotogallery.picsgallery.Model.OurApp;
import galleryapp.hdphotogallery.picsgallery.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentOurApp extends Fragment {
     RecyclerView recyclerView;
     TextView txtinternet;
     OurAppAdapter mAdapters;
     LinearLayout ourAppBackground;
     private List<OurApp> supportlist = new ArrayList<>();
     View view;
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // The view is inflated unattached, so the fragment manager adds it to the container
          // itself.
          view = inflater.inflate(R.layout.fragment_our_app, container, false);
          MainActivity.btnDelete.setVisibility(View.GONE);
          // initview
          initView(view);
          return view;
     }

     public void initView(View view) {
          ourAppBackground = view.findViewById(R.id.our_app_background);
          txtinternet = view.findViewById(R.id.txtinternet);
          recyclerView = view.findViewById(R.id.recycler_view);
          mAdapters = new OurAppAdapter(supportlist);
          // A span count of 2 lays the items out two per row.
          RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),2);
          recyclerView.setLayoutManager(mLayoutManager);
          recyclerView.setItemAnimator(new DefaultItemAnimator());
          recyclerView.setAdapter(mAdapters);
     }


}
