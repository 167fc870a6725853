/*
 * Displays a privacy policy page. onCreate inflates the layout, calls setupViews and then paints
 * the status bar black. setupViews makes the toolbar's up button finish the screen with RESULT_OK,
 * and it fills the WebView from one of two local strings, chosen by isNetworkAvailable. Both
 * branches render an in-memory string through loadData, so opening the page loads no remote URL.
 * Only the online branch installs UrlLoadingWebViewClient and enables JavaScript.
 */
package galleryapp.hdphotogallery.picsgallery.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import galleryapp.hdphotogallery.picsgallery.R;

/**
 * Shows the policy from a bundled string resource when offline, or the policyHtml text in the
 * WebView when a network is present.
 */
public class Privacy_policy extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * HTML fragment that loadData renders as-is with a UTF-8 text/html MIME type, so any edit must
     * stay valid HTML markup.
     */
    public String policyHtml = "<h3>Privacy Police</h3>\n" +
            "<p>Gallery</p>\n" +
            "\n" +
            "<p>To notify you about changes to our Service.\n" +
            "\n" +
            "If you are located outside India and choose to provide information to us, please note that we transfer the data, including Personal Data, to India and process it there.\n" +
            "\n" +
            "Your consent to this Privacy Policy followed by your submission of such information represents your agreement to that transfer.\n" +
            "\n" +
            "We will take all steps reasonably necessary to ensure that your data is treated securely and in accordance with this Privacy Policy and no transfer of your Personal Data will take place to an organization or a country unless there are adequate controls in place including the security of your data and other personal information.</p><h3>Security Of Data</h3>\n" +
            "<p>The security of your data is important to us, but remember that no method of transmission over the Internet, or method of electronic storage is 100% secure. While we strive to use commercially acceptable means to protect your Personal Data, we cannot guarantee its absolute security.></p>";
    /**
     * Sets up the toolbar with its up button and fills the WebView.
     */
    public void setupViews(){


        // view the toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls must stay below it or they dereference null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Privacy Policy");
        // listen the nav (up) button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result reaches only a caller that started this screen for a result;
                // SettingsActivity opens it with plain startActivity.
                setResult(RESULT_OK);
                finish();
            }
        });

        WebView myWebView = findViewById(R.id.PrivacyWebView);
        // The flag only picks which local string is shown; neither branch fetches the policy from
        // the network.
        boolean isOnline = isNetworkAvailable();

        myWebView.setVisibility(View.VISIBLE);

        if (!isOnline) {
            // Offline branch: renders the bundled string resource with the default WebViewClient.
            myWebView.loadData(getResources().getString(R.string.privacy_policy_content), "text/html; charset=utf-8", "UTF-8");

        }  else {

            // Online branch: link taps inside the page are routed through UrlLoadingWebViewClient,
            // which loads them in this same view.
            myWebView.setWebViewClient(new UrlLoadingWebViewClient());
            myWebView.getSettings().setJavaScriptEnabled(true);
              myWebView.loadData(policyHtml, "text/html; charset=utf-8", "UTF-8");

        }
    }
    /**
     * Returns true whenever any active network is reported, without checking isConnected, and
     * returns false only when getActiveNetworkInfo gives null.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // setupViews looks views up by id, so it must run after setContentView has inflated the
        // layout.
        setupViews();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the SDK_INT guard around it.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    /**
     * Returning true from shouldOverrideUrlLoading tells the WebView the app handled the URL, and
     * the app handles it by loading it into the same view. An inner class, so it holds a reference
     * to the activity.
     */
    public class UrlLoadingWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request_url) {
            view.loadUrl(request_url);
            return true;
        }
    }
}
