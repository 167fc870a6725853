/*
 * Binds one group's photos to grid cells, each with a thumbnail and a check box. A tap on a check
 * box or its row goes through mark, which refuses to leave the whole group marked. mark keeps
 * three things in step: the shared list of files to delete with its size total, the item's own
 * flag, and the group's flag mirrored on the parent check box. It then tells the listener so the
 * marked size on screen is refreshed.
 */
package galleryapp.hdphotogallery.picsgallery.SimilarFile.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.Activity.PreviewPhotosActivity;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.CommonlyUsed;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.commenforduplicate.GlobalVarsAndFunctions;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.interfac.ImagesMarkedListener;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.ImageItem;
import galleryapp.hdphotogallery.picsgallery.SimilarFile.model.IndividualGroupPhotos;

import java.util.List;

/**
 * The photos of one group as a grid of thumbnails. A cell's check box marks that photo; a group
 * keeps at least one photo unmarked. Tapping the thumbnail opens the photo's details.
 */
public class GridPhotosAdapter extends ArrayAdapter<ImageItem> {
    Activity activity;
    ImagesMarkedListener imagesMarkedListener;
    IndividualGroupPhotos individualGroupPhotos;
    /**
     * The group's own check box in the enclosing row; mark sets it to match the group's flag.
     */
    CheckBox parentCheckbox;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public GridPhotosAdapter(Context context, Activity activity, ImagesMarkedListener imagesMarkedListener, IndividualGroupPhotos individualGroupPhotos,
                             List<ImageItem> items, CheckBox parentCheckbox, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, 0, items);
        this.activity = activity;
        this.imagesMarkedListener = imagesMarkedListener;
        this.individualGroupPhotos = individualGroupPhotos;
        this.parentCheckbox = parentCheckbox;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are reused, so the listeners below are set again on every bind to point at the
        // current item and check box.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_of_video, parent, false);
        }
        final ImageItem item = getItem(position);
        ImageView image = convertView.findViewById(R.id.duplicate_video);
        final CheckBox checkBox = convertView.findViewById(R.id.checkbox_video);
        imageLoader.displayImage("file://" + item.getImage(), image, options);
        // Shows the item's stored flag, so a reused cell does not keep the previous item's state.
        checkBox.setChecked(item.isImageCheckBox());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this runs the click has already toggled the box, so mark sees the
                // new state.
                mark(item, checkBox);
            }
        });
        convertView.findViewById(R.id.llselectall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row toggles the box and runs the same listener, just like tapping
                // the box itself.
                checkBox.performClick();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, PreviewPhotosActivity.class).putExtra("imageItem", item));
            }
        });
        return convertView;
    }

    /**
     * Counts marked photos using the check box's new state for this item, since its flag is not
     * yet updated. In a group of three with two already marked, checking the third makes 3 of 3: a
     * toast is shown and the box is reset. Nothing is added to the list and the item's flag stays
     * false.
     */
    private void mark(ImageItem item, CheckBox checkBox) {
        int marked = 0;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) == item ? checkBox.isChecked() : getItem(i).isImageCheckBox()) {
                marked++;
            }
        }
        if (marked == getCount()) {
            CommonlyUsed.showToastMsg(getContext(), "All images of the same group cannot be selected.");
            checkBox.setChecked(false);
            return;
        }
        if (checkBox.isChecked()) {
            // Adds the file and its size to the shared delete list; unchecking removes both again.
            GlobalVarsAndFunctions.file_to_be_deleted_images.add(item);
            GlobalVarsAndFunctions.addSizeImages(item.getSizeOfTheFile());
        } else {
            GlobalVarsAndFunctions.file_to_be_deleted_images.remove(item);
            GlobalVarsAndFunctions.subSizeImages(item.getSizeOfTheFile());
        }
        item.setImageCheckBox(checkBox.isChecked());
        // The group counts as marked when at most one photo is left unmarked: with 3 photos, 2
        // marked gives true and 1 gives false.
        individualGroupPhotos.setCheckBox(marked >= getCount() - 1);
        parentCheckbox.setChecked(individualGroupPhotos.isCheckBox());
        // Called last, after the list, the size and both flags have been updated.
        imagesMarkedListener.updateMarkedImages();
    }
}
