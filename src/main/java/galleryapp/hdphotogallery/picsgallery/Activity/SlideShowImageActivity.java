/*
 * Auto-advances a full-screen pager of zoomable images taken from a static list owned by
 * ImageViewActivity. A Handler posts a Runnable that first fires after 1 second, then moves one
 * page every 2 seconds until it runs past the end. The back key, a finished touch and the Runnable
 * itself all end in onBackPressed. Its first call cancels the Runnable and drops the handler, and
 * only a later call leaves the screen. SimplePagerAdapter makes one PhotoView per entry and loads
 * it with Glide.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import galleryapp.hdphotogallery.picsgallery.Adapter.CustomViewPager;
import galleryapp.hdphotogallery.picsgallery.Helper.ZoomInPageTransformer;
import galleryapp.hdphotogallery.picsgallery.R;

/**
 * Full-screen slideshow over ImageViewActivity.arrayListData, starting at the "position"
 * extra.
 */
public class SlideShowImageActivity extends AppCompatActivity {


    /**
     * The first onBackPressed call sets this to null, and that null is what makes the next call
     * leave the screen.
     */
    public Handler handler;
    public int currentPos = 0;
    public CustomViewPager viewPager;
    public Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slide_show);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle bundle = getIntent().getExtras();
        // getExtras() must return a bundle here; the default 0 covers only a missing key.
        currentPos = bundle.getInt("position", 0);

        try {
            viewPager = findViewById(R.id.viewpager);
            SimplePagerAdapter adapter = new SimplePagerAdapter();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPos);
            // Pages move with ZoomInPageTransformer; false keeps the normal drawing order.
            viewPager.setPageTransformer(false, new ZoomInPageTransformer());



            handler = new Handler();
            // Kept in the field so a touch before the first tick can cancel it
            runnable = new Runnable() {
                public void run() {
                    runnable = this;
                    // Advances while the next index is at most the list size. With 3 images from
                    // position 0, the ticks go to 1, 2, then 3, which the pager clamps to the last
                    // page. The tick after that calls onBackPressed, which here only stops the
                    // timer because the handler is still set.
                    if (currentPos + 1 <= ImageViewActivity.arrayListData.size()) {
                        viewPager.setCurrentItem(++currentPos, true);
                        handler.postDelayed(runnable, 2000);
                    } else {
                        onBackPressed();
                    }
                }
            };
            // The first move comes after 1 second and each later one after 2.
            handler.postDelayed(runnable, 1000);

            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Each touch, tap or swipe, goes through the same two-step back logic once, as
                    // it ends. Returning false lets the pager still receive the event.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                        onBackPressed();

                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // First press stops the slideshow, the next one leaves the screen
    @Override
    public void onBackPressed() {
        try {
            if (handler != null) {
                handler.removeCallbacks(runnable);
                handler = null;
            } else {
                super.onBackPressed();
                System.gc();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A slideshow still running stops with the screen.
        if (handler != null) handler.removeCallbacks(runnable);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public class SimplePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // The page count reads the shared static list directly, so the pager notices changes
            // to it only after notifyDataSetChanged.
            return ImageViewActivity.arrayListData.size();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Glide decodes to an 800 by 800 target instead of waiting for the view's measured
            // size.
            final int width = 800, height = 800;
            Glide.with(container.getContext())
                    .load(ImageViewActivity.arrayListData.get(position))
                    .override(width, height)
                    .into(photoView);

            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            return photoView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public int getItemPosition(Object object) {
            // Returns the index if the list holds this object, otherwise POSITION_NONE, which
            // tells the pager to drop and recreate that page after notifyDataSetChanged.
            if (ImageViewActivity.arrayListData.contains(object)) {
                return ImageViewActivity.arrayListData.indexOf(object);
            } else {
                return POSITION_NONE;
            }
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by the PhotoView itself, since instantiateItem returns the view
            // it added.
            return view == object;
        }


    }
}
