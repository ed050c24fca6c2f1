/*
 * Checks clwebform end to end. The WebView is placed and loaded with the starting HTML, and
 * Android's page-finished and link callbacks are driven by hand through the shadow's client. A
 * remote load then posts form fields and waits for the page that comes back.
 */
package calnelia.clservices;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;

import michele.conenna.meteoapp.host;

public class clwebformTest extends HostTestBase {
    @Test
    public void loadsHtmlRaisesLinksAndPostsAFormThroughHttpjob() throws Exception {
        clwebform wf = new clwebform();
        wf._initialize(host.activityBA, host._root, "host", "wf", 10, 20, 300, 400, "<p>Attendere</p>");
        WebView wv = wf._wf.getObject();
        assertArrayEquals(new int[]{10, 20, 300, 400}, params(wv));
        assertEquals("<p>Attendere</p>", shadowOf(wv).getLastLoadDataWithBaseURL().data);
        // Android's part: the page ends loading, then the user follows a form link and an external one
        WebViewClient client = shadowOf(wv).getWebViewClient();
        client.onPageFinished(wv, "file:///android_asset/");
        // The query is split into fields and percent-decoded, %26 to '&' and %20 to a space, and a
        // field sent as citta is found when asked for as CITTA.
        assertTrue(client.shouldOverrideUrlLoading(wv, "file:///par?nome=Anna%26Bea&citta=Bari%20Vecchia"));
        assertEquals("Bari Vecchia", wf._getvalue("CITTA"));
        assertEquals("Anna&Bea", wf._getvalue("nome"));
        wf._setenableexternallinks(true);
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://www.weather-news.example/"));
        assertEquals("[wf_Loaded, wf_Raise, wf_RaiseExternalLink https://www.weather-news.example/]", host.events.toString());
        wf._loadhtmlfromremoteurl(standin.FeedServer.NEWS_SITE + "/ws", new String[]{"body=[{\"Name\":\"WS\",\"Value\":\"LASTNEWSAPP\"}]"}, true);
        // The post completes on another thread, so the looper runs until a fourth event arrives
        // after the three above.
        await(() -> host.events.size() == 4);
        assertEquals("wf_Done", host.events.get(3));
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("News"));
    }
}
