/*
 * Binds PinActivity's annotated view fields to views in its layout, and clears them again on
 * unbind. ButterKnife.bind in PinActivity.onCreate creates it with the activity and its root view,
 * and the constructor fills each field by id. unbind nulls both the fields and its own reference
 * to the activity.
 */
package galleryapp.hdphotogallery.picsgallery.Lock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import galleryapp.hdphotogallery.picsgallery.R;

public class PinActivity_ViewBinding
  implements Unbinder
{
  /**
   * The activity whose fields were filled; set to null by unbind, which also marks the binding as
   * cleared.
   */
  public PinActivity target;
  
  /**
   * Each of the 30 lookups is required, so the layout must hold every id with a matching view
   * type, or binding fails with an exception whose message uses the quoted field description.
   * Fields are assigned in order, so a failure leaves the ones before it set.
   */
  public PinActivity_ViewBinding(PinActivity target, View view)
  {
    this.target = target;
    target.fm_zero = Utils.findRequiredViewAsType(view, R.id.fm_zero, "field 'fm_zero'", FrameLayout.class);
    target.fm_one = Utils.findRequiredViewAsType(view, R.id.fm_one, "field 'fm_one'", FrameLayout.class);
    target.fm_two = Utils.findRequiredViewAsType(view, R.id.fm_two, "field 'fm_two'", FrameLayout.class);
    target.fm_three = Utils.findRequiredViewAsType(view, R.id.fm_three, "field 'fm_three'", FrameLayout.class);
    target.fm_four = Utils.findRequiredViewAsType(view, R.id.fm_four, "field 'fm_four'", FrameLayout.class);
    target.fm_five = Utils.findRequiredViewAsType(view, R.id.fm_five, "field 'fm_five'", FrameLayout.class);
    target.fm_six = Utils.findRequiredViewAsType(view, R.id.fm_six, "field 'fm_six'", FrameLayout.class);
    target.fm_seven = Utils.findRequiredViewAsType(view, R.id.fm_seven, "field 'fm_seven'", FrameLayout.class);
    target.fm_eight = Utils.findRequiredViewAsType(view, R.id.fm_eight, "field 'fm_eight'", FrameLayout.class);
    target.fm_nine = Utils.findRequiredViewAsType(view, R.id.fm_nine, "field 'fm_nine'", FrameLayout.class);
    target.fm_clear = Utils.findRequiredViewAsType(view, R.id.fm_clear, "field 'fm_clear'", FrameLayout.class);
    target.tv_enter_pass = Utils.findRequiredViewAsType(view, R.id.tv_enter_pass, "field 'tv_enter_pass'", TextView.class);
    target.tv_conform_pass = Utils.findRequiredViewAsType(view, R.id.tv_conform_pass, "field 'tv_conform_pass'", TextView.class);
    target.tv_ans = Utils.findRequiredViewAsType(view, R.id.tv_ans, "field 'tv_ans'", TextView.class);
    target.iv_one = Utils.findRequiredViewAsType(view, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(view, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(view, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(view, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.iv_five = Utils.findRequiredViewAsType(view, R.id.iv_five, "field 'iv_five'", ImageView.class);
    target.iv_six = Utils.findRequiredViewAsType(view, R.id.iv_six, "field 'iv_six'", ImageView.class);
    target.iv_seven = Utils.findRequiredViewAsType(view, R.id.iv_seven, "field 'iv_seven'", ImageView.class);
    target.iv_eight = Utils.findRequiredViewAsType(view, R.id.iv_eight, "field 'iv_eight'", ImageView.class);
    target.iv_nine = Utils.findRequiredViewAsType(view, R.id.iv_nine, "field 'iv_nine'", ImageView.class);
    target.iv_zero = Utils.findRequiredViewAsType(view, R.id.iv_zero, "field 'iv_zero'", ImageView.class);
    target.iv_clear = Utils.findRequiredViewAsType(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.iv_dot_1 = Utils.findRequiredViewAsType(view, R.id.iv_dot_1, "field 'iv_dot_1'", ImageView.class);
    target.iv_dot_2 = Utils.findRequiredViewAsType(view, R.id.iv_dot_2, "field 'iv_dot_2'", ImageView.class);
    target.iv_dot_3 = Utils.findRequiredViewAsType(view, R.id.iv_dot_3, "field 'iv_dot_3'", ImageView.class);
    target.iv_dot_4 = Utils.findRequiredViewAsType(view, R.id.iv_dot_4, "field 'iv_dot_4'", ImageView.class);
    target.tv_welcome = Utils.findRequiredViewAsType(view, R.id.tv_welcome, "field 'tv_welcome'", TextView.class);
  }
  
  /**
   * A second call finds target null and throws, so each binding can be released only once.
   */
  @Override
  public void unbind()
  {
    PinActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so that a later unbind call sees the cleared state; after this, any
    // PinActivity listener that reads these fields would get null.
    this.target = null;
    target.fm_zero = null;
    target.fm_one = null;
    target.fm_two = null;
    target.fm_three = null;
    target.fm_four = null;
    target.fm_five = null;
    target.fm_six = null;
    target.fm_seven = null;
    target.fm_eight = null;
    target.fm_nine = null;
    target.fm_clear = null;
    target.tv_enter_pass = null;
    target.tv_conform_pass = null;
    target.tv_ans = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_four = null;
    target.iv_five = null;
    target.iv_six = null;
    target.iv_seven = null;
    target.iv_eight = null;
    target.iv_nine = null;
    target.iv_zero = null;
    target.iv_clear = null;
    target.iv_dot_1 = null;
    target.iv_dot_2 = null;
    target.iv_dot_3 = null;
    target.iv_dot_4 = null;
    target.tv_welcome = null;
  }
}
