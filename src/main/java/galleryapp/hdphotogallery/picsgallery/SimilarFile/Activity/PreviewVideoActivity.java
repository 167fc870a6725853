/*
 * Shows a detail screen for one video from the similar-files results. onCreate runs
 * assignValuesToWidgets, which takes the serialized VideoItem from the launching intent and turns
 * it into name, extension, size, duration, date and path strings. It then runs initUi, which
 * depends on those fields, binds them to the views and builds a thumbnail. The play button opens
 * the file in an external player, the back button finishes the screen, and onActivityResult saves
 * a storage-access tree URI once an acceptable folder is picked.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.CommonlyUsed;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.customviews.AutoScrollableTextView;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.VideosMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.VideoItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The VideosMarkedListener callbacks all have empty bodies, so nothing sent through them alters
 * this screen.
 */
public class PreviewVideoActivity extends AppCompatActivity implements VideosMarkedListener,
        View.OnClickListener {

    TextView fileNameView;
    TextView fileTypeView;
    TextView fileSizeView;
    TextView imageResolutionView;
    TextView modifiedDateView;
    AutoScrollableTextView pathView;
    ImageView zoomableImageView;
    Context selfContext;

    VideoItem videoItem = null;
    String fileName;
    String fileTypeText;
    String fileSizeText;
    String duration;
    String modifiedDateText;
    String filePath;
    public boolean is_closed;

    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();
    ImageView playVideoButton;

    /**
     * Expects a Serializable VideoItem under the "videoItem" extra. The duration is kept as the
     * item's own string, and the value "NA" later selects the placeholder image instead of the
     * thumbnail.
     */
    private void assignValuesToWidgets() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.videoItem = (VideoItem) extras.getSerializable("videoItem");
        }
        this.fileName = GlobalVarsAndFunctions.getFileName(this.videoItem.getVideo());
        this.fileTypeText = GlobalVarsAndFunctions.getExtension(this.videoItem.getVideo());
        this.fileSizeText = GlobalVarsAndFunctions.getStringSizeLengthFile(this.videoItem.getSizeOfTheFile());
        this.duration = this.videoItem.getVideoDuration();

        // Same date pattern as the photo preview: short month, day, a comma without a space, year,
        // 24-hour time and a trailing space. It is read from epoch milliseconds in the default
        // locale.
        this.modifiedDateText = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(this.videoItem.getDateAndTime()));
        this.filePath = this.videoItem.getVideo();

    }

    private void initUi() {
        ImageButton ib_back = findViewById(R.id.backpress_home);
        this.zoomableImageView = findViewById(R.id.zoomableImageView);
        this.fileNameView = findViewById(R.id.fileName);
        this.fileTypeView = findViewById(R.id.fileType);
        this.fileSizeView = findViewById(R.id.fileSize);
        this.imageResolutionView = findViewById(R.id.imageResolution);
        this.modifiedDateView = findViewById(R.id.modifiedDate);
        this.pathView = findViewById(R.id.path);
        this.playVideoButton = findViewById(R.id.playVideo);
        int totalNumberOfFiles = getIntent().getIntExtra("totalNumberOfFiles", 0);

        // The micro-size thumbnail is built from the file path before the duration check, and it
        // is shown only when the duration is not "NA".
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(this.filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
        this.fileNameView.setText(this.fileName);
        this.fileTypeView.setText(this.fileTypeText);
        this.fileSizeView.setText(this.fileSizeText);
        // On this screen the view with the imageResolution id shows the duration text.
        this.imageResolutionView.setText(this.duration);
        if (duration.equals("NA")) {
            this.zoomableImageView.setImageDrawable(ContextCompat.getDrawable(this.selfContext, R.drawable.img_no_media));
        } else {
            this.zoomableImageView.setImageBitmap(thumb);
        }
        this.modifiedDateView.setText(this.modifiedDateText);
        this.pathView.setText(this.filePath);
        this.playVideoButton.setOnClickListener(new playvideo());
    }

    /**
     * Same folder-picker handling as the photo preview, with one addition: before the picker
     * reopens, a short toast asks for the parent external storage folder. Accepted trees have
     * their URI string saved to preferences.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancels and failures return early.
        if (requestCode != GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE || resultCode != RESULT_OK) {
            return;
        }
        if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(this.selfContext,
                DocumentFile.fromTreeUri(this, data.getData()).getName())) {
            DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(this.selfContext,
                    String.valueOf(data.getData()));
        } else {
            Toast.makeText(selfContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                    GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Finishes only when the tapped view is the back button; every other id is ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backpress_home) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview_video);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        // The application context is used for the toast and the placeholder drawable lookup.
        this.selfContext = getApplicationContext();
        assignValuesToWidgets();
        initUi();
        // Tapping the back arrow finishes this preview.
        findViewById(R.id.backpress_home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PreviewVideoActivity.this.finish();
            }
        });
    }

    public void onResume() {
        super.onResume();
    }

    public void photosCleanedVideos(int filesCleaned) {
    }

    public void updateDuplicateFoundVideos(int duplicatesFound) {
    }

    public void updateMarkedVideos() {
    }

    public void updateVideoPageDetails(String marked, String markedSecond, int size, Object object) {
    }

    class playvideo implements View.OnClickListener {
        playvideo() {
        }

        public void onClick(View view) {
            // Opens the file in the device's video player; the file:// URI needs the relaxed VM
            // policy, as in the photo preview.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(filePath)), "video/*"));
        }
    }
}
