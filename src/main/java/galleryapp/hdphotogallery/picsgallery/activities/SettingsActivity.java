/*
 * Hosts the settings screen. onCreate paints a white status bar, inflates the layout, starts a
 * banner ad, binds views through ButterKnife, and wires the toolbar, the privacy row and the
 * security switch. The switch mirrors LockStateChecker.isLockEnabled on create and again in
 * onAttachedToWindow. Turning it on opens SecurityActivity. Turning it off shows a PIN or pattern
 * fragment in fm_pin, chosen by the length of the stored newpattern string. The accent-color and
 * column-count rows open dialogs, and onDestroy releases the ad and the bindings.
 */
package galleryapp.hdphotogallery.picsgallery.activities;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import galleryapp.hdphotogallery.picsgallery.Activity.Privacy_policy;
import galleryapp.hdphotogallery.picsgallery.Lock.LockPinFragment;
import galleryapp.hdphotogallery.picsgallery.R;
import galleryapp.hdphotogallery.picsgallery.views.SettingBasic;
import galleryapp.hdphotogallery.picsgallery.views.SettingWithSwitchView;

import gallery.app.core.lock.LockStateChecker;
import gallery.app.core.lock.PatternFragment;
import gallery.app.core.ui.base.BaseActivity;
import gallery.app.core.ui.base.ThemeHelper;
import gallery.app.core.ui.base.Themed;
import gallery.app.core.ui.dialog.AccentColorDialog;
import gallery.app.core.ui.dialog.ColumnCountDialog;
import gallery.app.core.util.settings.SettingsStore;

public class SettingsActivity extends BaseActivity implements Themed {

    /**
     * Static, so it outlives any single instance for the life of the process. This class only ever
     * sets it to true.
     */
    public static boolean pinFlowActive = false;
    @BindView(R.id.option_picture_orientation)
    public SettingWithSwitchView optionOrientation;
    @BindView(R.id.option_full_resolution)
    public SettingWithSwitchView optionDelayFullRes;
    @BindView(R.id.option_max_brightness)
    public SettingWithSwitchView optionMaxBrightness;
    @BindView(R.id.option_max_security)
    public SwitchCompat option_max_security;
    @BindView(R.id.rv_fm_pin)
    public RelativeLayout rv_fm_pin;
    @BindView(R.id.ll_privacy)
    public SettingBasic ll_privacy;
    @BindView(R.id.ln_setting)
    public LinearLayout ln_setting;
    /**
     * Not a ButterKnife field; it is assigned by findViewById in onCreate.
     */
    public Toolbar toolbar;
    public Unbinder unbinder;
    public LockStateChecker lockManager;
    public FrameLayout bannerContainer;
    public AdView adView;
    /**
     * Static entry point that the privacy row's listener calls; it simply forwards to
     * startPrivacyPolicy.
     */
    public static void openPrivacyPolicy(SettingsActivity settingsActivity) {
        settingsActivity.startPrivacyPolicy();
    }

