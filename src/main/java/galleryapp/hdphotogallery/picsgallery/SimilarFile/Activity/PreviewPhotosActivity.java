/*
 * Shows a read-only detail screen for one image from the similar-files results. onCreate relaxes
 * the StrictMode VM policy and configures the shared image loader. It then runs
 * assignValuesToWidgets, which pulls the serialized ImageItem from the launching intent and
 * formats its fields into strings, and then initUi, which binds those strings to the views and
 * loads a preview bitmap. The order matters, because initUi reads filePath and the other strings
 * that the first step sets. Tapping the preview hands the file to an external viewer, and
 * onActivityResult stores a storage-access tree URI once an acceptable folder is picked.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.BitmapLoader;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.CommonlyUsed;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.DuplicateFileRemoverSharedPreferences;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.customviews.AutoScrollableTextView;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.AudiosMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.ImagesMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.VideosMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every image, video and audio listener callback here has an empty body, so counts and mark
 * updates sent to this screen change nothing.
 */
public class PreviewPhotosActivity extends AppCompatActivity implements ImagesMarkedListener,
        VideosMarkedListener, AudiosMarkedListener, View.OnClickListener {

    TextView fileNameView;
    TextView fileTypeView;
    TextView fileSizeView;
    TextView imageResolutionView;
    TextView modifiedDateView;
    AutoScrollableTextView pathView;
    ImageView zoomableImageView;
    Context selfContext;

    ImageItem imageItem = null;
    String fileName;
    String fileType;
    String fileSizeText;
    String imageResolutionText;
    String modifiedDateText;
    String filePath;
    public boolean is_closed;

    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    /**
     * Expects a Serializable ImageItem under the "imageItem" extra and derives each display string
     * from it. The name and extension come from the image path, and the size text comes from the
     * file size passed to the shared formatter.
     */
    private void assignValuesToWidgets() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.imageItem = (ImageItem) extras.getSerializable("imageItem");
        }
        this.fileName = GlobalVarsAndFunctions.getFileName(this.imageItem.getImage());
        this.fileType = GlobalVarsAndFunctions.getExtension(this.imageItem.getImage());
        this.fileSizeText = GlobalVarsAndFunctions.getStringSizeLengthFile(this.imageItem.getSizeOfTheFile());
        this.imageResolutionText = this.imageItem.getImageResolution();
        // The pattern gives a short month name, a two-digit day, a comma with no space, a
        // four-digit year and 24-hour time, then a trailing space. getDateAndTime is read as epoch
        // milliseconds in the default locale and time zone.
        this.modifiedDateText = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(this.imageItem.getDateAndTime()));
        this.filePath = this.imageItem.getImage();

    }

    private void initUi() {
        this.zoomableImageView = findViewById(R.id.zoomableImageView);
        this.fileNameView = findViewById(R.id.fileName);
        this.fileTypeView = findViewById(R.id.fileType);
        this.fileSizeView = findViewById(R.id.fileSize);
        this.imageResolutionView = findViewById(R.id.imageResolution);
        this.modifiedDateView = findViewById(R.id.modifiedDate);
        this.pathView = findViewById(R.id.path);
        // Decodes the file at a requested 300 by 300 size. On a null result the placeholder is
        // shown and the view is disabled and unclickable, so an undecodable file never reaches the
        // external viewer.
        Bitmap bitmap = BitmapLoader.loadBitmap(this.filePath, 300, 300);
        if (bitmap != null) {
            this.zoomableImageView.setImageBitmap(bitmap);
            this.zoomableImageView.setEnabled(true);
            this.zoomableImageView.setClickable(true);
        } else {
            this.zoomableImageView.setImageDrawable(ContextCompat.getDrawable(this.selfContext, R.drawable.img_no_media));
            this.zoomableImageView.setEnabled(false);
            this.zoomableImageView.setClickable(false);
        }
        this.fileNameView.setText(this.fileName);
        this.fileTypeView.setText(this.fileType);
        this.fileSizeView.setText(this.fileSizeText);
        this.imageResolutionView.setText(this.imageResolutionText);
        this.modifiedDateView.setText(this.modifiedDateText);
        this.pathView.setText(this.filePath);
        this.zoomableImageView.setOnClickListener(new OpenImageClickListener());
    }

    /**
     * Handles the return from the system folder picker. If the chosen tree's name passes the
     * check, its URI string is saved to preferences. Otherwise the picker opens again with the
     * same request code, repeating until a proper folder is chosen or the picker is cancelled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancels and failures return early.
        if (requestCode != GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE || resultCode != RESULT_OK) {
            return;
        }
        if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(this.selfContext, DocumentFile.fromTreeUri(this, data.getData()).getName())) {
            DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(this.selfContext, String.valueOf(data.getData()));
        } else {
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();

    }

    public void onClick(View view) { }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview_similar);
        LinearLayout llBanner = findViewById(R.id.llBanner);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        CommonlyUsed.logError("preview Activity!!!");
        // The application context, not the activity, is used for preference access and drawable
        // lookup.
        this.selfContext = getApplicationContext();
        GlobalVarsAndFunctions.configureImageLoader(this.imageLoader, this);
        assignValuesToWidgets();
        initUi();
    }

    public void onResume() {
        super.onResume();
    }

    public void photosCleanedAudios(int filesCleaned) {
    }

    public void photosCleanedImages(int filesCleaned) {

    }

    public void photosCleanedVideos(int filesCleaned) {
    }

    public void updateAudioPageDetails(String marked, String markedSecond, int size, Object object) {
    }

    public void updateDuplicateFoundAudios(int duplicatesFound) {
    }

    public void updateDuplicateFoundImages(int duplicatesFound) {
    }

    public void updateDuplicateFoundVideos(int duplicatesFound) {
    }

    public void updateMarkedAudios() {
    }

    public void updateMarkedImages() {

    }

    public void updateMarkedVideos() {
    }

    public void updatePhotoPageDetails(String marked, String markedSecond, int size, Object object) {
    }

    public void updateVideoPageDetails(String marked, String markedSecond, int size, Object object) {
    }

    class OpenImageClickListener implements View.OnClickListener {
        OpenImageClickListener() {
        }

        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
            startActivity(intent);
        }
    }
}
