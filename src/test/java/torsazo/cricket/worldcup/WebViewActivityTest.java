/*
 * Checks that the web view runs JavaScript and loads the match-centre page, and that its client
 * reloads an http address as https. Also checks the share control sends the share text followed by
 * the store link.
 */
package torsazo.cricket.worldcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsMatchCentreRewritesHttpAndShares() {
        WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://assets-prothom.sportz.io/cricket/matchcentre.html?tab=matchcentre",
                shadow.getLastLoadedUrl());

        // The client reports the load as handled and loads the same address with http changed to
        // https; host, path and query stay the same.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.com/score?id=1"));
        assertEquals("https://example.com/score?id=1", shadow.getLastLoadedUrl());

        ((ViewGroup) webView.getParent()).getChildAt(1).performClick();
        // The web view's parent holds the share control as child 1; the started chooser carries
        // the share intent as EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_txt)
                        + "\nhttps://play.google.com/store/apps/details?id=torsazo.cricket.worldcup",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
