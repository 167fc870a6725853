/*
 * Full-screen pager for browsing a list of images passed in by intent. A header shows each file's
 * name and modification day, and a bottom bar offers a favourite toggle stored through
 * DataBaseHelper, sharing through a FileProvider URI, a copy into the private store on a
 * background task, deletion through MediaStore, a timed slideshow and a choice of page transition.
 * onCreate picks the transformer from preferences and calls initView, which reads the list and
 * start index, builds CustomPagerAdapter and wires the page listener and buttons. The field
 * position holds the page shown: onPageSelected writes it, and onResume, the slideshow and the
 * delete paths read it or rebuild the adapter around it.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import galleryapp.hdphotogallery.picsgallery.Helper.FixedSpeedScroller;
import galleryapp.hdphotogallery.picsgallery.Helper.GlobalFun;
import galleryapp.hdphotogallery.picsgallery.Helper.RandomStringGenerator;
import galleryapp.hdphotogallery.picsgallery.Model.AllImagesModel;
import galleryapp.hdphotogallery.picsgallery.Model.ModelImage;
import galleryapp.hdphotogallery.picsgallery.Fragment.Photosfregment;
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

/**
 * Activity that owns the image list, the pager and the slideshow timer; the inner adapter and the
 * background task read and change its fields directly.
 */
public class ImageViewActivity1 extends AppCompatActivity {
    TextView lblTitleMain, lblTitleSub;
    LinearLayout linearhide, linearDelete;
    LinearLayout linearBottomBar, linearHeaderBar, linearAnimate, linearmore, linearfav;
    ImageView btnSlideShow, btnBack, btnShare, iv_fav, btnDelete, btnMore, btnAnimate ;
    FixedSpeedScroller scroller;
    CustomPagerAdapter fullScreenImageAdapter;
    SharedPrefStore sharedPrefStore;

    ArrayList<ViewPager.PageTransformer> pageTransformerArrayList = new ArrayList<>();
    ViewPager.PageTransformer pageTransformer;

    int height;
    PopupMenu popup;
    public DataBaseHelper dbHelper;
    public static ArrayList<String> arrayListData;
    /**
     * Images from the intent; page i of the pager always shows arrayList.get(i), and the adapter
     * holds this same list object, so any removal must be followed by a new adapter.
     */
    ArrayList<AllImagesModel> arrayList;
    /**
     * Non-null only while a slideshow tick is scheduled; pauseSlideShow and the end of the
     * slideshow set it back to null.
     */
    private Handler handler;
    boolean isHeaderVisible = false;
    private Bitmap mBitmapMain;
    Runnable runnable;
    private Runnable animateViewPager;
    private static long ANIM_VIEWPAGER_DELAY = 3 * 1000L;
    Boolean check = false;
    CustomViewPager mViewPager;
    boolean stopSliding = true;
    Field mScroller = null;
    public String SAVE_NAME_MOFA = "mofa_%s";
    private static final String IMAGE_TYPE = "image/*";
    /**
     * Bitmap decoded for the wallpaper crop; being static, it stays referenced after this activity
     * is gone, until it is overwritten.
     */
    public static Bitmap mainCache;
    /**
     * Set only by writeInContentProvider and used as the data URI of the crop intent.
     */
    private Uri SavedUri;
    /**
     * Decides whether the slideshow button starts or pauses the show, and is kept in step with the
     * button icon.
     */
    private boolean isSlideShowRunning = false;

