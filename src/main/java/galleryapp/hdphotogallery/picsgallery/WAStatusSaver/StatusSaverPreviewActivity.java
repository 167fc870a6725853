/*
 * Shows a swipeable full-screen pager over a list of status media passed in the launching Intent,
 * with buttons to save, share, delete or repost the page on screen. The Intent supplies the list
 * under "images", the starting index under "position" and a mode string under "statusdownload".
 * The value "download" hides the save button and makes delete go through java.io.File, while any
 * other value resolves paths as content URIs. Every action reads the item at
 * viewPager.getCurrentItem(), so the pager index is the shared cursor into statusModelArrayList. A
 * confirmed delete calls delete(), which drops that entry, rebuilds the adapter and sets result
 * code 10 for the caller.
 */
package galleryapp.hdphotogallery.picsgallery.WAStatusSaver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.ViewPager;

import galleryapp.hdphotogallery.picsgallery.Activity.MainActivity;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.ad.LoadAds;
import galleryapp.hdphotogallery.picsgallery.constants.AppGlobal;

import java.io.File;
import java.util.ArrayList;

public class StatusSaverPreviewActivity extends AppCompatActivity {

    ViewPager viewPager;
    LinearLayout ll_share, lldownload, lldelet, wAppIV;
    ImageView imgback, iv_save, iv_share, iv_delete, iv_repost;
    TextView tv_save, tv_share, tv_delete, tv_repost;
    /**
     * Backing list for the pager. delete() removes entries from this same object in place and then
     * builds a new adapter over it.
     */
    ArrayList<StatusModel> statusModelArrayList;
    /**
     * Starting page from the Intent, 0 when the extra is absent; it is read only once, to position
     * the pager in onCreate.
     */
    int position;
    PreviewsAdapter previewsAdapter;
    /**
     * Application context, assigned as the last step of onCreate, so it stays null until an
     * instance has been created.
     */
    public static Context context;
    /**
     * Mode string from the Intent; it is compared with "download" here and again inside the delete
     * confirmation.
     */
    String statusDownload;
    RelativeLayout ll_background;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver_preview);
        LoadAds.showfixInterstitialAd(this);
        LoadAds.loadsmallBanner(this, findViewById(R.id.fl_bannermain), findViewById(R.id.shimmer_container_native_small));

        imgback = findViewById(R.id.backIV);
        iv_save = findViewById(R.id.iv_save);
        iv_share = findViewById(R.id.iv_share);
        iv_delete = findViewById(R.id.iv_delete);
        iv_repost = findViewById(R.id.iv_repost);

        tv_save = findViewById(R.id.tv_save);
        tv_share = findViewById(R.id.tv_share);
        tv_delete = findViewById(R.id.tv_delete);
        tv_repost = findViewById(R.id.tv_repost);

        viewPager = findViewById(R.id.viewPager);
        ll_share = findViewById(R.id.shareIV);
        lldownload = findViewById(R.id.downloadIV);
        lldelet = findViewById(R.id.deleteIV);
        wAppIV = findViewById(R.id.repostIV);
        ll_background = findViewById(R.id.ll_background);

        statusModelArrayList = getIntent().getParcelableArrayListExtra("images");
        position = getIntent().getIntExtra("position", 0);
        statusDownload = getIntent().getStringExtra("statusdownload");
        // In "download" mode the save button is removed from the layout; any other value shows it.
        // The extra must be present, since equals is called on it directly.
        if (statusDownload.equals("download")) {
            lldownload.setVisibility(View.GONE);
        } else {
            lldownload.setVisibility(View.VISIBLE);
        }

        PreviewsAdapter previewsAdapter = new PreviewsAdapter(this, statusModelArrayList);
        viewPager.setAdapter(previewsAdapter);
        // The pager is positioned after the adapter is set, because ViewPager ignores
        // setCurrentItem while it has no adapter or no pages.
        viewPager.setCurrentItem(position);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        lldownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list has nothing to act on, so the button closes the screen instead;
                // share and delete use the same fallback. Any exception from the download call
                // shows the long error toast and leaves the list unchanged.
                if (statusModelArrayList.size() > 0) {
                    try {
                        FileUtils.download(StatusSaverPreviewActivity.this, statusModelArrayList.get(viewPager.getCurrentItem()).getFilePath());
                        Toast.makeText(StatusSaverPreviewActivity.this, getResources().getString(R.string.saved_success), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(StatusSaverPreviewActivity.this, "Sorry we can't move file.try with other file.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    finish();
                }
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusModelArrayList.size() > 0) {
                    // isVideoFile is evaluated on the current page's path, and its result is
                    // passed to shareFile together with that same path.
                    FileUtils.shareFile(StatusSaverPreviewActivity.this, FileUtils.isVideoFile(StatusSaverPreviewActivity.this, statusModelArrayList.get(viewPager.getCurrentItem()).getFilePath()), statusModelArrayList.get(viewPager.getCurrentItem()).getFilePath());
                } else {
                    finish();
                }
            }
        });

        lldelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusModelArrayList.size() > 0) {
                    // Nothing is deleted until the user confirms; the No button only dismisses the
                    // dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(StatusSaverPreviewActivity.this);
                    builder.setTitle(R.string.confirm);
                    builder.setMessage(R.string.del_status);
                    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // In saved mode the path goes to java.io.File. Otherwise it is parsed
                            // as a URI and resolved through DocumentFile. The entry leaves the
                            // list only if the file existed and was deleted.
                            if (statusDownload.equals("download")) {
                                File file = new File(statusModelArrayList.get(viewPager.getCurrentItem()).getFilePath());
                                if (file.exists()) {
                                    if (!file.delete()) return;
                                    // The argument 0 is only a fallback: delete() replaces it with
                                    // the current page index whenever that index lies within the
                                    // list.
                                    delete(0);
                                }
                            } else {
                                DocumentFile file = DocumentFile.fromSingleUri(StatusSaverPreviewActivity.this, Uri.parse(statusModelArrayList.get(viewPager.getCurrentItem()).getFilePath()));
                                if (file.exists()) {
                                    if (!file.delete()) return;
                                    delete(0);
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    finish();
                }
            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        wAppIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like share, repost first evaluates isVideoFile on the current page's path and
                // passes the result with that path.
                FileUtils.repostWhatsApp(StatusSaverPreviewActivity.this, FileUtils.isVideoFile(StatusSaverPreviewActivity.this, statusModelArrayList.get(viewPager.getCurrentItem()).getFilePath()), statusModelArrayList.get(viewPager.getCurrentItem()).getFilePath());
            }
        });
        context = getApplicationContext();
    }

    /**
     * Applies a light or dark palette to this screen's background, the four action labels and icon
     * tints, and to MainActivity's static top bar. If "theme_position_done" is unset or empty, or
     * "theme_position" is 0, the background is white with black text and tints; any other theme
     * position gives black with white. Each branch returns true.
     */
    public boolean getThemeColor() {

        if (AppGlobal.getStringPreference(this, "theme_position_done") == null || AppGlobal.getStringPreference(this, "theme_position_done").equalsIgnoreCase("")) {
            ll_background.setBackgroundColor(Color.parseColor("#ffffff"));
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_save.setTextColor(Color.parseColor("#000000"));
            tv_share.setTextColor(Color.parseColor("#000000"));
            tv_delete.setTextColor(Color.parseColor("#000000"));
            tv_repost.setTextColor(Color.parseColor("#000000"));
            iv_save.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
            iv_share.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
            iv_delete.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
            iv_repost.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
            return true;
        } else if (AppGlobal.getIntegerPreference(this, "theme_position") == 0) {
            ll_background.setBackgroundColor(Color.parseColor("#ffffff"));
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_save.setTextColor(Color.parseColor("#000000"));
            tv_share.setTextColor(Color.parseColor("#000000"));
            tv_delete.setTextColor(Color.parseColor("#000000"));
            tv_repost.setTextColor(Color.parseColor("#000000"));
            iv_save.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
            iv_share.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
            iv_delete.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
            iv_repost.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
            return true;
        } else {
            ll_background.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.ll_top_option.setBackgroundColor(Color.parseColor("#000000"));
            tv_save.setTextColor(Color.parseColor("#ffffff"));
            tv_share.setTextColor(Color.parseColor("#ffffff"));
            tv_delete.setTextColor(Color.parseColor("#ffffff"));
            tv_repost.setTextColor(Color.parseColor("#ffffff"));
            iv_save.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            iv_share.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            iv_delete.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            iv_repost.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            return true;
        }
    }


    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Removes the entry on the current page and rebuilds the pager over the shortened list.
     * Example: with 3 items and page 2 shown, index becomes 2 and the list shrinks to 2, so
     * setCurrentItem(2) lands on the last page because ViewPager clamps an index past the end.
     * With 1 item the list empties and the activity finishes.
     */
    void delete(int index) {
        if (statusModelArrayList.size() > 0 && viewPager.getCurrentItem() < statusModelArrayList.size()) {
            index = viewPager.getCurrentItem();
        }

        statusModelArrayList.remove(viewPager.getCurrentItem());
        // A new adapter is set rather than the old one being notified, so the pager discards its
        // pages and recreates them from the changed list.
        previewsAdapter = new PreviewsAdapter(this, statusModelArrayList);
        viewPager.setAdapter(previewsAdapter);
        // Result code 10 with an empty Intent is set before any finish(), so the caller receives
        // it whether the pager stays open or closes.
        setResult(10, new Intent());

        if (statusModelArrayList.size() > 0) {
            viewPager.setCurrentItem(index);
        } else {
            finish();
        }
    }
}
