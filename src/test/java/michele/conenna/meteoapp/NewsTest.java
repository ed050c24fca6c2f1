/*
 * Exercises the news flow of the main activity under Robolectric. finishedJob sends a real POST to
 * the local feed server with OkHttp and packs the reply into an httpjob. The tests hand that job
 * to the activity's web-service object through _jobdone, as a completed download would arrive.
 * withNews uses this to start main with its news strip already filled. The tests then check the
 * strip's panels and dots, the article viewer sliding in and out, push messages passing through
 * the messaging receiver and service, and the empty strip left by an error answer. Static state in
 * starter and utility is read after each step, so the assertions depend on the order in which jobs
 * are delivered.
 */
package michele.conenna.meteoapp;

import static michele.conenna.meteoapp.MainTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import com.github.MaterialIconView;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.FeedServer;

public class NewsTest extends AppTestBase {
    /** A job of clwebservice's that has ended with the stand-in's answer to a POST of these parameters. */
    static httpjob finishedJob(main m, String ws, String body) throws Exception {
        httpjob job = new httpjob();
        // The job is initialised on the activity's BA with m._ws as its owner. It is then given
        // the web service's POST call mode, so it looks like a job m._ws would have sent itself.
        job._initialize(m.activityBA, ws, m._ws);
        job._callmode = m._ws._call_mode_post;
        // The whole parameter list travels as the single string body=<json> with a null media
        // type. Try-with-resources closes the response once its bytes have been read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(FeedServer.NEWS_SITE + "/ws")
                .post(RequestBody.create("body=" + body, null)).build()).execute()) {
            // A non-2xx status marks the job failed and turns the reply bytes, read as UTF-8, into
            // its error message. A success leaves the message empty.
            job._success = r.isSuccessful();
            job._response = r.body().bytes();
            job._errormessage = job._success ? "" : new String(job._response, "UTF-8");
        }
        return job;
    }

    static main withNews() throws Exception {
        main m = startMain();
        // The parameters are a JSON array of Name/Value pairs in which WS names the call. The
        // tests below count on the LASTNEWSAPP answer holding five items.
        m._ws._jobdone(finishedJob(m, "LASTNEWSAPP", "[{\"Name\":\"WS\",\"Value\":\"LASTNEWSAPP\"}]"));
        return m;
    }

    static WebView articleWebView(main m) {
        return m._articolo._webview.getObject();
    }

    @Test
    public void aFinishedNewsJobBuildsTheStripAndAForecastJobFillsTheStartersForecast() throws Exception {
        main m = withNews();
        // The starter's shared item list and the strip's panel count must agree. The first panel
        // carries the item id 7 as its tag, along with its title text.
        assertEquals(5, starter._itemlist.getSize());
        assertEquals(5, m._notesview._getitemcount());
        ViewGroup first = (ViewGroup) m._notesview._itempanels.Get(0);
        assertEquals("7", first.getTag());
        assertEquals("Prima neve sul Vulture|", texts(first));
        // The picture is the first child of the panel's first child. It loads asynchronously,
        // which is why the check goes through await.
        ImageView picture = (ImageView) ((ViewGroup) first.getChildAt(0)).getChildAt(0);
        assertTrue(await(() -> hasPicture(picture)));
        // A FORECAST job for ID 8 fills starter._forecast and leaves the strip unchanged at five
        // items.
        m._ws._jobdone(finishedJob(m, "FORECAST", "[{\"Name\":\"WS\",\"Value\":\"FORECAST\"},{\"Name\":\"ID\",\"Value\":\"8\"}]"));
        assertEquals("819 m 819 40.6404 15.8056", starter._forecast.Altitude + " " + starter._forecast.AltitudeInt + " "
                + starter._forecast.Latitude + " " + starter._forecast.Longitude);
        assertEquals(5, m._notesview._getitemcount());
        // a GET call's parameters go into its query string, each value URL-encoded
        clwebservice ws = new clwebservice();
        ws._initialize(m.activityBA, main.getObject(), "WS");
        ws._putparam("Localita", "San Severo");
        ws._putparam("Q", "a&b=c");
        // A space becomes +, & becomes %26 and = becomes %3D, and the string is prefixed with ?.
        assertEquals("?Localita=San+Severo&Q=a%26b%3Dc", ws._buildquerystring());
    }

    @Test
    public void tappingANewsPanelSlidesInTheArticle() throws Exception {
        main m = withNews();
        ((View) m._notesview._itempanels.Get(1)).performClick();
        assertEquals("https://www.weather-news.example/newsfromapp.aspx?ID=6", shadowOf(articleWebView(m)).getLastLoadedUrl());
        assertEquals(m._pagewidth, m._articolo._contentpanel.getLeft());
        // the WebView reports the page finished: the viewer slides in; its back button slides it out
        shadowOf(articleWebView(m)).getWebViewClient().onPageFinished(articleWebView(m), shadowOf(articleWebView(m)).getLastLoadedUrl());
        // 400 ms of main-looper time lets the slide animation end before the panel's position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, m._articolo._contentpanel.getLeft());
        m._articolo._backbutton._button.getObject().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(m._pagewidth, m._articolo._contentpanel.getLeft());
    }

    @Test
    public void theStripShowsOneDotPerItemUnderItsPagesTheFilledOneFollowingThePage() throws Exception {
        // The current buffer is written before main starts, and the idle lets posted layout work
        // run before the dots panel is measured.
        write("BufferAttuale.txt", CURRENT);
        main m = withNews();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = m._notesview._dotspanel.getObject();
        assertTrue(dots.isShown());
        // The dots row sits 20 dip above the bottom of the strip's inner height, with one dot per
        // item.
        assertEquals(m._notesview._innerheight - Common.DipToCurrent(20), ((BALayout.LayoutParams) dots.getLayoutParams()).top);
        assertEquals(5, dots.getChildCount());
        // After moving to index 2, only that dot is black and the others are gray.
        m._notesview._setcurrentindex(2);
        assertEquals(Color.BLACK, ((MaterialIconView) dots.getChildAt(2)).getColor());
        assertEquals(Color.GRAY, ((MaterialIconView) dots.getChildAt(0)).getColor());
    }

    private static void push(Application app, Intent message) {
        // Clearing the started services first makes getNextStartedService return the request from
        // this push only. The service is built from that intent and run, and the idle lets its
        // posted work reach main.
        shadowOf(app).clearStartedServices();
        new firebasemessaging.firebasemessaging_BR().onReceive(app, message);
        Robolectric.buildService(firebasemessaging.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushMessageOpensItsArticlePostsANotificationAndBecomesTheLastMessageButNotWithoutIdart() throws Exception {
        main m = startMain();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message without idart loads no article and posts no notification.
        push(app, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Meteo").putExtra("body", "Senza articolo"));
        assertNull(shadowOf(articleWebView(m)).getLastLoadedUrl());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // With idart 7, the article URL carries ID=7 and the notification shows the title and body
        // and opens main. The message becomes the last one read by utility's getters, which accept
        // a null BA here.
        push(app, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("idart", "7").putExtra("title", "Meteo").putExtra("body", "Prima neve"));
        assertEquals("https://www.weather-news.example/newsfromapp.aspx?ID=7", shadowOf(articleWebView(m)).getLastLoadedUrl());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Meteo Prima neve", shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
        assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(7, utility._getmessageint(null, "idart"));
        assertEquals("Meteo", utility._getmessagestring(null, "title"));
    }

    @Test
    public void anErrorAnswerLeavesTheStripEmpty() throws Exception {
        main m = startMain();
        // An empty parameter array makes the server answer with an error status, so the job is
        // unsuccessful. Delivering it leaves no items and the strip's scroll view uninitialized.
        httpjob job = finishedJob(m, "LASTNEWSAPP", "[]");
        assertFalse(job._success);
        m._ws._jobdone(job);
        assertEquals(0, m._notesview._getitemcount());
        assertFalse(m._notesview._scrollview.IsInitialized());
    }
}
