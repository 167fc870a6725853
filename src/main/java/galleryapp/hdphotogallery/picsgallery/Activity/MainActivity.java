/*
 * Runs the gallery's main screen: a two-tab pager, a navigation drawer whose rows open other
 * screens, and a fragment container whose back stack sets the toolbar's title, its navigation icon
 * and which header views show. onCreate wires the views and builds the exit bottom sheet with its
 * native ad. It then fills the shared folder list SplashActivity.al_images from the device's
 * images and loads the Images fragment through callFragment. callFragment tags each fragment with
 * its title and pushes it under that same name. onBackStackChanged and onBackPressed read those
 * names and the stack depth to pick between popping, restoring the root header and offering exit.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import galleryapp.hdphotogallery.picsgallery.Adapter.Pager_slider_adapter;
import galleryapp.hdphotogallery.picsgallery.Fragment.FragmentOurApp;
import galleryapp.hdphotogallery.picsgallery.Fragment.FragmentSettings;
import galleryapp.hdphotogallery.picsgallery.Fragment.Photosfregment;
import galleryapp.hdphotogallery.picsgallery.Fragment.Videofregment;
import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SharedPrefStore;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.SimilarHomeActivity;
import galleryapp.hdphotogallery.picsgallery.WAStatusSaver.StatusSaverActivity;
import galleryapp.hdphotogallery.picsgallery.IntentService.OpenDialogService;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.location.LocationWiseActivity;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener {
    /**
     * Set to this activity in onCreate. Being static, it keeps pointing at that instance until
     * another MainActivity is created.
     */
    public static MainActivity mainActivityContext;
    /**
     * Assigned in initView. callFragment writes to it, so initView has to run before the first
     * callFragment, as it does at the end of onCreate.
     */
    public static TextView navigationTitle;
    public static TextView tv_direct_videos;
    public static ImageView btnMenu, btnDelete;
    public static boolean isFirstTime;
    public static RelativeLayout rl_bannermain11;
    public static Toolbar toolbar;
    public static LinearLayout ll_top_option;
    NavigationView navigationView;
    View view_images;
    View view_videos;
    DrawerLayout drawer;
    LayoutInflater inflater;
    BottomSheetDialog bottomSheetDialog;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    TextView tv_whatsapp_status, tv_duplicate, tv_favourite, tv_settings, tv_rate_us, tv_privacy_policy, txt_name;
    ImageView iv_whatsapp_status, iv_duplicate, iv_settings, iv_similer, iv_wp_status;
    ImageView iv_favourite, iv_favourite1, iv_location, iv_rate_us, iv_share, iv_privacy_policy;
    ImageView side_menu;
    TabLayout tab_layout;
    ViewPager pager;
    /**
     * Scratch flag for fn_imagespath. It is true only while the current cursor row's folder
     * already has an entry in al_images, and each row sets it before reading it.
     */
    boolean boolean_folder = false;
    LinearLayout llstatusDraw, llLocationDraw, llsettingDraw, llSimilarDraw, llFavouriteDraw, llRate, llShare, llMore, llPolicy;
    PopupMenu popup;
    RelativeLayout ll_background;
    AppCompatButton btnExit;
    SharedPrefStore sharedPrefStore;
    /**
     * Drawable ids for tab 0 (Image) and tab 1 (Video), in the order setupTabIcons reads them.
     */
    private int[] tabIcons = {R.drawable.image_not_sel, R.drawable.home_icon_video};

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_dashboard);
        // Runs on every creation of the activity. Starting a service that is already running
        // delivers another start command to it rather than creating a second instance.
        startService(new Intent(this, OpenDialogService.class));

        sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        ed = sp.edit();
        tab_layout = findViewById(R.id.tab_layout);
        pager = findViewById(R.id.pager);
        side_menu = findViewById(R.id.side_menu);


        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_font, null);
        TextView tabtwo = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_font, null);





        // Both tabs are added before the adapter is built, because the adapter is given
        // tab_layout.getTabCount(), which is 2 here.
        tab_layout.addTab(tab_layout.newTab().setText("Image").setIcon(R.drawable.image_not_sel));
        tab_layout.addTab(tab_layout.newTab().setText("Video").setIcon(R.drawable.home_icon_video));

        tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);



        // The page count equals the tab count. The listeners map tab position to page position
        // directly in both directions, so tab i and page i must match.
        final Pager_slider_adapter sliderPagerAdapter = new Pager_slider_adapter(getSupportFragmentManager(), tab_layout.getTabCount());
        pager.setAdapter(sliderPagerAdapter);
        pager.setClickable(false);

        // Covers the pager-to-tab direction, so a swipe selects the matching tab. The tab-to-pager
        // direction is handled by the listener below.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawer is assigned further down in onCreate, which is before any click can
                // arrive.
                if (!drawer.isDrawerOpen(Gravity.START)) {
                    drawer.openDrawer(Gravity.START);
                } else {
                    drawer.closeDrawer(Gravity.START);
                }
            }
        });

        // A selected tab moves the pager to its page and tints its icon with app_color, while the
        // tab losing selection is tinted text_color_new. TabLayout selects the first tab as it is
        // added, which happens before this listener exists.
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
                // getIcon() is non-null here because both tabs are given icons. A tab added
                // without an icon would make this line throw.
                tab.getIcon().setColorFilter(getResources().getColor(R.color.app_color), PorterDuff.Mode.SRC_IN);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon().setColorFilter(getResources().getColor(R.color.text_color_new), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Expects exactly two tabs, since it reads positions 0 and 1.
        setupTabIcons();


        inflater = LayoutInflater.from(MainActivity.this);

        rl_bannermain11 = findViewById(R.id.rl_bannermain11);

        // Built once and reused by every onBackPressed that reaches the exit path. Its native ad
        // is requested here at creation, not when the sheet is shown.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.exit_layout);
        LoadAds.Admob_Big_Native(MainActivity.this,
                bottomSheetDialog.findViewById(R.id.fl_exit_native),
                bottomSheetDialog.findViewById(R.id.rl_exit_native),
                bottomSheetDialog.findViewById(R.id.shimmer_container_nativebig));
        // Rebuilds SplashActivity.al_images on the main thread. The return value is dropped, and
        // other code reads the static list directly.
        fn_imagespath();

        // finishAffinity closes this activity together with the activities below it in the same
        // task.
        btnExit = bottomSheetDialog.findViewById(R.id.btnExit);
        sharedPrefStore = new SharedPrefStore(this);


        iv_wp_status = findViewById(R.id.iv_wp_status);
        iv_similer = findViewById(R.id.iv_similer);
        ll_top_option = findViewById(R.id.ll_top_option);
        ll_background = findViewById(R.id.ll_background);

        iv_favourite = findViewById(R.id.iv_favourite);
        iv_location = findViewById(R.id.iv_location);
        tv_whatsapp_status = findViewById(R.id.tv_whatsapp_status);
        tv_duplicate = findViewById(R.id.tv_duplicate);
        tv_favourite = findViewById(R.id.tv_favourite);
        tv_settings = findViewById(R.id.tv_settings);
        tv_rate_us = findViewById(R.id.tv_rate_us);
        tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        txt_name = findViewById(R.id.txt_name);
        iv_whatsapp_status = findViewById(R.id.iv_whatsapp_status);
        iv_duplicate = findViewById(R.id.iv_duplicate);
        iv_favourite1 = findViewById(R.id.iv_favourite1);
        iv_settings = findViewById(R.id.iv_settings);
        iv_rate_us = findViewById(R.id.iv_rate_us);
        iv_share = findViewById(R.id.iv_share);
        iv_privacy_policy = findViewById(R.id.iv_privacy_policy);
        view_images = findViewById(R.id.view_images);
        view_videos = findViewById(R.id.view_videos);

        btnExit.setOnClickListener(v -> {

            finishAffinity();
        });

        // Needed before initBottomBar, whose onClick closes the drawer, and before the toggle
        // below.
        drawer = findViewById(R.id.drawer_layout);


        tv_direct_videos = findViewById(R.id.lbl_title_videos);

        mainActivityContext = this;
        initBottomBar();
        // The toggle follows the drawer's open and close events, and syncState sets the indicator
        // to match the drawer's current state.
        ActionBarDrawerToggle actionBarToggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.drawer_open,
                R.string.drawer_close);

        drawer.setDrawerListener(actionBarToggle);
        actionBarToggle.syncState();

        // Shows the Videos fragment and hides this link and the videos divider. onBackStackChanged
        // shows both again once the root Images fragment returns.
        tv_direct_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_direct_videos.setVisibility(View.GONE);
                view_videos.setVisibility(View.GONE);
                displayView(1);
            }
        });

        iv_similer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SimilarHomeActivity.class));
            }
        });

        iv_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FavouritesActivity.class));
            }
        });

        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LocationWiseActivity.class));

            }
        });

        // Registered before the first callFragment, so that commit already fires
        // onBackStackChanged. That callback reads navigationTitle, toolbar and the header views,
        // all of which are set by then.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        initView();
        // Pushes the first back-stack entry, "Images". onBackPressed treats a stack of one entry
        // as the root.
        callFragment(new Photosfregment(), "Images");
    }


    private void setupTabIcons() {
        tab_layout.getTabAt(0).setIcon(tabIcons[0]);
        tab_layout.getTabAt(1).setIcon(tabIcons[1]);


    }

    /**
     * Queries every external image newest first by DATE_TAKEN and groups the file paths by bucket
     * name into ModelImages folders. Rows with a null bucket go under "More". Each folder keeps
     * three parallel lists of equal length: paths, checked flags (all false) and rotations (all
     * 0.0f). Example: rows A(Camera), B(Camera), C(null) give Camera [A, B] with flags [false,
     * false] and rotations [0, 0], then More [C]. A null cursor leaves the list empty.
     */
    public ArrayList<ModelImages> fn_imagespath() {
        // clear() empties the old list object, so any holder of that reference also sees it empty.
        // The field then moves to a fresh list, and it must be non-null on entry.
        SplashActivity.al_images.clear();
        SplashActivity.al_images = new ArrayList<>();

        Uri u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        // DATA gives the file path and BUCKET_DISPLAY_NAME the folder name. Folders are created in
        // order of first appearance in this newest-first result.
        Cursor c = getApplicationContext().getContentResolver().query(u, projection, null, null, orderBy);
        if ((c != null)) {
            int int_position = 0;
            int column_index_data = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int column_index_folder_name = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (c.moveToNext()) {

                String path = c.getString(column_index_data);

                // Finds the folder named as this row's bucket. int_position keeps its index, and
                // boolean_folder is reset on every pass, so it ends true only when the loop breaks
                // on a match.
                if (SplashActivity.al_images.size() > 0) {
                    for (int i = 0; i < SplashActivity.al_images.size(); i++) {
                        try {
                            // A null bucket is compared against "More", the name given to new
                            // null-bucket folders, so all such rows share one folder. An exception
                            // counts as no match, and the search goes on to the next folder.
                            if (SplashActivity.al_images.get(i).getStr_folder().equals(c.getString(column_index_folder_name) != null ? c.getString(column_index_folder_name) : "More")) {
                                boolean_folder = true;
                                int_position = i;
                                break;
                            } else {
                                boolean_folder = false;
                            }
                        } catch (Exception e) {
                            boolean_folder = false;
                        }
                    }
                } else {
                    boolean_folder = false;
                }


                // Example: row B(Camera) finds Camera at index 0 and appends to it. Row C(null)
                // finds no "More" folder and takes the else branch to create one.
                if (boolean_folder) {

                    // The new path list is built as a copy plus one. It replaces the old list only
                    // at setAl_imagepath below.
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.addAll(SplashActivity.al_images.get(int_position).getAl_imagepath());
                    al_path.add(path);

                    //Temp Object to store boolean array properly
                    ArrayList<Boolean> temp = new ArrayList<>();
                    // Sized from the old path count plus one, read before setAl_imagepath swaps in
                    // the longer list. Moving that swap above this loop would add one flag too
                    // many. All flags are reset to false on each append.
                    for (int k = 0; k < SplashActivity.al_images.get(int_position).getAl_imagepath().size(); k++) {
                        temp.add(false);
                    }
                    temp.add(false);
                    SplashActivity.al_images.get(int_position).setAl_image_checked(temp);

                    //Temp Object to store float array properly
                    ArrayList<Float> temp_al = new ArrayList<>();
                    // al_path already holds the new path, so the rotation list ends at the same
                    // length as the flag list.
                    for (int k = 0; k < al_path.size(); k++) {
                        temp_al.add(0.0f);
                    }
                    SplashActivity.al_images.get(int_position).setAl_imagepath_rotation(temp_al);

                    SplashActivity.al_images.get(int_position).setAl_imagepath(al_path);

                } else {
                    // A new folder starts with one path, one false flag and one 0.0f rotation, and
                    // is appended at the end of al_images.
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.add(path);
                    ModelImages obj_model = new ModelImages();
                    if (c.getString(column_index_folder_name) != null)
                        obj_model.setStr_folder(c.getString(column_index_folder_name));
                    else
                        obj_model.setStr_folder("More");
                    obj_model.setAl_imagepath(al_path);

                    ArrayList<Boolean> b_new = new ArrayList<>();
                    b_new.add(false);

                    ArrayList<Float> al_rotation = new ArrayList<>();
                    for (int i = 0; i < al_path.size(); i++) {
                        al_rotation.add(0.0f);
                    }
                    obj_model.setAl_imagepath_rotation(al_rotation);
                    obj_model.setAl_image_checked(b_new);
                    SplashActivity.al_images.add(obj_model);
                }
            }
            c.close();
        }
        // Returns the same static list the method just filled.
        return SplashActivity.al_images;

    }


    /**
     * On every resume the banner container is made visible and a small banner is requested again.
     * This undoes the hiding done by displayView(2) once another activity returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        rl_bannermain11.setVisibility(View.VISIBLE);
        FrameLayout fl_native = findViewById(R.id.fl_bannermain);
        ShimmerFrameLayout shimmer_container_nativebig = findViewById(R.id.shimmer_container_native_small);
        LoadAds.loadsmallBanner(MainActivity.this, fl_native, shimmer_container_nativebig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Sets the static toolbar, menu button, delete button and title view. The menu button opens
     * its popup only on API 21 or newer, matching openOptionMenuDialogForMore's RequiresApi, and
     * on older devices a tap does nothing.
     */
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        btnMenu = findViewById(R.id.btn_setting_menu);
        btnMenu.setVisibility(View.VISIBLE);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    openOptionMenuDialogForMore(v);
                }

            }
        });

        btnDelete = findViewById(R.id.btn_delete);
        btnDelete.setVisibility(View.GONE);
        navigationTitle = findViewById(R.id.lbl_title);

    }


    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Position 0 shows Images, 1 Videos, 2 Settings and 3 Our Apps, and any other value falls back
     * to Images. Each title also serves as the fragment tag and back-stack name, and "Images" is
     * the name the back-stack logic treats as the root.
     */
    private void displayView(int position) {
        switch (position) {
            case 0:
                callFragment(new Photosfregment(), "Images");
                break;
            case 1:
                callFragment(new Videofregment(), "Videos");
                tv_direct_videos.setVisibility(View.GONE);
                view_videos.setVisibility(View.GONE);
                break;
            case 2:
                callFragment(new FragmentSettings(), "Settings");
                tv_direct_videos.setVisibility(View.GONE);
                // Hides the banner container until the next onResume shows it again.
                rl_bannermain11.setVisibility(View.GONE);
                break;
            case 3:
                callFragment(new FragmentOurApp(), "Our Apps");
                tv_direct_videos.setVisibility(View.GONE);
                break;

            default:
                callFragment(new Photosfregment(), "Images");
                break;
        }
    }

    /**
     * Popping with a null name and the INCLUSIVE flag removes every entry, including the root
     * Images entry. The pop is queued and carried out asynchronously.
     */
    public void clearBackStack() {
        final FragmentManager fragmentManager = getCurrentFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    protected FragmentManager getCurrentFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Returns the index of the oldest entry whose name equals fragmentTagName, or -1 if there is
     * none. Example: for a stack [Images, Videos, Settings], "Videos" gives 1. fragmentTagName
     * must be non-null.
     */
    public int isFragmentInBackStack(final FragmentManager fragmentManager, final String fragmentTagName) {
        for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
            if (fragmentTagName.equals(fragmentManager.getBackStackEntryAt(entry).getName())) {
                return entry;
            }
        }
        return -1;
    }

    /**
     * Replaces the container's content with mFragment tagged as title and pushes it under the same
     * name. If a fragment with that tag exists, everything from its oldest entry upward is popped
     * first. Example: [Images, Videos, Settings] plus Videos gives [Images, Videos], and [Images,
     * Videos] plus Images gives [Images]. The pop is queued ahead of the commit, so it runs first.
     */
    public void callFragment(Fragment mFragment, String title) {

        navigationTitle.setText(title);
        final FragmentManager fragmentManager = getCurrentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(title) != null) {
            int fragPos = isFragmentInBackStack(fragmentManager, title);
            // fragPos is always below the entry count when it is not -1.
            if (fragPos != -1 && !(fragmentManager.getBackStackEntryCount() <= fragPos)) {
                fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragPos).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

        transaction.replace(R.id.container_body, mFragment, title);
        transaction.addToBackStack(title);
        // Commits even after the activity's state has been saved. In that case the change can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * True for any tag other than "Images", compared case-insensitively. onBackStackChanged uses
     * it to show the back arrow.
     */
    private boolean backOptionFragment(String pid) {
        if (pid.equalsIgnoreCase("Images"))
            return false;
        else
            return true;
    }

    /**
     * The exact complement of backOptionFragment, so for a non-null fragment exactly one branch of
     * onBackStackChanged runs.
     */
    private boolean backOptionWithLogo(String pid) {

        if (pid.equalsIgnoreCase("Images"))
            return true;
        else
            return false;


    }


    /**
     * True only when an active network exists and reports itself connected. A null context or any
     * exception during the lookup gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            try {
                final ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                final NetworkInfo activeNetworkInfo = connMgr
                        .getActiveNetworkInfo();

                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else
            return false;
    }


    /**
     * Order matters: an open drawer is closed first. Otherwise, with more than one stack entry,
     * one entry is popped. Only at the root (one entry) is an exit path offered, chosen by
     * connectivity. The toolbar background is reset on every press.
     */
    @Override
    public void onBackPressed() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_color));
        getSupportFragmentManager().findFragmentById(R.id.container_body);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (getCurrentFragmentManager().getBackStackEntryCount() > 1) {
                getCurrentFragmentManager().popBackStack();
            } else {

                if (isNetworkAvailable(this)) {
                    Random random = new Random();
                    // nextInt(4) returns 0 to 3, so num is 1 about one time in four, which shows
                    // the rate dialog. The other three values show the exit bottom sheet.
                    int num = random.nextInt(3 + 1) + 0;
                    if (num == 1) {
                        openSetRateUsDialog();
                    } else {
                        bottomSheetDialog.show();
                    }
                } else {
                    // Offline, a plain dialog is shown instead. Yes closes the task's activities
                    // through finishAffinity, and No only dismisses the dialog.
                    Dialog dialog = new Dialog(MainActivity.this);
                    dialog.setContentView(R.layout.dialog_exit);

                    dialog.findViewById(R.id.txtBtnYes).setOnClickListener(view -> {
                        finishAffinity();
                    });
                    dialog.findViewById(R.id.txtBtnNo).setOnClickListener(view -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                    // Called after show(), once the dialog has its window, to stretch it to full
                    // width with height fitting its content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }


            }
        }

    }

    /**
     * Runs after each back-stack change and styles the toolbar for the fragment now in
     * container_body. A non-Images fragment gets the back arrow and hides the tabs' header row.
     * The Images root gets the menu icon and shows the tabs, the Videos link and its divider
     * again.
     */
    @Override
    public void onBackStackChanged() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            final Fragment currentFragment = fragmentManager.findFragmentById(R.id.container_body);
            if (currentFragment != null && backOptionFragment(currentFragment.getTag())) {
                navigationTitle.setText(currentFragment.getTag());
                toolbar.setNavigationIcon(R.drawable.backicon1);
                view_images.setVisibility(View.GONE);
                toolbar.setBackgroundColor(getResources().getColor(R.color.bg_color));
                ll_top_option.setVisibility(View.GONE);


                // The listener is replaced on every change, so the arrow always acts on the
                // current fragment. After popping, it also shows view_images again.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                        view_images.setVisibility(View.VISIBLE);
                    }
                });
            } else if (currentFragment != null && backOptionWithLogo(currentFragment.getTag())) {
                navigationTitle.setText(currentFragment.getTag());
                toolbar.setNavigationIcon(R.drawable.menu_icon1);
                toolbar.setBackgroundColor(getResources().getColor(R.color.bg_color));
                ll_top_option.setVisibility(View.GONE);
                // Back at the root by either way (arrow or system Back): the tabs and the Videos
                // link show again.
                view_images.setVisibility(View.VISIBLE);
                tv_direct_videos.setVisibility(View.VISIBLE);
                view_videos.setVisibility(View.VISIBLE);

                // Replaces the back-arrow listener, so tapping the menu icon at the root does
                // nothing. The drawer opens through side_menu instead.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            if (currentFragment != null && currentFragment.getTag().equalsIgnoreCase("Dashboard")) {
            }

        }
    }


    /**
     * The popup is inflated from header_menu in a themed context and stored in the popup field,
     * replaced on each open. Only the setting item acts, opening Settings through callFragment.
     * Every item click returns true, marking it consumed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void openOptionMenuDialogForMore(View v) {
        final ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.popupMenuStyle);
        popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(R.menu.header_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.setting:

                        callFragment(new FragmentSettings(), "Settings");
                        break;


                }
                return true;
            }
        });
        popup.show(); //showing popup menu
    }

    /**
     * Builds a new rate dialog on each call. Rate opens the app's store page and then dismisses
     * the dialog. Exit dismisses it and finishes only this activity, unlike the finishAffinity
     * used by the other exit paths.
     */
    public void openSetRateUsDialog() {
        AlertDialog alertDialog;

        alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.activity_dialog_rate_us, null);
        alertDialog.setView(dialoglayout);

        // The animation style is written into the window attributes before the dialog is shown.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        final AlertDialog alertDialog1 = alertDialog;
        FrameLayout fl_rateus = dialoglayout.findViewById(R.id.fl_rateus);
        FrameLayout fl_exit = dialoglayout.findViewById(R.id.fl_exit);


        fl_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // Restricted to the com.android.vending package. If that start throws, the
                    // catch retries with the same link and no package set.
                    goToMarket.setPackage("com.android.vending");
                    startActivity(goToMarket);
                } catch (Exception e) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(i);
                }
                alertDialog1.dismiss();
            }
        });

        fl_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
                finish();

            }
        });

        alertDialog1.show();

    }

    /**
     * Binds the nine drawer rows and routes every one of them to this activity's onClick. The
     * favourites row has the id lllikeDraw.
     */
    private void initBottomBar() {

        llstatusDraw = findViewById(R.id.llstatusDraw);
        llLocationDraw = findViewById(R.id.llLocationDraw);
        llsettingDraw = findViewById(R.id.llsettingDraw);
        llSimilarDraw = findViewById(R.id.llSimilarDraw);
        llFavouriteDraw = findViewById(R.id.lllikeDraw);
        llRate = findViewById(R.id.llRate);
        llShare = findViewById(R.id.llShare);
        llMore = findViewById(R.id.llMore);
        llPolicy = findViewById(R.id.llPolicy);


        llRate.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llMore.setOnClickListener(this);
        llPolicy.setOnClickListener(this);
        llstatusDraw.setOnClickListener(this);
        llLocationDraw.setOnClickListener(this);
        llsettingDraw.setOnClickListener(this);
        llSimilarDraw.setOnClickListener(this);
        llFavouriteDraw.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each case starts an activity, opens a link or chooser, or loads a fragment. The drawer
        // is closed after the switch for every id, including ids no case matches.
        switch (v.getId()) {
            case R.id.llPolicy:
                Intent in = new Intent(MainActivity.this, Privacy_policy.class);
                startActivity(in);

                break;
            case R.id.llRate:
                try {
                    // Tries the market: scheme first. When no app handles it,
                    // ActivityNotFoundException leads to the web link instead.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(i);

                }
                break;
            case R.id.llShare:
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String app_url = "Hey check out my app at: \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                    share.putExtra(Intent.EXTRA_TEXT, app_url);
                    // Shows a chooser for the plain-text message. Any exception is printed and
                    // swallowed.
                    startActivity(Intent.createChooser(share, "Share Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llMore:
                // Loads Our Apps into this activity's own container, which pushes it onto the back
                // stack.
                callFragment(new FragmentOurApp(), "Our Apps");

                break;
            case R.id.llstatusDraw:
                // i is declared inside this case, but a switch block shares one scope, so the
                // later cases reuse it without declaring it again.
                Intent i = new Intent(MainActivity.this, StatusSaverActivity.class);
                startActivity(i);
                break;
            case R.id.lllikeDraw:
                i = new Intent(MainActivity.this, FavouritesActivity.class);
                startActivity(i);
                break;
            case R.id.llLocationDraw:
                i = new Intent(MainActivity.this, LocationWiseActivity.class);
                startActivity(i);
                break;
            case R.id.llsettingDraw:
                i = new Intent(MainActivity.this, Setting_activity.class);
                startActivity(i);
                break;

            case R.id.llSimilarDraw:
                i = new Intent(MainActivity.this, SimilarHomeActivity.class);
                startActivity(i);
                break;


        }
        drawer.closeDrawer(GravityCompat.START);

    }

}
