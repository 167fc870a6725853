/*
 * Builds the navigation drawer's menu list and ties it to a DrawerLayout and toolbar supplied by
 * the host activity. The host sets a FragmentDrawerListener and calls setUp once the fragment is
 * attached. onCreateView fills a ListView from getData, and a tap passes the row position to the
 * listener and then closes the drawer. The drawer layout, container view and context are kept in
 * static fields, so setUp must have run before any row is tapped or drawerClose is called. The
 * toggle created in setUp dims the toolbar while the drawer slides and rebuilds the options menu
 * when it opens or closes.
 */
package galleryapp.hdphotogallery.picsgallery.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import galleryapp.hdphotogallery.picsgallery.Adapter.DrawerAdapter;
import galleryapp.hdphotogallery.picsgallery.Model.Menus;
import galleryapp.hdphotogallery.picsgallery.R;

import java.util.ArrayList;

public class FragmentDrawer extends Fragment {
    /**
     * These fields are static, so every instance shares them and they outlive any single fragment;
     * the most recent setUp or onCreateView call sets their values.
     */
    public static Context context;
    public static View containerView;
    private static String[] titles;
    private static String TAG = FragmentDrawer.class.getSimpleName();
    public static DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private ImageView user_img;
    private TextView tv_user, tv_msg;
    private FragmentDrawerListener drawerListener;

    public FragmentDrawer() {
    }

    /**
     * Must be called before the user taps a row, because onItemClick calls the listener without a
     * null check.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Row order fixes the position passed to onDrawerItemSelected: 0 is Images, 1 is Videos, 2 is
     * Settings and 3 is Our App.
     */
    private ArrayList<Menus> getData() {
        ArrayList<Menus> data = new ArrayList<Menus>();
        data.add(new Menus("Images", R.drawable.ic_picture_ic));
        data.add(new Menus("Videos", R.drawable.ic_video_player_ic));
        data.add(new Menus("Settings", R.drawable.ic_settings_ic));
        data.add(new Menus("Our App", R.drawable.our_app));
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ArrayList<Menus> data = getData();
        context = getActivity();
        ListView lv = layout.findViewById(R.id.listView);
        lv.setAdapter(new DrawerAdapter(getActivity(), data));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener gets the row position in getData's order. The drawer is then closed
                // through the static fields that setUp assigned.
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        // fragmentId is looked up among the activity's views, and the view found becomes the
        // target for closeDrawer and isDrawerOpen.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the options menu so it can match the drawer's new open or closed state;
                // onDrawerClosed does the same.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // slideOffset runs from 0 when closed to 1 when open, so alpha goes from 1 down to
                // 0.5; at an offset of 0.4 the alpha is 0.8.
                toolbar.setAlpha(1 - slideOffset / 2);

            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // syncState is posted so it runs after the layout pass, when the drawer's restored state
        // is known, which keeps the toggle indicator in step with it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }


    /**
     * Closes the drawer only when it is open. This relies on setUp having already assigned
     * mDrawerLayout and containerView.
     */
    public void drawerClose() {
        if (mDrawerLayout.isDrawerOpen(containerView)) {
            mDrawerLayout.closeDrawer(containerView);
        }
    }

    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }
}
