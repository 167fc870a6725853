/*
 * Runs the launch screen. It starts loading an interstitial ad and a small banner, and counts
 * launches in the "RATEUSTIMING" preference. Whichever interstitial callback fires first, load or
 * failure, calls fn_imagespath once, guarded by showads. That method scans device images newest
 * first, groups their paths by folder into the static al_images list, starts an app-open ad load
 * and calls next(). next() sends the user to the intro, the permission screen or, after 3 seconds,
 * MainActivity, finishing this screen each time.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import galleryapp.hdphotogallery.picsgallery.Model.ModelImages;
import galleryapp.hdphotogallery.picsgallery.MyApplication;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SharedPrefStore;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    /**
     * Folder groups built by fn_imagespath; the field is static, so the result outlives this
     * activity.
     */
    public static ArrayList<ModelImages> al_images = new ArrayList<>();
    /**
     * Set to null in onCreate, so a value left from an earlier launch in the same process is not
     * kept while the new load runs.
     */
    public static InterstitialAd mInterstitialAd=null;
    /**
     * Scratch flag for fn_imagespath: true when the current row's folder already has a group,
     * whose index is then in int_position.
     */
    boolean boolean_folder = false;
    SharedPrefStore sharedPrefStore;
    /**
     * Set by the first interstitial callback, so the image scan and the navigation run only once
     * per launch even though later reloads fire onAdLoaded again.
     */
    Boolean showads = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mInterstitialAd=null;
        sharedPrefStore = new SharedPrefStore(this);
       LoadInterstitialAd();
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_bannermain);
        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_container_native_small);
        LoadAds.loadsmallBanner(this, fl_adplaceholder, shimmerFrameLayout);
        // Launch counter. An empty value becomes "1". Otherwise, unless it reads "Done", it is
        // parsed as a double and incremented, so "1" becomes "2.0" and then "3.0".
        if (AppGlobal.getStringPreference(this,"RATEUSTIMING").equalsIgnoreCase("")){
            AppGlobal.setStringPreference(this,"1","RATEUSTIMING");
        }else{
            if (!AppGlobal.getStringPreference(this,"RATEUSTIMING").equalsIgnoreCase("Done")){
                double rateusoption = Double.parseDouble(AppGlobal.getStringPreference(this,"RATEUSTIMING"))+1;
                AppGlobal.setStringPreference(this,rateusoption+"","RATEUSTIMING");
            }
        }
    }

    public ArrayList<ModelImages> fn_imagespath() {
        // Clears the previous list before replacing the reference, so any holder of the old list
        // sees it emptied too.
        al_images.clear();
        al_images = new ArrayList<>();
        int int_position = 0;
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;

        String absolutePathOfImage = null;
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};


        try {
            // Sorting by date taken, newest first, makes each folder's path list newest first and
            // orders folders by their newest image.
            cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        } catch (SecurityException e) {
            // Below Android 10 the media store refuses reads until the permission screen's grant.
            cursor = null;
        }

        if (cursor != null) {
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                absolutePathOfImage = cursor.getString(column_index_data);

                // Linear search of the existing groups by folder name, where a null bucket name is
                // compared as "More". A match sets boolean_folder and stops the search, and an
                // exception counts as no match.
                if (al_images.size() > 0) {

                    for (int i = 0; i < al_images.size(); i++) {
                        try {
                            if (al_images.get(i).getStr_folder().equals(cursor.getString(column_index_folder_name) != null ? cursor.getString(column_index_folder_name) : "More")) {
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


                // For a known folder, the path list is rebuilt with the new path appended. The
                // selection and rotation lists are rebuilt to the new size with every flag false
                // and every rotation 0, so all three stay the same length. For example, rows A/x,
                // B/y, A/z give groups A [x, z] and B [y].
                if (boolean_folder) {

                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.addAll(al_images.get(int_position).getAl_imagepath());
                    al_path.add(absolutePathOfImage);
                    ArrayList<Boolean> al_selection = new ArrayList<>();
                    for (int i = 0; i < al_images.get(int_position).getAl_imagepath().size(); i++) {
                        al_selection.add(false);
                    }
                    al_selection.add(false);
                    al_images.get(int_position).setAl_image_checked(al_selection);
                    ArrayList<Float> rotations=new ArrayList<>();
                    for (int j=0;j<al_path.size();j++){
                        rotations.add(0F);
                    }
                    al_images.get(int_position).setAl_imagepath_rotation(rotations);
                    al_images.get(int_position).setAl_imagepath(al_path);

                } else {
                    // For a new folder, the group starts with one path, one false selection flag
                    // and one zero rotation, and is named from the bucket or "More" when it has
                    // none.
                    ArrayList<String> al_path = new ArrayList<>();
                    al_path.add(absolutePathOfImage);
                    ModelImages obj_model = new ModelImages();
                    if (cursor.getString(column_index_folder_name) != null) {
                        obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                    } else {
                        obj_model.setStr_folder("More");
                    }
                    obj_model.setAl_imagepath(al_path);
                    ArrayList<Boolean> al_selection = new ArrayList<>();
                    al_selection.add(false);
                    ArrayList<Float> rotations=new ArrayList<>();
                    for (int j=0;j<al_path.size();j++){
                        rotations.add(0F);
                    }
                    obj_model.setAl_imagepath_rotation(rotations);
                    obj_model.setAl_image_checked(al_selection);
                    al_images.add(obj_model);
                }
            }
            cursor.close();
        }

        // This runs even when the cursor was null, so with no readable images al_images is empty
        // but the app still moves on.
        MyApplication.appOpenAdManager = new MyApplication.AppOpenAdManager();
        MyApplication.appOpenAdManager.loadAd(SplashActivity.this);

        next();

        return al_images;
    }

    /**
     * Requests an interstitial with the ad unit id from resources. Both the loaded and the failed
     * callback can start the scan, so the launch continues without an ad.
     */
    public void LoadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(SplashActivity.this, getString(R.string.interstitialAd_ads_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;

                if(!showads){
                    showads=true;
                    fn_imagespath();
                }
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show drops the ad so it is not offered again.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // isadsshow is false while the ad is on screen. It turns true again on
                        // dismissal, when a fresh ad is also requested.
                        MyApplication.isadsshow=false;

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        MyApplication.isadsshow=true;
                        mInterstitialAd = null;
                        LoadInterstitialAd();

                    }

                    @Override
                    public void onAdImpression() {
                    }

                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
                if(!showads){
                    showads=true;
                    fn_imagespath();
                }
            }
        });
    }


    /**
     * Checks in order: intro not yet shown, then permission not yet granted, then MainActivity
     * after a 3-second delay. Calling finish() in each branch removes this screen from the back
     * stack.
     */
    public void next() {
        if (!sharedPrefStore.getShow_intro()) {

            Intent intent = new Intent(SplashActivity.this, AppIntroActivity.class);
            startActivity(intent);
            finish();
        } else if (!sharedPrefStore.getPermission()) {
            Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
            startActivity(intent);
            finish();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            }, 3000);

        }
    }





}
