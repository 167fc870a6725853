/*
 * A full-screen pager over the image paths of one album in the shared SplashActivity.al_images
 * list, with the album index and starting page taken from intent extras. Each page loads its file
 * through Glide and applies a view rotation kept in a second list that runs parallel to the paths.
 * Tapping a page shows or hides the header and bottom bars. The bars offer favouriting, hiding
 * into private storage, deletion, rotation, sharing, setting a wallpaper through a crop screen, a
 * choice of page transitions and a timed slideshow driven by a Handler. Whenever paths or
 * rotations change, the adapter is rebuilt and the pager moved back to a page, and an album left
 * empty closes the activity.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eftimoff.viewpagertransformers.AccordionTransformer;
import com.eftimoff.viewpagertransformers.BackgroundToForegroundTransformer;
import com.eftimoff.viewpagertransformers.CubeOutTransformer;
import com.eftimoff.viewpagertransformers.DefaultTransformer;
import com.eftimoff.viewpagertransformers.ForegroundToBackgroundTransformer;
import com.eftimoff.viewpagertransformers.RotateDownTransformer;
import com.eftimoff.viewpagertransformers.RotateUpTransformer;
import com.eftimoff.viewpagertransformers.StackTransformer;
import com.eftimoff.viewpagertransformers.TabletTransformer;
import com.eftimoff.viewpagertransformers.ZoomInTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutSlideTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutTranformer;

import galleryapp.hdphotogallery.picsgallery.Adapter.CustomViewPager;
import galleryapp.hdphotogallery.picsgallery.Helper.CropActivity;
import galleryapp.hdphotogallery.picsgallery.Helper.DataBaseHelper;
import galleryapp.hdphotogallery.picsgallery.Helper.DialogDismiss;
import galleryapp.hdphotogallery.picsgallery.Helper.FixedSpeedScroller;
import galleryapp.hdphotogallery.picsgallery.Helper.GlobalFun;
import galleryapp.hdphotogallery.picsgallery.Helper.RandomStringGenerator;
import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SharedPrefStore;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;
import galleryapp.hdphotogallery.picsgallery.widget.TouchImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewActivity extends AppCompatActivity {

    /**
     * Moves one image into private storage. onPreExecute shows a progress dialog that cannot be
     * cancelled. doInBackground copies the file and records the old and new paths. On success,
     * onPostExecute deletes the original and drops it from both parallel lists.
     */
    public class AddToPrivate extends AsyncTask<String, Void, String> {

        /**
         * Opened in onPreExecute and closed in onPostExecute, so each run of the task uses its own
         * helper.
         */
        DataBaseHelper galleryDbHelper;
        Dialog dDialog;
        /**
         * Kept from params[0] so onPostExecute knows which file to delete after the background
         * step ends.
         */
        String path;

        public void onPreExecute() {
            super.onPreExecute();
            this.galleryDbHelper = new DataBaseHelper(ImageViewActivity.this);
            this.dDialog = new Dialog(ImageViewActivity.this, R.style.CustomDialog);
            this.dDialog.setContentView(R.layout.gallery_dialog_item_progress);
            this.dDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.dDialog.setCancelable(false);
            this.dDialog.show();
        }

        /**
         * Expects the absolute path of the image in params[0]. Returns "fail" when the copy
         * reports false, when the copy is not on disk afterwards, or on any exception. The
         * database row is written only after the copy is confirmed.
         */
        public String doInBackground(String... params) {
            this.path = params[0];
            try {
                File sourceFile = new File(params[0]);
                // The copy stays in the same folder under a 30-character random name with no
                // extension. For example, /sdcard/DCIM/a.jpg is copied to /sdcard/DCIM/ followed
                // by the random string.
                File newFile = new File(sourceFile.getParent() + File.separator + new RandomStringGenerator(30).nextString());
                if (!GlobalFun.copyFileToOther(sourceFile.getAbsolutePath(), newFile.getAbsolutePath()) || !newFile.exists()) {
                    return "fail";
                }
                this.galleryDbHelper.addToPrivate(params[0], newFile.getAbsolutePath());
                return "success";
            } catch (Exception e) {
                e.printStackTrace();
                return "fail";
            }
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The helper is closed before the result is checked, so the success and failure
            // branches both release it.
            this.galleryDbHelper.close();
            if (result.equalsIgnoreCase("success")) {
                try {
                    // The path deleted here is params[0], the image copied, whatever page is shown
                    // now (the slideshow may have moved on).
                    File file = new File(this.path);
                    // The index is looked up by value rather than taken from the pager, so it
                    // finds the entry for this path even if the user has swiped since the tap.
                    int index = SplashActivity.al_images.get(int_position).getAl_imagepath().indexOf(this.path);
                    // Both parallel lists lose the same index only when the delete succeeds, which
                    // keeps every path paired with its rotation.
                    if (GlobalFun.deleteFile(ImageViewActivity.this, this.path)) {
                        SplashActivity.al_images.get(int_position).getAl_imagepath().remove(index);
                        SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().remove(index);
                        try {
                            // a new adapter, as notifyDataSetChanged alone keeps the hidden page
                            mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, SplashActivity.al_images, int_position);
                            mViewPager.setAdapter(mCustomPagerAdapter);
                            // position is the last page selected. If that page was the last one,
                            // the index now equals the new size, and ViewPager clamps it to the
                            // final page.
                            mViewPager.setCurrentItem(position);
                        } catch (Exception e) {
                            Log.d("superShowImage", e.getMessage());
                        }
                        Toast.makeText(ImageViewActivity.this, "Added into private", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is dismissed whether or not the original could be deleted. A
                    // failed delete shows no toast here.
                    DialogDismiss.dismissWithCheck(this.dDialog);
                    // An emptied album closes the screen, because every handler here indexes into
                    // the album's path list.
                    if (SplashActivity.al_images.get(int_position).getAl_imagepath().size() <= 0) {
                        finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                DialogDismiss.dismissWithCheck(this.dDialog);
                Toast.makeText(ImageViewActivity.this, "Could not add into private", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds one page per path in album int_position of the list it is given. getCount reads the
     * list size live on each call.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        LayoutInflater mLayoutInflater;
        ArrayList<ModelImages> modelImagesArrayList1;
        Context mContext;
        PhotoViewAttacher pAttacher;
        TouchImageView img;
        /**
         * The album index, fixed when the adapter is built. Inside the adapter it hides the
         * activity's field of the same name.
         */
        int int_position;

        public CustomPagerAdapter(Context context, ArrayList<ModelImages> modelImagesArrayList, int int_position) {
            this.int_position = int_position;
            this.mContext = context;
            this.modelImagesArrayList1 = modelImagesArrayList;
            this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.modelImagesArrayList1.get(this.int_position).getAl_imagepath().size();
        }

        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched to their keys by identity. This relies on the root of pager_item
            // being a LinearLayout, as the cast here and in destroyItem require.
            return view == ((LinearLayout) object);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = this.mLayoutInflater.inflate(R.layout.pager_item, container, false);
            final TouchImageView img = itemView.findViewById(R.id.imageView);
            Glide.with(this.mContext).asBitmap().load("file://" + this.modelImagesArrayList1.get(this.int_position).getAl_imagepath().get(position)).override(1600, 1600).into(new SimpleTarget<Bitmap>() {
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    img.setImageBitmap(bitmap);
                }
            });
            // The rotation is in degrees and comes from the same index of the parallel list. It
            // turns only the view, never the file on disk.
            img.setRotation(this.modelImagesArrayList1.get(this.int_position).getAl_imagepath_rotation().get(position));
            // Each tap flips the bars. Both branches pause the slideshow, and bringToFront keeps
            // the bars drawn above page views the pager added later.
            img.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (isHeaderVisible) {
                        isHeaderVisible = false;
                        linearHeaderBar.bringToFront();
                        linearBottomBar.bringToFront();
                        linearHeaderBar.setVisibility(View.GONE);
                        linearBottomBar.setVisibility(View.GONE);
                        pauseSlideShow();
                        return;
                    }
                    isHeaderVisible = true;
                    linearHeaderBar.bringToFront();
                    linearBottomBar.bringToFront();
                    linearHeaderBar.setVisibility(View.VISIBLE);
                    linearBottomBar.setVisibility(View.VISIBLE);
                    pauseSlideShow();
                }
            });
            container.addView(itemView);
            return itemView;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    private static long ANIM_VIEWPAGER_DELAY = 3000;
    private static final String IMAGE_TYPE = "image/*";
    /**
     * Static, so it outlives this activity instance. IntentCropAndSetWallpaper fills it with a
     * full-resolution decode of the chosen image before starting CropActivity.
     */
    public static Bitmap mainCache;
    /**
     * Set in onCreate to the list held in GlobalFun.arrayListFav.
     */
    public static ArrayList<String> arrayListData;
    ImageView btnAnimate;
    ImageView btnBack;
    ImageView btnDelete;
    ImageView btnMore;
    ImageView btnShare;
    ImageView btnSlideShow;
    public DataBaseHelper dbHelper;
    private Runnable animateViewPager;
    /**
     * Only ever cleared before adapter rebuilds. Pages read SplashActivity.al_images instead.
     */
    ArrayList<ModelImages> al_images = new ArrayList<>();
    /**
     * Index of the album in SplashActivity.al_images, read from the "int_position" extra. It
     * defaults to 0 when there are no extras.
     */
    int int_position = 0;
    /**
     * Starts false to match setClickEvent, which hides both bars at startup.
     */
    boolean isHeaderVisible = false;
    LinearLayout linearAnimate;
    LinearLayout linearBottomBar;
    LinearLayout linearDelete;
    LinearLayout linearHeaderBar;
    LinearLayout linearfav;
    LinearLayout linearhide;
    LinearLayout linearmore;
    CustomViewPager mViewPager;
    private Bitmap mBitmapMain;
    CustomPagerAdapter mCustomPagerAdapter;
    /**
     * The transition currently in force. Every install goes through pagerTransformation, which
     * returns this field.
     */
    ViewPager.PageTransformer pageTransformer;
    ArrayList<ViewPager.PageTransformer> pageTransformerArrayList = new ArrayList<>();
    PopupMenu popup;
    /**
     * Page index within the album, read from the "value" extra. It is updated by onPageSelected
     * and by each slideshow tick.
     */
    int position = 0;
    SharedPrefStore sharedPrefStore;
    private Uri SavedUri;
    /**
     * A format pattern with a single %s, filled in by getSavedPhotoName.
     */
    public String SAVE_NAME_MOFA = "mofa_%s";
    /**
     * Non-null only while a slideshow tick is scheduled. pauseSlideShow and the final tick set it
     * back to null.
     */
    private Handler handler;
    TextView lblTitleMain;
    TextView lblTitleSub;
    ImageView iv_fav;

    /**
     * Decides whether the play button pauses or starts the slideshow.
     */
    private boolean isSlideShowRunning = false;

    /**
     * The tick last posted, kept so removeCallbacks can cancel it.
     */
    Runnable runnable;
    FixedSpeedScroller scroller;
    Boolean check = false;
    boolean stopSliding = true;
    Field mScroller = null;

    /**
     * The order matters. The transformer and the two indexes must be set, and dbHelper created,
     * before initView, because initView installs the transformer, queries favourites and reads the
     * album at those indexes.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        LoadAds.showfixInterstitialAd(this);
        sharedPrefStore = new SharedPrefStore(this);
        dbHelper = new DataBaseHelper(this);
        arrayListData = GlobalFun.arrayListFav;
        // On API 21 and above, the status bar is drawn black instead of translucent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }
        // When "animation_position_done" is unset or empty, the default transition is used.
        // Otherwise the stored integer indexes a list of twelve transformers, so it must be
        // between 0 and 11. For example, 2 selects CubeOutTransformer, and the order of the adds
        // below defines that mapping.
        if (AppGlobal.getStringPreference(this, "animation_position_done") == null || AppGlobal.getStringPreference(this, "animation_position_done").equalsIgnoreCase("")) {
            this.pageTransformer = new DefaultTransformer();
        } else {
            int animationPosition = AppGlobal.getIntegerPreference(this, "animation_position");
            this.pageTransformerArrayList.add(new AccordionTransformer());
            this.pageTransformerArrayList.add(new BackgroundToForegroundTransformer());
            this.pageTransformerArrayList.add(new CubeOutTransformer());
            this.pageTransformerArrayList.add(new DefaultTransformer());
            this.pageTransformerArrayList.add(new ForegroundToBackgroundTransformer());
            this.pageTransformerArrayList.add(new RotateDownTransformer());
            this.pageTransformerArrayList.add(new RotateUpTransformer());
            this.pageTransformerArrayList.add(new StackTransformer());
            this.pageTransformerArrayList.add(new TabletTransformer());
            this.pageTransformerArrayList.add(new ZoomInTransformer());
            this.pageTransformerArrayList.add(new ZoomOutSlideTransformer());
            this.pageTransformerArrayList.add(new ZoomOutTranformer());
            this.pageTransformer = this.pageTransformerArrayList.get(animationPosition);
        }
        // Without extras, the album and page both stay at 0.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            this.int_position = extra.getInt("int_position");
            this.position = extra.getInt("value");
        }
        initView();
    }

    /**
     * Binds the views, installs the transformer with normal drawing order, and fills the title and
     * subtitle for the starting page. The adapter itself is set later, in onResume.
     */
    public void initView() {
        this.linearhide = findViewById(R.id.linear_hide);
        this.linearDelete = findViewById(R.id.linear_delete);
        this.linearHeaderBar = findViewById(R.id.linear_header_bar);
        this.linearBottomBar = findViewById(R.id.linear_bottom_bar);
        this.linearAnimate = findViewById(R.id.linear_animate);
        this.linearmore = findViewById(R.id.linear_more);
        this.linearfav = findViewById(R.id.linear_fav);
        this.linearHeaderBar.bringToFront();
        this.linearBottomBar.bringToFront();
        this.lblTitleMain = findViewById(R.id.lbl_title_main);
        this.lblTitleSub = findViewById(R.id.lbl_title_sub);
        this.btnSlideShow = findViewById(R.id.btn_slide_show);
        this.btnBack = findViewById(R.id.btn_back);
        this.btnShare = findViewById(R.id.btn_share);
        this.btnDelete = findViewById(R.id.btn_delete);
        this.btnMore = findViewById(R.id.btn_more);
        this.btnAnimate = findViewById(R.id.btn_animate);
        this.iv_fav = findViewById(R.id.iv_fav);
        this.mViewPager = findViewById(R.id.image_pager);
        this.mViewPager.setPageTransformer(false, pagerTransformation());
        // No adapter exists yet, so getCurrentItem is 0 here and the heart shows page 0. For any
        // other starting page, onResume's setCurrentItem fires onPageSelected, which refreshes the
        // heart.
        favourite();
        File file = new File(SplashActivity.al_images.get(this.int_position).getAl_imagepath().get(this.position));
        Date lastModDate = new Date(file.lastModified());
        // The date shown is the file's last-modified time, as the day, the full month name and a
        // four-digit year, separated by hyphens.
        DateFormat formater = new SimpleDateFormat("dd-MMMM-yyyy");
        String date_modify = formater.format(lastModDate);
        // The title is the text after the last "/". For example, /storage/DCIM/a.jpg gives a.jpg,
        // and a path with no slash is shown whole because lastIndexOf returns -1.
        String name = SplashActivity.al_images.get(this.int_position).getAl_imagepath().get(this.position).substring(SplashActivity.al_images.get(this.int_position).getAl_imagepath().get(this.position).lastIndexOf("/") + 1);
        this.lblTitleMain.setText("" + name);
        this.lblTitleSub.setText("" + date_modify);
        this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Recomputes the title, date and heart for the selected page, reading the same shared
            // list the adapter uses.
            public void onPageSelected(int position) {
                // kept, so onResume and the slideshow go on from the page shown
                ImageViewActivity.this.position = position;
                int position2 = position % 5;
                File file = new File(SplashActivity.al_images.get(int_position).getAl_imagepath().get(position));
                Date lastModDate = new Date(file.lastModified());
                DateFormat formater = new SimpleDateFormat("dd-MMMM-yyyy");
                String date_modify = formater.format(lastModDate);
                String name = SplashActivity.al_images.get(int_position).getAl_imagepath().get(position).substring(SplashActivity.al_images.get(int_position).getAl_imagepath().get(position).lastIndexOf("/") + 1);
                lblTitleMain.setText(name + "");
                lblTitleSub.setText(date_modify + "");
                favourite();
            }
        });
        setClickEvent();
    }

    /**
     * The adapter is rebuilt on every resume so changes other screens made to the shared list
     * appear. this.position follows the page shown.
     */
    public void onResume() {
        // The pager gets a fresh adapter and then moves to the stored page. A page other than 0
        // fires onPageSelected, which updates the labels.
        this.al_images.clear();
        this.mCustomPagerAdapter = new CustomPagerAdapter(this, SplashActivity.al_images, this.int_position);
        this.mViewPager.setAdapter(this.mCustomPagerAdapter);
        this.mViewPager.setCurrentItem(this.position);
        super.onResume();
    }

    /**
     * Wires every button, then hides both bars so the first tap on a page shows them.
     */
    public void setClickEvent() {
        btnSlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSlideShowRunning) {
                    pauseSlideShow();
                }else{
                    // The delay comes from stored settings and is used in milliseconds by
                    // postDelayed.
                    startSlideShow(sharedPrefStore.getSelectedDelay());
                }
            }
        });

        this.linearmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openOptionMenuDialogForMore(v);
            }
        });

        this.btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.linearAnimate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openOptionMenuDialog(v);
            }
        });
        this.linearfav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The favourite state is read from the database for the page shown, flipped, and
                // the heart redrawn. The background is cleared to 0 before the new drawable is
                // set.
                if (dbHelper.getFavoriteData(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()))) {
                    dbHelper.removeFromFavorite(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
                    iv_fav.setBackgroundResource(0);
                    iv_fav.setBackgroundResource(R.drawable.ic_heart_fav_un);
                } else {
                    dbHelper.addToFavorite(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
                    iv_fav.setBackgroundResource(0);
                    iv_fav.setBackgroundResource(R.drawable.ic_heart_fav);
                }
            }
        });
        this.linearhide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The path is taken when the tap happens, and AddToPrivate deletes that one.
                new AddToPrivate().execute(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
            }
        });

        this.linearDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the current path and page index. The API 30 branch of
                // openDialogBeforeDelete looks up the current page again on its own.
                openDialogBeforeDelete(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()), mViewPager.getCurrentItem());
            }
        });

        this.linearHeaderBar.setVisibility(View.GONE);
        this.linearBottomBar.setVisibility(View.GONE);
        // Any touch on the pager stops the slideshow. Returning false leaves the event to the
        // pager, so swiping still works.
        this.mViewPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                pauseSlideShow();
                return false;
            }
        });
    }

    /**
     * Sets the flag and the pause icon first, then schedules the first tick after sec
     * milliseconds.
     */
    private void startSlideShow(int sec) {
        this.isSlideShowRunning = true;
        this.btnSlideShow.setImageResource(R.drawable.pause_btn);
        slideTime(sec);
    }

    /**
     * Always resets the flag and icon. Touches on the handler only when a tick is scheduled, so it
     * can be called freely from taps and touches.
     */
    private void pauseSlideShow() {
        this.isSlideShowRunning = false;
        this.btnSlideShow.setImageResource(R.drawable.playbtn);
        if (this.handler != null) {
            this.handler.removeCallbacks(this.runnable);
            this.handler = null;
        }
    }


    /**
     * Each call makes a new Handler on the calling thread, which is the UI thread for every caller
     * here.
     */
    private void slideTime(int sec) {
        runOnUiThread(new Runnable() {
            public void run() {
                btnSlideShow.setImageResource(R.drawable.pause_btn);
                isSlideShowRunning = true;
            }
        });

        handler = new Handler();
        // Passes a factor of 5.0 to the pager's scroll-duration setting before the first automatic
        // page turn.
        mViewPager.setScrollDurationFactor(5.0d);
        // Stored as it is posted, so pauseSlideShow removes it even before the first tick.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                // The show goes on while position is less than the page count. For example, with 4
                // pages and position 3, the test 4 <= 4 passes, setCurrentItem(4) is clamped to
                // page 3, and position becomes 4. The next tick then fails 5 <= 4 and stops.
                if (position + 1 <= SplashActivity.al_images.get(int_position).getAl_imagepath().size()) {
                    mViewPager.setCurrentItem(position = mViewPager.getCurrentItem() + 1, true);
                    // Each tick posts itself again with the same delay, which is captured from the
                    // sec argument.
                    handler.postDelayed(this, sec);
                } else {
                    // The stop branch cancels the tick, drops the handler and restores the play
                    // icon, so the button starts a new show next time.
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                        handler = null;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                btnSlideShow.setImageResource(R.drawable.playbtn);
                                isSlideShowRunning = false;
                            }
                        });
                    }
                }
            }
        }, sec);
    }

    /**
     * Each menu item sets pageTransformer and installs it with reverse drawing order. The choice
     * lasts only for this activity, since nothing here writes the preference that onCreate reads.
     */
    private void openOptionMenuDialog(View view) {
        this.popup = new PopupMenu(new ContextThemeWrapper(this, R.style.popupMenuStyle), view);
        this.popup.getMenuInflater().inflate(R.menu.animation_menu, this.popup.getMenu());
        this.popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.accordion_transformation) {
                    pageTransformer = new AccordionTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.backGround_to_foreground_transformation) {
                    pageTransformer = new BackgroundToForegroundTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.cube_out_transformer) {
                    pageTransformer = new CubeOutTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.default_transformer) {
                    pageTransformer = new DefaultTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.foreground_to_background) {
                    pageTransformer = new ForegroundToBackgroundTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.rotate_down) {
                    pageTransformer = new RotateDownTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.rotate_up) {
                    pageTransformer = new RotateUpTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.stack) {
                    pageTransformer = new StackTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.tablet) {
                    pageTransformer = new TabletTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.zoom_in) {
                    pageTransformer = new ZoomInTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.zoom_outside) {
                    pageTransformer = new ZoomOutSlideTransformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                } else if (item.getItemId() == R.id.zoom_out) {
                    pageTransformer = new ZoomOutTranformer();
                    mViewPager.setPageTransformer(true, pagerTransformation());
                }
                return true;
            }
        });
        this.popup.show();
    }

    /**
     * currentPage is captured before any change, so the pager can return to the same page after
     * the adapter is replaced.
     */
    private void openOptionMenuDialogForMore(View view) {
        this.popup = new PopupMenu(new ContextThemeWrapper(this, R.style.popupMenuStyle), view);
        this.popup.getMenuInflater().inflate(R.menu.more_menu, this.popup.getMenu());
        this.popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int currentPage = mViewPager.getCurrentItem();
                if (item.getItemId() == R.id.rotate_left) {
                    // Subtracts 90 from the stored angle, so 0 becomes -90 and then -180. The
                    // value is never wrapped at 360. A new adapter is then built so the page reads
                    // the new rotation.
                    SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().set(currentPage, SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().get(mViewPager.getCurrentItem()) - 90.0f);
                    mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, SplashActivity.al_images, int_position);
                    mViewPager.setAdapter(mCustomPagerAdapter);
                    mViewPager.setCurrentItem(currentPage);
                } else if (item.getItemId() == R.id.rotate_right) {
                    SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().set(currentPage, SplashActivity.al_images.get(int_position).getAl_imagepath_rotation().get(mViewPager.getCurrentItem()) + 90.0f);
                    mCustomPagerAdapter = new CustomPagerAdapter(ImageViewActivity.this, SplashActivity.al_images, int_position);
                    mViewPager.setAdapter(mCustomPagerAdapter);
                    mViewPager.setCurrentItem(currentPage);
                } else if (item.getItemId() == R.id.set_wallpaper) {
                    try {
                        // setWallpaper declares IOException, so the call is wrapped and any
                        // failure is only logged.
                        setWallpaper(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
                    } catch (IOException e) {
                        Log.e("setWallpaperError", " : " + e);
                        e.printStackTrace();
                    }
                } else if (item.getItemId() == R.id.share_image) {
                    File fileWithinMyDir = new File(SplashActivity.al_images.get(int_position).getAl_imagepath().get(mViewPager.getCurrentItem()));
                    Uri photoURI = FileProvider.getUriForFile(ImageViewActivity.this, "galleryapp.hdphotogallery.picsgallery.provider", fileWithinMyDir);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("image/*");
                    i.putExtra(Intent.EXTRA_STREAM, photoURI);
                    // The read grant travels with the share intent to whichever app the chooser
                    // starts.
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(i, "Share"));
                }
                return true;
            }
        });
        this.popup.show();
    }

    /**
     * The single source of the transformer for both the setup in initView and the menu changes.
     */
    public ViewPager.PageTransformer pagerTransformation() {
        return this.pageTransformer;
    }

    /**
     * On API 30 and above, deletion goes through MediaStore.createDeleteRequest, which shows the
     * system's confirmation. That result arrives in onActivityResult with request code 123. Below
     * API 30, the app's own dialog calls deleteFile with the given path and index.
     */
    public void openDialogBeforeDelete(final String path, final int position) {
        ContentResolver resolver;
        if (Build.VERSION.SDK_INT >= 30) {
            resolver = getContentResolver();
            // The media id is looked up for the current page's absolute path. getFilePathToMediaID
            // returns 0 when no row matches.
            long id = getFilePathToMediaID(new File(SplashActivity.al_images.get(this.int_position).getAl_imagepath().get(this.mViewPager.getCurrentItem())).getAbsolutePath(), this);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
            List<Uri> arrayList = new ArrayList<>();
            arrayList.add(uri);
            PendingIntent requestDeleteActionIntent = MediaStore.createDeleteRequest(resolver, arrayList);
            try {
                // Request code 123 ties the system's answer to the removal handled in
                // onActivityResult.
                startIntentSenderForResult(requestDeleteActionIntent.getIntentSender(), 123, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                Log.i("DELEETREQ", "openDialogBeforeDelete: " + e.getLocalizedMessage());
            }
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_image, null);
            final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
            deleteDialog.setView(view);
            view.findViewById(R.id.card_delete).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // deleteFile reports whether the image's MediaStore row was found. That value
                    // picks the toast, and the dialog closes either way.
                    if (deleteFile(path, position)) {
                        Toast.makeText(ImageViewActivity.this, "successfully deleted", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ImageViewActivity.this, "Deletion failed", Toast.LENGTH_SHORT).show();
                    }
                    deleteDialog.dismiss();
                }
            });
            view.findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();
        }
    }

    /**
     * Queries the external Files table for rows whose _data equals the path, reading only _ID. If
     * several rows match, the loop keeps the last one. The result is 0 when none match or the
     * cursor is null.
     */
    public long getFilePathToMediaID(String songPath, Context context) {
        long id = 0;
        Cursor cur = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{songPath}, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                id = Long.parseLong(cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
            }
            cur.close();
        }
        return id;
    }


    /**
     * Looks up the image's MediaStore row by absolute path. Only when a row is found does it
     * remove the entry from both lists, delete the row by id, and rebuild the pager or finish. It
     * returns true exactly when a row was found.
     */
    public boolean deleteFile(String path, int position) {
        boolean filedeleted = false;
        Log.e("string Path", ":" + path);
        File file = new File(path);
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = "_data = ?";
        String[] selectionArgs = {file.getAbsolutePath()};
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (c != null) {
            if (c.moveToFirst()) {
                // If the list is already empty there is nothing to remove, and the screen closes.
                if (SplashActivity.al_images.get(this.int_position).getAl_imagepath().size() > 0) {
                    SplashActivity.al_images.get(this.int_position).getAl_imagepath().remove(position);
                    SplashActivity.al_images.get(this.int_position).getAl_imagepath_rotation().remove(position);
                    // The row id is read from the same cursor that matched the path, and the
                    // content URI is built from it.
                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(c.getColumnIndexOrThrow("_id")));
                    contentResolver.delete(deleteUri, null, null);

                    // After a removal the next image slides into the deleted index, so
                    // setCurrentItem(position) shows it. For example, deleting index 4 of 5 leaves
                    // 4 images, and the index is clamped to the last page, 3.
                    if (SplashActivity.al_images.get(this.int_position).getAl_imagepath().size() > 0) {
                        this.al_images.clear();
                        this.mCustomPagerAdapter = new CustomPagerAdapter(this, SplashActivity.al_images, this.int_position);
                        this.mViewPager.setAdapter(this.mCustomPagerAdapter);
                        this.mViewPager.setCurrentItem(position);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                filedeleted = true;
            } else {
                // No matching MediaStore row means nothing is removed, and the method returns
                // false.
                Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
            }
            c.close();
        } else {
            Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
        }
        return filedeleted;
    }

    /**
     * Kept as a public entry point. All the work is done by IntentCropAndSetWallpaper.
     */
    public void setWallpaper(String path) throws IOException {
        IntentCropAndSetWallpaper(path);
    }

    /**
     * Decodes the whole image into the static mainCache. It then computes spotlight ratios of
     * display size over the wallpaper's desired minimum size and starts CropActivity by explicit
     * class with crop and wallpaper extras.
     */
    private void IntentCropAndSetWallpaper(String path) {
        mainCache = BitmapFactory.decodeFile(path);
        int wallpaperDesiredMinimumWidth = getWallpaperDesiredMinimumWidth();
        int wallpaperDesiredMinimumHeight = getWallpaperDesiredMinimumHeight();
        int displayWidth = getDefaultDisplaySize(new Point()).x;
        int displayHeight = getDefaultDisplaySize(new Point()).y;
        // For example, a display 1080 wide with a desired wallpaper width of 2160 gives 0.5. The
        // division is in float, so a desired size of 0 gives Infinity instead of throwing.
        float spotX = ((float) displayWidth) / ((float) wallpaperDesiredMinimumWidth);
        float spotY = ((float) displayHeight) / ((float) wallpaperDesiredMinimumHeight);
        // The data URI is SavedUri, which is assigned only in writeInContentProvider.
        Intent intentCrop = new Intent("com.android.camera.action.CROP").setClass(this, CropActivity.class).setDataAndType(this.SavedUri, "image/*").addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).putExtra("outputX", wallpaperDesiredMinimumWidth).putExtra("outputY", wallpaperDesiredMinimumHeight).putExtra("aspectX", wallpaperDesiredMinimumWidth).putExtra("aspectY", wallpaperDesiredMinimumHeight).putExtra("spotlightX", spotX).putExtra("spotlightY", spotY).putExtra("scale", true).putExtra("scaleUpIfNeeded", true).putExtra("return-data", true).putExtra("showWhenLocked", true).putExtra("set-as-wallpaper", true);
        // Any exception from starting the crop screen is only printed.
        try {
            startActivity(intentCrop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts an Images row for the path, with a generated .png title and display name and PNG as
     * the MIME type, and keeps the returned URI in SavedUri.
     */
    private void writeInContentProvider(String path) {
        ContentValues values = new ContentValues();
        ContentResolver resolver = getBaseContext().getContentResolver();
        values.put("_data", path);
        values.put("title", wrapPNG(getSavedPhotoName()));
        values.put("_display_name", wrapPNG(getSavedPhotoName()));
        // Taken once, so date_added, datetaken and date_modified all describe the same instant.
        long dateSeconds = getTime();
        values.put("date_added", dateSeconds);
        // datetaken is in milliseconds, hence 1000 times the seconds used for the other two
        // columns.
        values.put("datetaken", 1000 * dateSeconds);
        values.put("date_modified", dateSeconds);
        values.put("mime_type", "image/png");
        this.SavedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Appends the extension, so "mofa_x" becomes "mofa_x.png".
     */
    private String wrapPNG(String title) {
        return title + ".png";
    }

    /**
     * Uses whatever follows the last "@" in the bitmap's toString text, or the whole text when
     * there is no "@". For example, "X@7f3a" gives "mofa_7f3a".
     */
    private String getSavedPhotoName() {
        String ts = this.mBitmapMain.toString();
        String splittedTs[] = ts.split("@");
        return String.format(this.SAVE_NAME_MOFA, splittedTs[splittedTs.length - 1]);
    }

    /**
     * Whole seconds since the epoch, which is the unit the MediaStore date_added and date_modified
     * columns hold.
     */
    private long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Fills and returns the Point given. On API 13 and above it uses getSize, and on older
     * versions the separate width and height getters.
     */
    private Point getDefaultDisplaySize(Point size) {
        Display d = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 13) {
            d.getSize(size);
        } else {
            size.set(d.getWidth(), d.getHeight());
        }
        return size;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 only obtains the WallpaperManager instance and does nothing else with it.
        if (requestCode == 0) {
            WallpaperManager.getInstance(this);
        }
        // 123 is the delete request sent in openDialogBeforeDelete. The entry
        // removed is on the current page, which is taken to be unchanged while the system dialog
        // was up.
        if (resultCode == RESULT_OK && requestCode == 123) {
            // Both removals read getCurrentItem, which cannot change between them because nothing
            // touches the pager until setAdapter below. This keeps paths and rotations aligned.
            SplashActivity.al_images.get(this.int_position).getAl_imagepath_rotation().remove(this.mViewPager.getCurrentItem());
            SplashActivity.al_images.get(this.int_position).getAl_imagepath().remove(this.mViewPager.getCurrentItem());
            // With images left, the pager is rebuilt at the same index, which now holds the next
            // image. With none left, the screen closes.
            if (SplashActivity.al_images.get(this.int_position).getAl_imagepath().size() > 0) {
                this.al_images.clear();
                this.mCustomPagerAdapter = new CustomPagerAdapter(this, SplashActivity.al_images, this.int_position);
                this.mViewPager.setAdapter(this.mCustomPagerAdapter);
                this.mViewPager.setCurrentItem(this.mViewPager.getCurrentItem());
            } else {
                finish();
            }
        }
    }

    /**
     * Maps a file to its MediaStore image URI. A row found by path gives a URI built from its id.
     * A missing file gives null. An existing file with no row gets a new row holding only _data,
     * and that row's URI is returned.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        // The id is read as an int and appended to the fixed external images base URI.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), id + "");
        } else if (!imageFile.exists()) {
            return null;
        } else {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Reads the favourite flag for the pager's current page and shows the filled or empty heart.
     * The background is cleared to 0 before the new drawable is set, as in the toggle handler.
     */
    public void favourite() {
        if (this.dbHelper.getFavoriteData(SplashActivity.al_images.get(this.int_position).getAl_imagepath().get(this.mViewPager.getCurrentItem()))) {
            this.iv_fav.setBackgroundResource(0);
            this.iv_fav.setBackgroundResource(R.drawable.ic_heart_fav);
        } else {
            this.iv_fav.setBackgroundResource(0);
            this.iv_fav.setBackgroundResource(R.drawable.ic_heart_fav_un);
        }
    }


}
