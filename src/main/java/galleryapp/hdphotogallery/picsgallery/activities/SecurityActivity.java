/*
 * Lets the user pick a PIN lock or a pattern lock. onCreate forces a white status bar with dark
 * icons, inflates the layout, assigns rootLayout and toolbar, and attaches row clicks that open
 * PinActivity or PatternActivity. updateUiElements overrides the BaseActivity hook to repaint the
 * toolbar, status bar, root and card. It reads toolbar and rootLayout, so it depends on onCreate
 * having assigned them first.
 */
package galleryapp.hdphotogallery.picsgallery.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import galleryapp.hdphotogallery.picsgallery.Lock.PatternActivity;
import galleryapp.hdphotogallery.picsgallery.Lock.PinActivity;
import galleryapp.hdphotogallery.picsgallery.R;

import gallery.app.core.ui.base.BaseActivity;

public class SecurityActivity extends BaseActivity {
    /**
     * Both fields stay null until onCreate's findViewById calls run.
     */
    public Toolbar toolbar;
    public LinearLayout rootLayout;

    @Override
    @SuppressLint("NewApi")
    public void updateUiElements() {
        super.updateUiElements();
        applyTitle(getString(R.string.security));

        // The toolbar and status bar use fixed color resources, so they stay white whatever the
        // theme. The root and card take their colors from the BaseActivity getters.
        toolbar.setBackgroundColor(getResources().getColor(R.color.accent_white));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.accent_white));
        toolbar.setTitleTextColor(getResources().getColor(R.color.accent_black));
        rootLayout.setBackgroundColor(getBackgroundColor());
        CardView securityCard = findViewById(R.id.security_dialog_card);
        securityCard.setCardBackgroundColor(getCardBackgroundColor());

    }

    /**
     * Needs toolbar assigned first. The back arrow calls onBackPressed, so the arrow and the
     * system Back key behave the same.
     */
    public final void setupToolbar() {

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = SecurityActivity.this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.accent_white));
        // Makes the status bar icons dark so they stay visible on the white bar.
        // setSystemUiVisibility replaces the whole flag set with this single flag.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Must come before the findViewById calls below, which need the inflated layout.
        setContentView(R.layout.activity_security);
        rootLayout = findViewById(R.id.root);
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        // Each tap starts a new activity on top of this one, so finishing it returns the user
        // here.
        findViewById(R.id.ll_active_security_pin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecurityActivity.this, PinActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_active_security_pattern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecurityActivity.this, PatternActivity.class);
                startActivity(intent);

            }
        });
    }
}
