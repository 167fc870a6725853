/*
 * Runs a three-page intro in a ViewPager with one button that both advances and finishes it.
 * onCreate fills a ViewPagerAdapter with the three intro fragments. It then wires a page listener
 * that restyles the button for the selected page, and a click handler that reads the current page
 * to decide what to do. On the last page a click stores the intro as shown, opens
 * PermissionActivity and finishes. The adapter keeps fragments and titles in two parallel lists,
 * filled only through add.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import galleryapp.hdphotogallery.picsgallery.Fragment.IntroFragment1;
import galleryapp.hdphotogallery.picsgallery.Fragment.IntroFragment2;
import galleryapp.hdphotogallery.picsgallery.Fragment.IntroFragment3;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SharedPrefStore;

import java.util.ArrayList;
import java.util.List;

public class AppIntroActivity extends AppCompatActivity {
    SharedPrefStore sharedPrefStore;
    Button btnGetStarted;
    public ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setSystemUiVisibility replaces the whole flag set instead of adding to it, so once this
        // call runs only the light status bar flag is in effect.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        sharedPrefStore = new SharedPrefStore(this);
        viewPager = findViewById(R.id.viewpager);
        btnGetStarted = findViewById(R.id.btnGetStarted);
        this.viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages are added in this order and both listeners below hard-code positions 0 to 2, so
        // adding or reordering fragments means updating both. Titles are empty strings.
        this.viewPagerAdapter.add(new IntroFragment1(), "");
        this.viewPagerAdapter.add(new IntroFragment2(), "");
        this.viewPagerAdapter.add(new IntroFragment3(), "");
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    btnGetStarted.setText("Next");
                    btnGetStarted.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_intro1));
                } else if (position == 1) {
                    btnGetStarted.setText("Next");
                    btnGetStarted.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_intro2));
                } else if (position == 2) {
                    btnGetStarted.setText("Start");
                    btnGetStarted.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_intro3));
                }
            }
        });


        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pages 0 and 1 step forward one page, which also fires onPageSelected and so
                // restyles the button.
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1);
                } else if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(2);
                } else if (viewPager.getCurrentItem() == 2) {
                    sharedPrefStore.putShow_intro(true);
                    Intent i = new Intent(AppIntroActivity.this, PermissionActivity.class);
                    startActivity(i);
                    // finish drops the intro from the back stack, so back from PermissionActivity
                    // does not return here.
                    finish();
                }
            }
        });

    }


    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitle = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Both lists grow together, so index i in one matches index i in the other, which getItem
         * and getPageTitle rely on.
         */
        public void add(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.fragmentTitle.add(title);
        }

        public Fragment getItem(int position) {
            // Throws IndexOutOfBoundsException for positions outside 0 to getCount minus 1.
            return this.fragments.get(position);
        }

        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.fragmentTitle.get(position);
        }
    }

}
