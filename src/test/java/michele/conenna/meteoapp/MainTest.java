/*
 * Drives the app's main activity with Robolectric. startMain plays the launcher, then starts the
 * service that main asked for; files written first into the app's files directory set what the
 * pages show. The tests check that main builds nothing until the starter has run, and that the
 * buffer files appear on the current and forecast pages, switched by the tab bar. They also check
 * that the web cam row loads the picture of the place saved in CurrentID.txt. Helpers read view
 * text trees and run the main looper while other threads answer.
 */
package michele.conenna.meteoapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainTest extends AppTestBase {
    /**
     * One slot's fields after its label; CURRENT joins a header and four labelled slots with ':',
     * and the afternoon slot adds a trailing note.
     */
    static final String SLOT = ";9°;14°;sereno.png;0.0 mm;70%;n;6 km/h";
    static final String CURRENT = "14/11/2024 10.00;nuvoloso.png;Nuvoloso;16°;0.4 mm;72%;so;11 km/h:NOTTE" + SLOT
            + ":MATTINA" + SLOT + ":POMERIGGIO" + SLOT + ";Sereno, vento da Nord 6 km/h:SERA" + SLOT;
    /**
     * Two days; the forecast page shows each day's second temperature before its first.
     */
    static final String DAYS = "GIOVEDI 14/11;9°;17°;sereno.png;0.0 mm;70%;n;6 km/h:VENERDI 15/11;8°;15°;pioggia.png;4.0 mm;88%;s;20 km/h";

    /** The launcher's part: main (created, started, resumed), then Android creates the starter that it asked for. */
    static main startMain() {
        Robolectric.buildActivity(main.class).setup();
        // The service is built with the very intent main started, so create and startCommand run
        // as Android would run them for that request.
        Robolectric.buildService(starter.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // Runs what was posted to the main thread meanwhile, before main is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.mostCurrent;
    }

    static void write(String name, String text) throws Exception {
        // The pages show what is written here, so a test writes its buffer files before main
        // starts.
        Files.write(RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve(name), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(String name) {
        Path p = RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve(name);
        try {
            // Gives null for a missing file, so a caller can tell it apart from an empty one.
            return Files.exists(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8) : null;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    static boolean await(BooleanSupplier condition) throws Exception {
        // At most 100 rounds, each moving the looper's clock on 100 ms and sleeping 50 ms of real
        // time, so the wait ends after about 5 s even if the condition never holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The texts of the TextViews under v, joined by "|". */
    static String texts(View v) {
        // Any TextView, a Button included, ends the walk; only groups are searched further.
        if (v instanceof TextView)
            return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static boolean hasPicture(ImageView iv) {
        return iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap() != null;
    }

    @Test
    public void mainLaunchedAloneAsksForTheStarterAndCreatesOnceItHasRun() throws Exception {
        main m = Robolectric.buildActivity(main.class).setup().get();
        // Before the starter has run, main's layout is still empty.
        assertEquals(0, m.layout.getChildCount());
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(starter.class.getName(), asked.getComponent().getClassName());
        Robolectric.buildService(starter.class, asked).create().startCommand(0, 1);
        // Activity_Create has built the pages; Activity_Resume, after it, started the starter's GPS
        assertTrue(m.layout.getChildCount() > 0 && m._pnlmenu.getObject().getChildCount() > 0);
        LocationManager lm = (LocationManager) m.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void mainShowsTheBufferFilesOnItsPagesSwitchedByTheTabBar() throws Exception {
        write("BufferAttuale.txt", CURRENT);
        write("Buffer7Giorni.txt", DAYS);
        main m = startMain();
        String current = texts(m._pnlcurrent.getObject());
        for (String s : new String[] {"SITUAZIONE ATTUALE|", "Nuvoloso|", "16°|", "Sereno, vento da Nord 6 km/h|", "POMERIGGIO|14°|"})
            assertTrue(s + " in " + current, current.contains(s));
        assertTrue(m._pnlcurrent.getVisible() && !m._pnlforecast.getVisible() && !m._pnlmenu.getVisible());
        assertTrue(texts(m._pnlforecast.getObject()).contains("GIOVEDI 14/11|17°|9°|0.0 mm|70%|6 km/h|VENERDI 15/11|15°|8°|4.0 mm|"));
        // a tap on the second tab of the bar shows the seven days, the third the menu
        View bar = m._tabs._pnl.getObject();
        // The bar holds three tabs, so the middle of its width falls in the second tab and five
        // sixths of it in the third.
        tap(bar, bar.getWidth() / 2f);
        assertTrue(m._pnlforecast.getVisible() && !m._pnlcurrent.getVisible());
        tap(bar, bar.getWidth() * 5 / 6f);
        assertTrue(m._pnlmenu.getVisible() && texts(m._pnlmenu.getObject()).contains("Web Cam Puglia e Basilicata|"));
    }

    @Test
    public void theWebCamRowShowsTheChosenPlacesPicture() throws Exception {
        // The place id 3 set here is the one that appears in the web cam URL below.
        write("CurrentID.txt", "3");
        main m = startMain();
        View row = m._pnlmenu.getObject().getChildAt(0);
        row.performClick();
        assertEquals("https://www.weather-news.example/webcam/3.png", m._webcam._imageurl);
        assertTrue(m._pnlwebcam.getVisible() && !m._pnlmenu.getVisible());
        // The picture downloads on another thread, so the looper runs until the image view holds a
        // bitmap.
        assertTrue(await(() -> hasPicture(m._webcam._mimageview.getObject())));
        // added through its add-view method, the picture's panel stands in the given panel
        climagewebview img = new climagewebview();
        img._initialize(m.activityBA, main.getObject(), m._webcam._imageurl, m._webcam._cachedir, false, 0);
        img._addview(m._pnlwebcam, 0, 0, 100, 75);
        assertSame(m._pnlwebcam.getObject(), img._getpanelview().getObject().getParent());
    }

    private static void tap(View v, float x) {
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP at mid height is enough for the tab bar, with no ACTION_DOWN before it.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
    }
}
