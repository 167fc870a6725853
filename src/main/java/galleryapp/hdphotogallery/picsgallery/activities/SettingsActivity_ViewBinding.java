/*
 * Attaches SettingsActivity's @BindView fields and @OnClick handlers to views in a source view
 * tree, and detaches them in unbind. The constructor looks up each id with the ButterKnife Utils
 * required-view helpers and assigns the seven fields. It also keeps the accent-color and
 * column-count rows so that unbind can clear their listeners. unbind nulls everything and works
 * once; a second call throws.
 */
package galleryapp.hdphotogallery.picsgallery.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.views.SettingBasic;
import galleryapp.hdphotogallery.picsgallery.views.SettingWithSwitchView;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  public SettingsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  public View accentColorView;

  public View columnsView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The
    // description string names the field in that error message.
    target.optionMaxBrightness = Utils.findRequiredViewAsType(source, R.id.option_max_brightness, "field 'optionMaxBrightness'", SettingWithSwitchView.class);
    target.optionOrientation = Utils.findRequiredViewAsType(source, R.id.option_picture_orientation, "field 'optionOrientation'", SettingWithSwitchView.class);
    target.optionDelayFullRes = Utils.findRequiredViewAsType(source, R.id.option_full_resolution, "field 'optionDelayFullRes'", SettingWithSwitchView.class);
    target.option_max_security = Utils.findRequiredViewAsType(source, R.id.option_max_security, "field 'option_max_security'", SwitchCompat.class);

    target.ln_setting = Utils.findRequiredViewAsType(source, R.id.ln_setting, "field 'ln_setting'", LinearLayout.class);
    target.rv_fm_pin = Utils.findRequiredViewAsType(source, R.id.rv_fm_pin, "field 'rv_fm_pin'", RelativeLayout.class);
      target.ll_privacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'll_privacy'", SettingBasic.class);
    view = Utils.findRequiredView(source, R.id.ll_accentColor, "method 'onChangeAccentColorClicked'");
    accentColorView = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread,
    // runs, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeAccentColorClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_n_columns, "method 'onChangeColumnsClicked'");
    columnsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeColumnsClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has already been nulled.
    SettingsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.optionMaxBrightness = null;
    target.optionOrientation = null;
    target.optionDelayFullRes = null;
    target.option_max_security = null;
    target.ln_setting = null;
    target.rv_fm_pin = null;
    target.ll_privacy = null;
    // Clearing the listeners drops the anonymous classes' references to the activity.
    accentColorView.setOnClickListener(null);
    accentColorView = null;
    columnsView.setOnClickListener(null);
    columnsView = null;
  }
}