    public final void startPrivacyPolicy() {
        Intent intent = new Intent(SettingsActivity.this, Privacy_policy.class);
        startActivity(intent);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @SuppressLint("NewApi")
    @Override
    public void updateUiElements() {
        super.updateUiElements();
        // Fixed resource colors, so changing the accent color never alters the background, toolbar
        // or status bar here.
        findViewById(R.id.setting_background).setBackgroundColor(getResources().getColor(R.color.accent_white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.accent_white));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.accent_white));
        toolbar.setTitleTextColor(getResources().getColor(R.color.accent_black));
        applyTitle(getString(R.string.settings));
    }

    @Override
    public void refreshTheme(ThemeHelper colors) {
        // Tints only the security switch with the accent color and logs the raw int at error
        // level.
        colors.setSwitchColor(option_max_security, colors.getAccentColor());

        Log.e("color",""+colors.getAccentColor());

    }

    @OnClick(R.id.ll_accentColor)
    public void onChangeAccentColorClicked(View view) {
        new AccentColorDialog(this).show(R.string.accent_color, new AccentColorDialog.OnColorChosenListener() {
            @Override
            public void onColorChosen(int accentColor) {
                // Stores the chosen color under the key from R.string.preference_accent_color
                // before the theme refresh and the UI repaint run.
                SettingsStore.putInt(getString(R.string.preference_accent_color), accentColor);
                updateTheme();
                updateUiElements();
            }
        }, getAccentColor());
    }

    @OnClick(R.id.ll_n_columns)
    public void onChangeColumnsClicked(View view) {
        new ColumnCountDialog(this).show();
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = SettingsActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.accent_white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Inflation must come before the findViewById calls and ButterKnife.bind below.
        setContentView(R.layout.activity_settings);


        bannerContainer =  findViewById(R.id.fl_setting_banner);
        // The AdView is built in code and needs its unit id set before loadAds calls loadAd.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));

        bannerContainer.addView(adView);
        loadAds();

        // Created before the switch is initialised below, because its checked state is read from
        // isLockEnabled.
        lockManager = new LockStateChecker(SettingsActivity.this);

        // Binds after setContentView; a missing required id makes bind throw here rather than fail
        // later.
        unbinder = ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy(SettingsActivity.this);
            }
        });
        // The listener reads the saved pattern on each change, so a lock set from this screen's
        // security chooser is asked for when the switch is turned off.
        final SharedPreferences sb = getSharedPreferences("lock_prefs", MODE_PRIVATE);
        getSharedPreferences("passwordsetornot", MODE_PRIVATE);

        sb.getBoolean("password", false);
        // The switch is set before its listener is attached, so this initial state never launches
        // SecurityActivity or a lock fragment.
        if (lockManager.isLockEnabled()) {
            option_max_security.setChecked(true);
        } else {
            option_max_security.setChecked(false);
        }

        // CompoundButton notifies only on an actual state change. The same setChecked in
        // onAttachedToWindow therefore fires this listener only if the lock state changed since
        // onCreate.
        option_max_security.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turned on, the switch stays on while SecurityActivity sets the lock up.
                if (isChecked) {
                    Intent intent = new Intent(getApplicationContext(), SecurityActivity.class);
                    startActivity(intent);
                }
                else {
                    // Length picks the flow, and the PIN test comes first. "1234" (length 4) shows
                    // the PIN fragment, while lengths 3, 5 or more show the pattern fragment. An
                    // empty string or length 2 keeps the settings list.
                    String savedPattern = sb.getString("newpattern", "");
                    if (savedPattern.length() == 4) {
                        pinFlowActive = true;
                        showPinLock();

                        // Hides the settings list and reveals the fragment container so the lock
                        // fragment fills the screen.
                        ln_setting.setVisibility(View.GONE);
                        rv_fm_pin.setVisibility(View.VISIBLE);
                    } else if (savedPattern.length() >= 3) {
                        pinFlowActive = true;
                        showPatternLock();

                        ln_setting.setVisibility(View.GONE);
                        rv_fm_pin.setVisibility(View.VISIBLE);
                    } else {
                        // No usable stored lock: the list stays visible, no fragment is shown and
                        // the switch remains off.
                        ln_setting.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Converts the screen width from pixels to dp, for example 1080 px at density 3.0 gives 360.
     * It then asks for an anchored adaptive banner of that width for the current orientation.
     */
    public final AdSize createAdSize() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mDisplay.getMetrics(mDisplayMetrics);
        int mDeviceWidth = (int) (mDisplayMetrics.widthPixels / mDisplayMetrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, mDeviceWidth);

    }

    /**
     * The size is set on the AdView before loadAd, since the request is issued with the view's
     * size.
     */
    public final void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize mAdSize = createAdSize();
        adView.setAdSize(mAdSize);
        adView.loadAd(adRequest);
    }

    /**
     * Replaces whatever fm_pin holds and adds the transaction to the back stack, so Back pops the
     * fragment first. It uses the platform FragmentManager, so PatternFragment must be a platform
     * Fragment.
     */
    public void showPatternLock() {
        PatternFragment pinFrag = new PatternFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fm_pin, pinFrag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same transaction as showPatternLock but with LockPinFragment; both target the same fm_pin
     * container.
     */
    public void showPinLock() {
        LockPinFragment pinFrag = new LockPinFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fm_pin, pinFrag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Re-syncs the switch once the window is attached, then applies the accent tint through
        // refreshTheme.
        if (lockManager.isLockEnabled()) {
            option_max_security.setChecked(true);
        } else {
            option_max_security.setChecked(false);
        }

        refreshTheme(getThemeHelper());
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Runs after super, so the value is set even when super only pops a lock fragment off the
        // back stack instead of finishing.
        MainActivity.currentViewMode = "album";
    }

    @Override
    public void onDestroy() {
        // Destroys the ad and unbinds before super. After unbind the bound fields are null, and a
        // second unbind would throw.
        adView.destroy();
        unbinder.unbind();
        super.onDestroy();

    }
}
