/*
 * Binds eight SingleMediaActivity view fields to views under a source view: the pager, the
 * toolbar, five image buttons and the bottom action bar. unbind clears them again. No click
 * handlers are attached, so unbind only nulls fields. Every lookup is required, so a missing id or
 * a wrong view type fails during binding.
 */
package galleryapp.hdphotogallery.picsgallery.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import galleryapp.hdphotogallery.picsgallery.R;

public class SingleMediaActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null check there relies on it.
   */
  public SingleMediaActivity target;

  public SingleMediaActivity_ViewBinding(SingleMediaActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photos_pager, "field 'mViewPager'", AutoScrollViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgBtn_Edit = Utils.findRequiredViewAsType(source, R.id.imgBtn_Edit, "field 'imgBtn_Edit'", ImageView.class);
    target.imgBtn_share = Utils.findRequiredViewAsType(source, R.id.imgBtn_share, "field 'imgBtn_share'", ImageView.class);
    target.imgBtn_delete = Utils.findRequiredViewAsType(source, R.id.imgBtn_delete, "field 'imgBtn_delete'", ImageView.class);
    target.imgBtn_animate = Utils.findRequiredViewAsType(source, R.id.imgBtn_animate, "field 'imgBtn_animate'", ImageView.class);
    target.imgBtn_more = Utils.findRequiredViewAsType(source, R.id.imgBtn_more, "field 'imgBtn_more'", ImageView.class);
    target.bottom_actions = Utils.findRequiredViewAsType(source, R.id.bottom_actions, "field 'bottom_actions'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SingleMediaActivity target = this.target;
    // Makes unbind one-shot: a second call throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // From here on, activity code that touches these fields sees null.
    target.mViewPager = null;
    target.toolbar = null;
    target.imgBtn_Edit = null;
    target.imgBtn_share = null;
    target.imgBtn_delete = null;
    target.imgBtn_animate = null;
    target.imgBtn_more = null;
    target.bottom_actions = null;
  }
}
