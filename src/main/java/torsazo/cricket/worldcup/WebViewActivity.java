/*
 * Shows a banner ad and a JavaScript-enabled WebView that loads a fixed match page. Its
 * WebViewClient rewrites any http link to https before loading, and sharebtnActivity builds the
 * same share message as the dashboard's share item.
 */
package torsazo.cricket.worldcup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class WebViewActivity extends AppCompatActivity {

    private AdView adView;
    WebView webView;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on before the first loadUrl, so the page's scripts run from the
        // start.
        webSettings.setJavaScriptEnabled(true);

        webView.loadUrl("https://assets-prothom.sportz.io/cricket/matchcentre.html?tab=matchcentre");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // For http the URL is reloaded with only the scheme changed, keeping host, path
                // and query, and true tells the WebView the navigation is handled.
                if ("http".equalsIgnoreCase(uri.getScheme())) {
                    view.loadUrl(uri.buildUpon().scheme("https").build().toString());
                    return true;
                }
                // Any other scheme is passed to loadUrl here, and false also lets the WebView go
                // on with the same URL.
                view.loadUrl(url);
                return false;
            }
        });
    }

    /**
     * Takes a View so it matches the click-handler signature; the share text plus store link go
     * out through a chooser.
     */
    public void sharebtnActivity(View view) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        String shareBody = getString(R.string.share_txt);
        String shareMsg = "Install App " + getString(R.string.app_name);
        String shareLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        share.putExtra(Intent.EXTRA_SUBJECT, shareMsg);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + shareLink);
        startActivity(Intent.createChooser(share, "Share using"));
    }

}
