/*
 * Binds the LockPinFragment's layout views to its fields through Butter Knife and releases them
 * again. The constructor looks up each view by resource id inside the given root view and stores
 * it in the matching fragment field. unbind() nulls those same fields so the fragment keeps no
 * references to a view that has been torn down. The two methods must stay in step: each field
 * assigned in the constructor is cleared in unbind(), and unbind() may run only once per binding.
 */
package galleryapp.hdphotogallery.picsgallery.Lock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import galleryapp.hdphotogallery.picsgallery.R;

/**
 * Holds the fragment whose fields are filled in, so unbind() can later clear the same fields.
 */
public class LockPinFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); null afterwards, which is how a
     * repeated unbind() is detected.
     */
    public LockPinFragment target;

    /**
     * view must be the inflated root that contains every id below; the fragment's fields are
     * written directly, so they must be visible to this class.
     */
    public LockPinFragment_ViewBinding(LockPinFragment lockPinFragment, View view) {
        this.target = lockPinFragment;
        // findRequiredViewAsType throws an IllegalStateException that names the field if the id is
        // missing or the view is not a FrameLayout. Binding therefore fails at once rather than
        // leaving a null field.
        lockPinFragment.fm_one = Utils.findRequiredViewAsType(view, R.id.fm_one, "field 'fm_one'", FrameLayout.class);
        lockPinFragment.fm_two = Utils.findRequiredViewAsType(view, R.id.fm_two, "field 'fm_two'", FrameLayout.class);
        lockPinFragment.fm_three = Utils.findRequiredViewAsType(view, R.id.fm_three, "field 'fm_three'", FrameLayout.class);
        lockPinFragment.fm_four = Utils.findRequiredViewAsType(view, R.id.fm_four, "field 'fm_four'", FrameLayout.class);
        lockPinFragment.fm_five = Utils.findRequiredViewAsType(view, R.id.fm_five, "field 'fm_five'", FrameLayout.class);
        lockPinFragment.fm_six = Utils.findRequiredViewAsType(view, R.id.fm_six, "field 'fm_six'", FrameLayout.class);
        lockPinFragment.fm_seven = Utils.findRequiredViewAsType(view, R.id.fm_seven, "field 'fm_seven'", FrameLayout.class);
        lockPinFragment.fm_eight = Utils.findRequiredViewAsType(view, R.id.fm_eight, "field 'fm_eight'", FrameLayout.class);
        lockPinFragment.fm_nine = Utils.findRequiredViewAsType(view, R.id.fm_nine, "field 'fm_nine'", FrameLayout.class);
        lockPinFragment.fm_zero = Utils.findRequiredViewAsType(view, R.id.fm_zero, "field 'fm_zero'", FrameLayout.class);
        lockPinFragment.fm_clear = Utils.findRequiredViewAsType(view, R.id.fm_clear, "field 'fm_clear'", FrameLayout.class);
        // These fields use the same lookup but cast to ImageView, so a layout that swaps a widget
        // type breaks here rather than later in the fragment.
        lockPinFragment.iv_one = Utils.findRequiredViewAsType(view, R.id.iv_one, "field 'iv_one'", ImageView.class);
        lockPinFragment.iv_two = Utils.findRequiredViewAsType(view, R.id.iv_two, "field 'iv_two'", ImageView.class);
        lockPinFragment.iv_three = Utils.findRequiredViewAsType(view, R.id.iv_three, "field 'iv_three'", ImageView.class);
        lockPinFragment.iv_four = Utils.findRequiredViewAsType(view, R.id.iv_four, "field 'iv_four'", ImageView.class);
        lockPinFragment.iv_five = Utils.findRequiredViewAsType(view, R.id.iv_five, "field 'iv_five'", ImageView.class);
        lockPinFragment.iv_six = Utils.findRequiredViewAsType(view, R.id.iv_six, "field 'iv_six'", ImageView.class);
        lockPinFragment.iv_seven = Utils.findRequiredViewAsType(view, R.id.iv_seven, "field 'iv_seven'", ImageView.class);
        lockPinFragment.iv_eight = Utils.findRequiredViewAsType(view, R.id.iv_eight, "field 'iv_eight'", ImageView.class);
        lockPinFragment.iv_nine = Utils.findRequiredViewAsType(view, R.id.iv_nine, "field 'iv_nine'", ImageView.class);
        lockPinFragment.iv_zero = Utils.findRequiredViewAsType(view, R.id.iv_zero, "field 'iv_zero'", ImageView.class);
        lockPinFragment.iv_clear = Utils.findRequiredViewAsType(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
        // The four iv_dot fields complete the 26 bound views; any field added here needs a
        // matching null assignment in unbind().
        lockPinFragment.iv_dot_1 = Utils.findRequiredViewAsType(view, R.id.iv_dot_1, "field 'iv_dot_1'", ImageView.class);
        lockPinFragment.iv_dot_2 = Utils.findRequiredViewAsType(view, R.id.iv_dot_2, "field 'iv_dot_2'", ImageView.class);
        lockPinFragment.iv_dot_3 = Utils.findRequiredViewAsType(view, R.id.iv_dot_3, "field 'iv_dot_3'", ImageView.class);
        lockPinFragment.iv_dot_4 = Utils.findRequiredViewAsType(view, R.id.iv_dot_4, "field 'iv_dot_4'", ImageView.class);
    }

    /**
     * Clears every bound field and the target; a second call throws, because target is already
     * null.
     */
    @Override
    public void unbind() {
        LockPinFragment lockPinFragment = this.target;
        if (lockPinFragment != null) {
            // Target is cleared before the fields, so even a repeated call on the same binding
            // reaches the exception below rather than silently doing nothing.
            this.target = null;
            lockPinFragment.fm_one = null;
            lockPinFragment.fm_two = null;
            lockPinFragment.fm_three = null;
            lockPinFragment.fm_four = null;
            lockPinFragment.fm_five = null;
            lockPinFragment.fm_six = null;
            lockPinFragment.fm_seven = null;
            lockPinFragment.fm_eight = null;
            lockPinFragment.fm_nine = null;
            lockPinFragment.fm_zero = null;
            lockPinFragment.fm_clear = null;
            lockPinFragment.iv_one = null;
            lockPinFragment.iv_two = null;
            lockPinFragment.iv_three = null;
            lockPinFragment.iv_four = null;
            lockPinFragment.iv_five = null;
            lockPinFragment.iv_six = null;
            lockPinFragment.iv_seven = null;
            lockPinFragment.iv_eight = null;
            lockPinFragment.iv_nine = null;
            lockPinFragment.iv_zero = null;
            lockPinFragment.iv_clear = null;
            lockPinFragment.iv_dot_1 = null;
            lockPinFragment.iv_dot_2 = null;
            lockPinFragment.iv_dot_3 = null;
            lockPinFragment.iv_dot_4 = null;
            return;
        }
        // Reached only when target is null, that is, after an earlier unbind().
        throw new IllegalStateException("Bindings already cleared.");
    }
}
