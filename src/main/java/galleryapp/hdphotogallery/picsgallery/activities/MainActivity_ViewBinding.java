/*
 * Implements the ButterKnife binding for MainActivity: the constructor looks up each of the nine
 * @BindView views in the given root and stores them in the activity's fields, and unbind sets them
 * back to null. MainActivity keeps the returned Unbinder from ButterKnife.bind and calls unbind
 * from onDestroy.
 */
package galleryapp.hdphotogallery.picsgallery.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.progress.MaterialProgressBar;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity activity;

    /**
     * findRequiredViewAsType throws when an id is missing or the view has the wrong class, naming
     * the field in the message, so a layout change surfaces at bind time rather than as a later
     * null.
     */
    public MainActivity_ViewBinding(MainActivity activity, View view) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.mainLayout = Utils.findRequiredViewAsType(view, R.id.coordinator_main_layout, "field 'mainLayout'", CoordinatorLayout.class);
        activity.txt_photo = Utils.findRequiredViewAsType(view, R.id.txt_photo, "field 'txt_photo'", TextView.class);
        activity.txt_album = Utils.findRequiredViewAsType(view, R.id.txt_album, "field 'txt_album'", TextView.class);
        activity.location_replace = Utils.findRequiredViewAsType(view, R.id.location_replace, "field 'location_replace'", RelativeLayout.class);
        activity.customProgress = Utils.findRequiredViewAsType(view, R.id.customProgress, "field 'customProgress'", MaterialProgressBar.class);
        activity.tv_location = Utils.findRequiredViewAsType(view, R.id.tv_location, "field 'tv_location'", TextView.class);
        activity.menu_ll = Utils.findRequiredViewAsType(view, R.id.menu_ll, "field 'menu_ll'", LinearLayout.class);
        activity.txt_discover = Utils.findRequiredViewAsType(view, R.id.txt_discover, "field 'txt_discover'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException because activity is cleared on the first; after
     * it, any MainActivity method that touches these fields finds them null.
     */
    @Override
    public void unbind() {
        MainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.toolbar = null;
        activity.mainLayout = null;
        activity.txt_photo = null;
        activity.txt_album = null;
        activity.location_replace = null;
        activity.customProgress = null;
        activity.tv_location = null;
        activity.menu_ll = null;
        activity.txt_discover = null;
    }
}