    /**
     * Extra keys: POSITION is the index of the first page to show, OBJECT the parcelable list of
     * images.
     */
    public static final String POSITION = "position";
    public static final String OBJECT = "object";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        LoadAds.showfixInterstitialAd(this);
        sharedPrefStore = new SharedPrefStore(this);
        dbHelper = new DataBaseHelper(this);
        arrayListData = GlobalFun.arrayListFav;

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
        }

        // A non-empty "animation_position_done" preference means a transition was saved; its
        // integer index is read from the list built below in this fixed order, so 0 gives
        // Accordion, 3 gives Default and 11 gives ZoomOut, and an index outside 0 to 11 makes get
        // throw IndexOutOfBoundsException.
        if (AppGlobal.getStringPreference(this, "animation_position_done") != null && !AppGlobal.getStringPreference(this, "animation_position_done").equalsIgnoreCase("")) {
            int anim_position_int = AppGlobal.getIntegerPreference(this, "animation_position");
            pageTransformerArrayList.add(new AccordionTransformer());
            pageTransformerArrayList.add(new BackgroundToForegroundTransformer());
            pageTransformerArrayList.add(new CubeOutTransformer());
            pageTransformerArrayList.add(new DefaultTransformer());
            pageTransformerArrayList.add(new ForegroundToBackgroundTransformer());
            pageTransformerArrayList.add(new RotateDownTransformer());
            pageTransformerArrayList.add(new RotateUpTransformer());
            pageTransformerArrayList.add(new StackTransformer());
            pageTransformerArrayList.add(new TabletTransformer());
            pageTransformerArrayList.add(new ZoomInTransformer());
            pageTransformerArrayList.add(new ZoomOutSlideTransformer());
            pageTransformerArrayList.add(new ZoomOutTranformer());
            pageTransformer = pageTransformerArrayList.get(anim_position_int);
        } else {
            // With no saved choice the pager uses the plain default slide.
            pageTransformer = new DefaultTransformer();
        }
        initView();
    }

    public void initView() {

        linearhide = findViewById(R.id.linear_hide);
        linearDelete = findViewById(R.id.linear_delete);
        linearHeaderBar = findViewById(R.id.linear_header_bar);
        linearBottomBar = findViewById(R.id.linear_bottom_bar);
        linearAnimate = findViewById(R.id.linear_animate);
        linearmore = findViewById(R.id.linear_more);
        linearfav = findViewById(R.id.linear_fav);
        // The bars are raised above the pager so the image pages never draw over them.
        linearHeaderBar.bringToFront();
        linearBottomBar.bringToFront();
        lblTitleMain = findViewById(R.id.lbl_title_main);
        lblTitleSub = findViewById(R.id.lbl_title_sub);
        btnSlideShow = findViewById(R.id.btn_slide_show);
        btnBack = findViewById(R.id.btn_back);
        btnShare = findViewById(R.id.btn_share);
        btnDelete = findViewById(R.id.btn_delete);
        btnMore = findViewById(R.id.btn_more);
        btnAnimate = findViewById(R.id.btn_animate);
        iv_fav = findViewById(R.id.iv_fav);

        mViewPager = findViewById(R.id.image_pager);


        // arrayList and position are only filled when extras exist, yet the title code below
        // indexes arrayList at position without a check, so this activity needs the OBJECT and
        // POSITION extras to start.
        if (getIntent().getExtras() != null) {
            arrayList = getIntent().getParcelableArrayListExtra(OBJECT);
            position = getIntent().getIntExtra(POSITION, 0);

            fullScreenImageAdapter = new CustomPagerAdapter(this, arrayList, position);
            mViewPager.setAdapter(fullScreenImageAdapter);
        }


        mViewPager = findViewById(R.id.image_pager);

        //initial page animation
        mViewPager.setPageTransformer(false, pagerTransformation());

        // The pager still shows page 0 here, since setCurrentItem is first called in onResume;
        // onResume then runs onPageSelected again, which corrects the heart and title for
        // position.
        favourite();


        // File.lastModified gives 0 for a missing file, so the sub title then shows the first day
        // of the epoch instead of failing.
        File file = new File(arrayList.get(position).getImagePath());
        Date lastModDate = new Date(file.lastModified());
        DateFormat formatter = new SimpleDateFormat("dd-MMMM-yyyy");
        String date = formatter.format(lastModDate);

        // Text after the last slash is the file name, so "/sdcard/DCIM/a.jpg" shows "a.jpg"; with
        // no slash lastIndexOf gives -1, the start becomes 0 and the whole path is shown.
        String fileName = arrayList.get(position).getImagePath().substring(arrayList.get(position).getImagePath().lastIndexOf("/") + 1);
        lblTitleMain.setText("" + fileName);
        lblTitleSub.setText("" + date);


        // The listener is also kept in pageChange so onResume and deleteFile can call
        // onPageSelected by hand.
        mViewPager.setOnPageChangeListener(pageChange = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int i) {
                // kept, so onResume and the slideshow go on from the page shown
                position = i;
                int pos = i % 5;
                // Same title and date formatting as in initView, repeated for the newly selected
                // page.
                File file = new File(arrayList.get(i).getImagePath());
                Date lastModDate = new Date(file.lastModified());
                DateFormat formatter = new SimpleDateFormat("dd-MMMM-yyyy");
                String date = formatter.format(lastModDate);

                String fileName  = arrayList.get(i).getImagePath().substring(arrayList.get(i).getImagePath().lastIndexOf("/") + 1);

                lblTitleMain.setText("" + fileName);
                lblTitleSub.setText("" + date);
                // The pager's current item already equals i during this callback, so the heart
                // icon follows the new page.
                favourite();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        setClickEvent();
    }

    private int position;
    // run again where the page shown may change with no callback (the index stays the same)
    private ViewPager.OnPageChangeListener pageChange;

    @Override
    public void onResume() {
        // The adapter is rebuilt on every resume and the pager is returned to position, the page
        // last shown (after a delete, the next one), which the title names.
        fullScreenImageAdapter = new CustomPagerAdapter(this, arrayList, position);
        // onResume also runs right after onCreate, so the first page actually shown and its title
        // come from this block.
        mViewPager.setAdapter(fullScreenImageAdapter);
        mViewPager.setCurrentItem(position);
        pageChange.onPageSelected(mViewPager.getCurrentItem());
        super.onResume();
    }

    /**
     * Wires all buttons of the two bars and starts with both bars hidden; a tap on an image shows
     * them.
     */
    public void setClickEvent() {

        btnSlideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSlideShowRunning) {
                    pauseSlideShow();
                } else {

                    // The delay from SharedPrefStore is passed on to Handler.postDelayed, so it is
                    // in milliseconds.
                    startSlideShow(sharedPrefStore.getSelectedDelay());
                }
            }
        });

        // Shares the current page's file: FileProvider turns the path into a content URI under the
        // given authority, and the read-grant flag lets the chosen app open it; getUriForFile
        // throws IllegalArgumentException for a file outside the provider's configured paths.
        linearmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File imageFileToShare = new File(arrayList.get(mViewPager.getCurrentItem()).getImagePath());


                Uri uri = FileProvider.getUriForFile(ImageViewActivity1.this, "galleryapp.hdphotogallery.picsgallery.provider", imageFileToShare);


                Intent share = new Intent(Intent.ACTION_SEND);

                share.setType("image/*");

                share.putExtra(Intent.EXTRA_STREAM, uri);

                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                startActivity(Intent.createChooser(share, "Share"));
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        linearAnimate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionMenuDialog(v);
            }
        });

        // The heart state is read from the database on each tap, not from the icon, so the toggle
        // stays right even if another screen changed the favourite.
        linearfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dbHelper.getFavoriteData(arrayList.get(mViewPager.getCurrentItem()).getImagePath())) {
                    dbHelper.removeFromFavorite(arrayList.get(mViewPager.getCurrentItem()).getImagePath());
                    // The background is cleared before the new drawable is set, on both branches.
                    iv_fav.setBackgroundResource(0);
                    iv_fav.setBackgroundResource(R.drawable.ic_heart_fav_un);

                } else {
                    dbHelper.addToFavorite(arrayList.get(mViewPager.getCurrentItem()).getImagePath());
                    iv_fav.setBackgroundResource(0);
                    iv_fav.setBackgroundResource(R.drawable.ic_heart_fav);

                }
            }
        });

        // Copies the current file on a background task; the path is the task's only argument,
        // strings[0].
        linearhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AddToPrivate().execute(arrayList.get(mViewPager.getCurrentItem()).getImagePath());
            }
        });

        linearDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the path and the index are passed, because the delete paths remove the list
                // entry by index after the media row is gone.
                openDialogBeforeDelete(arrayList.get(mViewPager.getCurrentItem()).getImagePath(), mViewPager.getCurrentItem());

            }
        });

        // Both bars start hidden; isHeaderVisible starts false to match.
        linearHeaderBar.setVisibility(View.GONE);
        linearBottomBar.setVisibility(View.GONE);


        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Any touch on the pager stops the slideshow; returning false leaves the event to
                // the pager, so swiping and zooming still work.
                pauseSlideShow();
                return false;
            }
        });
    }


    /**
     * Marks the show as running, shows the pause icon and schedules the first tick after delay.
     */
    private void startSlideShow(int delay) {
        isSlideShowRunning = true;
        btnSlideShow.setImageResource(R.drawable.pause_btn);
        slideTime(delay);
    }

    /**
     * Cancels the pending tick and drops the handler, so a later start schedules on a new Handler.
     */
    private void pauseSlideShow() {
        isSlideShowRunning = false;
        btnSlideShow.setImageResource(R.drawable.ic_play_icon);
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }



    /**
     * Schedules a repeating tick: each tick moves the pager one page forward with animation and
     * posts itself again with the same delay, until the end check fails.
     */
    private void slideTime(int delay) {

        final int finalDelay = delay;
        // This already runs on the UI thread, so the icon and flag change at once.
        ImageViewActivity1.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnSlideShow.setImageResource(R.drawable.pause_btn);
                isSlideShowRunning = true;

            }
        });

        handler = new Handler();
        // The scroll duration factor is set before the first tick and is not reset when the show
        // pauses or ends.
        mViewPager.setScrollDurationFactor(5);
        // Kept as it is posted, so pauseSlideShow can cancel the pending tick with
        // removeCallbacks, also before the first tick.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                // Trace with 3 images: on page 1 the check passes (2 <= 3) and the pager moves to
                // page 2; on the next tick 3 <= 3 passes, position becomes 3, ViewPager clamps the
                // item to page 2 and fires no callback; the tick after that finds 4 > 3 and ends
                // the show, one delay after the last page.
                if (position + 1 <= arrayList.size()) {

                    position = mViewPager.getCurrentItem() + 1;
                    mViewPager.setCurrentItem(position, true);

                    handler.postDelayed(runnable, finalDelay);

                } else {
                    // End of the show: cancel, drop the handler and put the play icon back.
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                        handler = null;
                        ImageViewActivity1.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnSlideShow.setImageResource(R.drawable.ic_play_icon);
                                isSlideShowRunning = false;
                            }
                        });


                    }
                }
            }
        }, finalDelay);
    }

    /**
     * Popup of transitions; each item replaces pageTransformer and applies it with reverse drawing
     * order. The choice is not written to preferences here, so it lasts only while this activity
     * lives.
     */
    private void openOptionMenuDialog(View view) {

        Context wrapper = new ContextThemeWrapper(this, R.style.popupMenuStyle);
        popup = new PopupMenu(wrapper, view);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.animation_menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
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

        popup.show();
    }
    /**
     * Popup with two actions on the current page: set it as wallpaper through the crop screen, or
     * share it as the share button does.
     */
    private void openOptionMenuDialogForMore(View view) {

        Context wrapper = new ContextThemeWrapper(this, R.style.popupMenuStyle);
        popup = new PopupMenu(wrapper, view);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.more_menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mViewPager.getCurrentItem();

                if (item.getItemId() == R.id.set_wallpaper) {
                    try {
                        // setWallpaper declares IOException, which is only logged, so a failure
                        // leaves the page unchanged.
                        setWallpaper(arrayList.get(mViewPager.getCurrentItem()).getImagePath());

                    } catch (IOException e) {
                        Log.e("setWallpaperError", " : " + e);
                        e.printStackTrace();
                    }

                } else if (item.getItemId() == R.id.share_image) {
                    File imageFileToShare = new File(arrayList.get(mViewPager.getCurrentItem()).getImagePath());

                    Uri uri = FileProvider.getUriForFile(ImageViewActivity1.this, "galleryapp.hdphotogallery.picsgallery.provider", imageFileToShare);

                    Intent share = new Intent(Intent.ACTION_SEND);

                    share.setType("image/*");

                    share.putExtra(Intent.EXTRA_STREAM, uri);

                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(Intent.createChooser(share, "Share"));

                }

                return true;
            }
        });

        popup.show();
    }


    /**
     * Builds one page per image from the shared list; each page is a TouchImageView loaded by
     * Glide, and a tap on it shows or hides the bars.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<AllImagesModel> modelImagesArrayList1;
        TouchImageView img;
        int int_position;
        PhotoViewAttacher pAttacher;

        /**
         * Holds the list by reference, so getCount follows removals from arrayList; the activity
         * still builds a new adapter after each removal.
         */
        public CustomPagerAdapter(Context context, ArrayList<AllImagesModel> modelImagesArrayList, int input_pos) {

            int_position = input_pos;
            mContext = context;

            modelImagesArrayList1 = modelImagesArrayList;

            mLayoutInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return modelImagesArrayList1.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the inflated root view, so pager_item's
            // root must be a LinearLayout, or this cast throws ClassCastException.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            final TouchImageView imageView = itemView.findViewById(R.id.imageView);

            // The file path is loaded as a file URI and sized to a 1600 by 1600 target, so large
            // photos are not decoded at full size; the bitmap is set when Glide delivers it.
            Glide.with(mContext).asBitmap().load("file://" + modelImagesArrayList1.get(position).getImagePath()).override(1600, 1600).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    imageView.setImageBitmap(bitmap);
                }
            });

            // A tap flips isHeaderVisible, shows or hides both bars and pauses the slideshow on
            // either branch.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isHeaderVisible) {
                        isHeaderVisible = false;
                        linearHeaderBar.bringToFront();
                        linearBottomBar.bringToFront();
                        linearHeaderBar.setVisibility(View.GONE);
                        linearBottomBar.setVisibility(View.GONE);
                        pauseSlideShow();
                    } else {
                        isHeaderVisible = true;
                        linearHeaderBar.bringToFront();
                        linearBottomBar.bringToFront();
                        linearHeaderBar.setVisibility(View.VISIBLE);
                        linearBottomBar.setVisibility(View.VISIBLE);
                        pauseSlideShow();
                    }
                }
            });
            // The page view is added to the pager and returned as its key object; destroyItem
            // removes that same view.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Returns the transformer currently chosen, from onCreate or the popup.
     */
    public ViewPager.PageTransformer pagerTransformation() {
        return pageTransformer;
    }

    /**
     * From API 30 the app asks the system to delete the MediaStore row and the user confirms in a
     * system dialog; the list is updated in onActivityResult, which checks the same request code
     * 123. Below API 30 the app's own dialog confirms and deleteFile removes the row and the page
     * at once.
     */
    public void openDialogBeforeDelete(String filePath, int currentItem) {
        if (Build.VERSION.SDK_INT >= 30) {
            ContentResolver mContentResolver = getContentResolver();

            mViewPager.getCurrentItem();

            // The absolute path is what the _data column holds; if no row matches, the id is 0 and
            // the delete request names item 0.
            long m = getFilePathToMediaID(new File(filePath).getAbsolutePath(), ImageViewActivity1.this);
            Uri objectUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), m);


            List<Uri> uriList = new ArrayList<>();
            uriList.add(objectUri);

            PendingIntent pendingIntent = MediaStore.createDeleteRequest(mContentResolver, uriList);

            try {
                // The result of the system confirmation returns to onActivityResult with request
                // code 123.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 123, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                Log.i("DELEETREQ", "openDialogBeforeDelete: " + e.getLocalizedMessage());
            }
        } else {
            View dview = LayoutInflater.from(ImageViewActivity1.this).inflate(R.layout.dialog_delete_image, null);

            final AlertDialog deleteDialog = new AlertDialog.Builder(ImageViewActivity1.this).create();
            deleteDialog.setView(dview);

            dview.findViewById(R.id.card_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // deleteFile also rebuilds the pager or finishes the activity, so the toast
                    // may appear over the next screen.
                    if (deleteFile(filePath, currentItem)) {
                        Toast.makeText(ImageViewActivity1.this, "successfully deleted", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ImageViewActivity1.this, "Deletion failed", Toast.LENGTH_SHORT).show();
                    }
                    deleteDialog.dismiss();
                }
            });

            dview.findViewById(R.id.card_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();
        }
    }


    /**
     * Looks up the MediaStore Files row whose data column equals the given path and returns its
     * _id, or 0 when the cursor is null or empty. The DATA and _ID names used here are the shared
     * media column names, so any media type in the Files collection matches.
     */
    @SuppressLint("Range")
    public long getFilePathToMediaID(String songPath, Context context) {
        long id = 0;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");

        String selection = MediaStore.Audio.Media.DATA;
        String[] selectionArgs1 = {songPath};
        String[] projection = {MediaStore.Audio.Media._ID};
        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs1, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // With several matching rows the loop keeps the id of the last one.
                id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
            }
            cursor.close();
        }
        return id;
    }


    /**
     * Used below API 30. Deletes the MediaStore row whose _data equals the file's absolute path
     * and drops the page. If the row is missing or the query returns null, it shows "Image Not
     * Found" and returns false.
     */
    public boolean deleteFile(String path, int currentItem) {

        Log.e("string Path", ":" + path);

        File file = new File(path);

        boolean deleted = false;
        String[] selectionArgsPdf = new String[]{file.getAbsolutePath()};
        final String[] projection = {MediaStore.Files.FileColumns._ID};
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data = ?", selectionArgsPdf, null);
        if (c != null) {
            if (c.moveToFirst()) {
                // The row is deleted by its id under the images collection; the first matching row
                // is used.
                getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)), null, null);
                forgetDeleted(path);
                // The entry is removed before the new adapter is built, because the adapter reads
                // the same list.
                arrayList.remove(currentItem);
                if (arrayList.size() > 0) {
                    fullScreenImageAdapter = new CustomPagerAdapter(this, arrayList, currentItem);
                    mViewPager.setAdapter(fullScreenImageAdapter);
                    // The same index now names the next image; after deleting the last of 4
                    // images, index 3 is clamped by ViewPager to the new last page 2, and
                    // onPageSelected(2) refreshes title, heart and position.
                    mViewPager.setCurrentItem(currentItem);
                    pageChange.onPageSelected(mViewPager.getCurrentItem());
                } else {
                    // With no images left there is nothing to show, so the activity closes.
                    finish();
                }
                deleted = true;
            } else {
                Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
        }
        if (c != null) {
            c.close();
        }

        return deleted;
    }

    /**
     * Entry from the menu; it hands the path to the crop flow, which sets the wallpaper.
     */
    public void setWallpaper(String path) throws IOException {
        IntentCropAndSetWallpaper(path);
    }

    private void IntentCropAndSetWallpaper(String path) {
        // The whole file is decoded into mainCache for the crop screen; decodeFile gives null if
        // the file cannot be decoded.
        Bitmap icon = BitmapFactory.decodeFile(path);
        mainCache = icon;
        int width = getWallpaperDesiredMinimumWidth();
        int height = getWallpaperDesiredMinimumHeight();
        Point displaySize = getDefaultDisplaySize(new Point());
        // Spotlight ratios are display size over desired wallpaper size, e.g. a 1080 by 2340
        // display and a 2160 by 2340 wallpaper give x = 0.5 and y = 1.0.
        float x = displaySize.x / (float) width;
        float y = displaySize.y / (float) height;

        // setClass sends the intent to CropActivity itself, so the action string does not choose
        // the target; the extras carry the output size, aspect, spotlight and the wallpaper flag,
        // and FORWARD_RESULT passes any result back to this activity's caller.
        Intent i = new Intent("com.android.camera.action.CROP").setClass(this, CropActivity.class)
                .setDataAndType(SavedUri, IMAGE_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                .putExtra("outputX", width)
                .putExtra("outputY", height)
                .putExtra("aspectX", width)
                .putExtra("aspectY", height)
                .putExtra("spotlightX", x)
                .putExtra("spotlightY", y)
                .putExtra("scale", true)
                .putExtra("scaleUpIfNeeded", true)
                .putExtra("return-data", true)
                .putExtra("showWhenLocked", true)
                .putExtra("set-as-wallpaper", true);
        try {
            // Any failure to start the crop screen is only printed.
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts an images row for path named after mBitmapMain and keeps its URI in SavedUri for the
     * crop intent. DATE_ADDED and DATE_MODIFIED are in seconds while DATE_TAKEN is in
     * milliseconds, hence the multiplication by 1000.
     */
    private void writeInContentProvider(String path) {
        ContentValues values = new ContentValues();
        ContentResolver contentResolver = getBaseContext().getContentResolver();


        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.Images.Media.TITLE, wrapPNG(getSavedPhotoName()));
        values.put(MediaStore.Images.Media.DISPLAY_NAME, wrapPNG(getSavedPhotoName()));
        long timeInMillis = getTime();
        values.put(MediaStore.Images.Media.DATE_ADDED, timeInMillis);
        values.put(MediaStore.Images.Media.DATE_TAKEN, timeInMillis * 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timeInMillis);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        this.SavedUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private String wrapPNG(String string) {
        return string + ".png";
    }

    /**
     * Bitmap.toString gives "class@hash", and the part after the last '@' fills SAVE_NAME_MOFA,
     * e.g. "android.graphics.Bitmap@1a2b3c" gives "mofa_1a2b3c"; mBitmapMain must be set first.
     */
    private String getSavedPhotoName() {
        String[] split = mBitmapMain.toString().split("@");
        return String.format(SAVE_NAME_MOFA, split[split.length - 1]);
    }

    /**
     * Seconds since the epoch, the unit MediaStore uses for its date columns.
     */
    private long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Fills the given Point with the default display size and returns it; below API 13 the older
     * width and height getters are used.
     */
    private Point getDefaultDisplaySize(Point size) {
        Display display = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT < 13) {
            size.set(display.getWidth(), display.getHeight());
        } else {
            display.getSize(size);
        }
        return size;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            WallpaperManager.getInstance(this);
        }

        // An OK result for code 123 means the system deleted the row of the page still shown; it
        // is dropped from the folder lists and from arrayList. onResume runs after this and
        // rebuilds again from position, which still holds the same index.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            forgetDeleted(arrayList.get(mViewPager.getCurrentItem()).getImagePath());
            arrayList.remove(mViewPager.getCurrentItem());

            // With no images left the activity closes; otherwise the pager is rebuilt on the same
            // index, now the next image, and a RESULT_CANCELED leaves the list as it was.
            if (arrayList.size() > 0) {
                fullScreenImageAdapter = new CustomPagerAdapter(this, arrayList, mViewPager.getCurrentItem());
                mViewPager.setAdapter(fullScreenImageAdapter);
                mViewPager.setCurrentItem(mViewPager.getCurrentItem());
            } else {
                finish();
            }
        }
    }

    /**
     * The folder grid below is rebuilt from Photosfregment.al_Image on resume, and the Images tab
     * reads the folders again after hideclick: the deleted picture leaves both.
     */
    private void forgetDeleted(String path) {
        // remove(Object) drops only the first equal entry in each folder list; folders without the
        // path are unchanged.
        for (ModelImage folder : Photosfregment.al_Image) {
            folder.getAl_Imagepath().remove(path);
        }
        Photosfregment.hideclick = true;
    }

    /**
     * Returns the content URI of an image file: the id of the row whose _data equals the file
     * path, built on the external images base; with no row, it inserts one for an existing file
     * and returns its URI, or returns null when the file does not exist.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);

        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Copies an image into a randomly named file next to it and records the original and copy
     * paths with addToPrivate; a progress dialog blocks the screen while the copy runs off the UI
     * thread.
     */
    public class AddToPrivate extends AsyncTask<String, Void, String> {

        DataBaseHelper galleryDbHelper;
        Dialog dDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The database helper is made here, on the UI thread, used in doInBackground and
            // closed in onPostExecute.
            galleryDbHelper = new DataBaseHelper(ImageViewActivity1.this);
            dDialog = new Dialog(ImageViewActivity1.this, R.style.CustomDialog);
            dDialog.setContentView(R.layout.gallery_dialog_item_progress);
            dDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog cannot be cancelled, so the user waits for the copy to finish.
            dDialog.setCancelable(false);

            dDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {

            try {
                File selectedFile = new File(strings[0]);
                RandomStringGenerator r = new RandomStringGenerator(30);

                // The copy goes in the same folder as the source, under a name from
                // RandomStringGenerator with no extension.
                File targetFile = new File(selectedFile.getParent() + File.separator + r.nextString());

                boolean copied = GlobalFun.copyFileToOther(selectedFile.getAbsolutePath(), targetFile.getAbsolutePath());

                // The database row is written only when the copy reports success and the target
                // exists; the original file is left where it was.
                if (copied && targetFile.exists()) {
                    galleryDbHelper.addToPrivate(strings[0], targetFile.getAbsolutePath());
                    return "success";
                } else {
                    return "fail";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "fail";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            galleryDbHelper.close();
            dDialog.dismiss();
            // The result string picks the toast; only "success" counts as done.
            if (s.equalsIgnoreCase("success")) {
                Toast.makeText(ImageViewActivity1.this, "Added into private", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ImageViewActivity1.this, "Could not add into private", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //favourite data show and hide
    public void favourite() {

        // Reads the favourite state for the pager's current item, which may differ from position
        // until onResume has set the page.
        if (dbHelper.getFavoriteData(arrayList.get(mViewPager.getCurrentItem()).getImagePath())) {
            iv_fav.setBackgroundResource(0);
            iv_fav.setBackgroundResource(R.drawable.ic_heart_fav);
        } else {
            iv_fav.setBackgroundResource(0);
            iv_fav.setBackgroundResource(R.drawable.ic_heart_fav_un);
        }
    }


}
