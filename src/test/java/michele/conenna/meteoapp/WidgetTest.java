package michele.conenna.meteoapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The home-screen widgets, started as Android starts them: broadcasts to their receivers, the refresh click, the alarm. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest extends AppTestBase {
    private static final String NOW = "01/01/2024 12.00;sereno.png;Sereno;18°;0.0 mm;65%;n;10 km/h";
    private static final String DAYS = "LUNEDI 01/01;5°;12°;sereno.png:MARTEDI 02/01;6°;13°;nuvoloso.png"
            + ":MERCOLEDI 03/01;7°;14°;pioggia.png:GIOVEDI 04/01;8°;15°;temporale.png:VENERDI 05/01;9°;16°;sereno.png";
    private static final Class<?>[] WIDGETS = {meteoappwidget2x2.class, meteoappwidget4x2.class, meteoappwidget4x3.class};
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager awm = AppWidgetManager.getInstance(app);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final File dir = app.getFilesDir();

    @Test
    public void widget2x2() throws Exception {
        updateRefreshDisable(meteoappwidget2x2.class);
    }

    @Test
    public void widget4x2ShowsWindToo() throws Exception {
        View v = updateRefreshDisable(meteoappwidget4x2.class);
        assertEquals(read("BufferAttuale.txt").split(":")[0].split(";")[7], text(v, R.id.lbKph));
    }

    @Test
    public void widget4x3ShowsFourDaysAndRefreshRewritesThem() throws Exception {
        View v = updateRefreshDisable(meteoappwidget4x3.class);
        String[] days = read("Buffer7Giorni.txt").split(":");
        for (int d = 0; d < 4; d++) {
            String[] f = days[d].split(";");
            assertEquals(f[0].substring(0, 3), text(v, id("lbDP" + (d + 1))));
            assertEquals(f[2], text(v, id("lbP" + (d + 1))));
        }
    }

    /** Elapsed-time label of each widget, from the buffer's modification time, at the edges of its units. */
    @Test
    public void elapsedTimeTextAtUnitEdges() throws Exception {
        // ages in ms; those just under an edge keep 0.4 s of margin for the time the start takes (rounded to seconds)
        long[] ages = {58_600, 60_000, 3_598_600, 3_600_000, 86_398_600, 86_400_000};
        String[] texts = {"59 secondi fa", "1 minuti fa", "59 minuti fa", "1 ore fa", "23 ore fa", "1 giorni fa"};
        for (Class<?> w : WIDGETS) {
            View v = place(w, null);
            for (int i = 0; i < ages.length; i++) {
                assertTrue(new File(dir, "BufferAttuale.txt").setLastModified(System.currentTimeMillis() - ages[i]));
                v = tick(w);
                assertTrue(w + " " + text(v, R.id.lbAgg), text(v, R.id.lbAgg).endsWith(": " + texts[i]));
            }
        }
    }

    /**
     * conf.txt line 3: option 7 (0 minutes) schedules no tick and downloads on the next widget update;
     * option 0 (30 minutes) only relabels on 30 minute ticks with the buffer unchanged, the 31st downloads.
     * A download shows as a start that leaves the widget unredrawn (until its jobs end).
     */
    @Test
    public void refreshChoiceAtItsEdges() throws Exception {
        for (Class<?> w : WIDGETS) {
            TextView agg = place(w, "7").findViewById(R.id.lbAgg);
            assertNull(w.getName(), alarmOf(w));
            agg.setText("-");
            broadcast(w, AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            assertEquals(w.getName(), "-", agg.getText());
            awaitChanged(w);
        }
        for (Class<?> w : WIDGETS) {
            TextView agg = place(w, "0").findViewById(R.id.lbAgg);
            for (int t = 1; t <= 31; t++) {
                agg.setText("-");
                tick(w);
                assertEquals(w + " tick " + t, t == 31, agg.getText().equals("-"));
            }
            awaitChanged(w);
        }
    }

    /** After a reboot: the update, and later the alarm in another new process, start the starter and then show the buffers. */
    @Test
    public void inANewProcessTheUpdateAndTheAlarmWaitForTheStarter() throws Exception {
        Class<?> w = meteoappwidget2x2.class;
        files(null);
        shadowOf(awm).bindAppWidgetId(1, provider(w));
        assertShows(broadcast(w, AppWidgetManager.ACTION_APPWIDGET_UPDATE), NOW);
        newProcess();
        for (int id : new int[] {R.id.lbCity, R.id.lbRain, R.id.lbUR, R.id.lbAgg})
            ((TextView) view().findViewById(id)).setText("-");
        assertShows(tick(w), NOW);
    }

    /**
     * Each widget, updated and laid out at the minimum size of its provider info (as the home screen places it),
     * shows every view with an id inside its bounds, each picture with one, and its refresh view takes a tap.
     */
    @Test
    public void widgetsShowEveryViewAtTheirMinimumSize() throws Exception {
        for (Class<?> w : WIDGETS) {
            View v = place(w, null);
            XmlResourceParser x = app.getPackageManager().getReceiverInfo(provider(w), PackageManager.GET_META_DATA)
                    .loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            while (x.next() != XmlResourceParser.START_TAG) ;
            TypedArray a = app.obtainStyledAttributes(Xml.asAttributeSet(x), new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
            Rect cell = new Rect(0, 0, a.getDimensionPixelSize(0, 0), a.getDimensionPixelSize(1, 0));
            FrameLayout home = new FrameLayout(app);
            home.addView(v, cell.width(), cell.height());
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(home);
            ShadowLooper.idleMainLooper();
            List<View> all = new ArrayList<>(List.of(v));
            for (int i = 0; i < all.size(); i++) {
                View c = all.get(i);
                if (c instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) c).getChildCount(); k++) all.add(((ViewGroup) c).getChildAt(k));
                if (c.getId() == View.NO_ID) continue;
                Rect r = new Rect(0, 0, c.getWidth(), c.getHeight());
                home.offsetDescendantRectToMyCoords(c, r);
                boolean shown = c.isShown() && !r.isEmpty() && cell.contains(r) && (!(c instanceof ImageView) || ((ImageView) c).getDrawable() != null);
                assertTrue(w.getSimpleName() + " " + app.getResources().getResourceEntryName(c.getId()) + " " + r + " in " + cell, shown);
            }
            assertTrue(v.findViewById(R.id.IVRefresh).performClick());
        }
    }

    /** Places the widget, updates it from the buffers, refreshes it from the stand-in by a click, then disables it. */
    private View updateRefreshDisable(Class<?> w) throws Exception {
        View v = place(w, null);
        assertShows(v, NOW);
        long ahead = alarmOf(w).triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 50_000 && ahead <= 60_000);
        v.findViewById(R.id.IVRefresh).performClick();
        run(w);
        String now = awaitChanged(w);
        v = view();
        assertShows(v, now);
        broadcast(w, AppWidgetManager.ACTION_APPWIDGET_DISABLED);
        assertNull(alarmOf(w));
        assertEquals(w.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        return v;
    }

    /** As the app leaves things after picking Bari (id 1) and showing its weather, with the starter running; then the widget is placed. */
    private View place(Class<?> w, String refreshChoice) throws Exception {
        files(refreshChoice);
        Robolectric.buildService(starter.class).create();
        shadowOf(awm).bindAppWidgetId(1, provider(w));
        return broadcast(w, AppWidgetManager.ACTION_APPWIDGET_UPDATE);
    }

    private void files(String refreshChoice) throws Exception {
        write("CurrentID.txt", "1");
        write("CurrentCity.txt", "Bari");
        write("BufferAttuale.txt", NOW);
        write("Buffer7Giorni.txt", DAYS);
        if (refreshChoice != null) write("conf.txt", "a\nb\nc\n" + refreshChoice + "\n");
    }

    private ComponentName provider(Class<?> w) {
        return new ComponentName(app, w.getName() + "$" + w.getSimpleName() + "_BR");
    }

    private View broadcast(Class<?> w, String action) {
        app.sendBroadcast(new Intent(action).setComponent(provider(w)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
        return run(w);
    }

    /** The minute alarm goes off. */
    private View tick(Class<?> w) {
        alarms.fireAlarm(alarmOf(w));
        return run(w);
    }

    private ShadowAlarmManager.ScheduledAlarm alarmOf(Class<?> w) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(w.getName())) return a;
        return null;
    }

    /**
     * Android runs the widget's service, and the starter where it is asked for, for each start asked of it (the
     * other widgets' receivers also get the broadcasts: ignored). What the start posts to the main looper (the HTTP
     * jobs) waits for the next idle.
     */
    private View run(Class<?> w) {
        ShadowLooper.idleMainLooper();
        for (Intent in; (in = shadowOf(app).getNextStartedService()) != null; )
            for (Class<?> c : new Class<?>[] {w, starter.class})
                if (in.getComponent().getClassName().equals(c.getName()))
                    Robolectric.buildService((Class<android.app.Service>) c, in).create().get().onStartCommand(in, 0, 0);
        return view();
    }

    private View view() {
        return shadowOf(awm).getViewFor(1);
    }

    /** Waits (bounded) for the HTTP jobs to rewrite the buffers that the widget keeps; returns the new current-conditions buffer. */
    private String awaitChanged(Class<?> w) throws Exception {
        boolean days = w == meteoappwidget4x3.class;
        for (int i = 0; i < 400 && (read("BufferAttuale.txt").equals(NOW) || days && read("Buffer7Giorni.txt").equals(DAYS)); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNotEquals(NOW, read("BufferAttuale.txt"));
        if (days) assertNotEquals(DAYS, read("Buffer7Giorni.txt"));
        return read("BufferAttuale.txt");
    }

    /** Place, temperature picture, rain and humidity of the buffer's first record. */
    private void assertShows(View v, String buffer) throws Exception {
        String[] f = buffer.split(":")[0].split(";");
        assertEquals("Bari", text(v, R.id.lbCity));
        Bitmap temp = ((BitmapDrawable) ((ImageView) v.findViewById(R.id.IVTemp)).getDrawable()).getBitmap();
        assertTrue(temp.sameAs((Bitmap) modprevisioni.renderTextBitmap(starter.processBA, f[3]).getObject()));
        assertEquals(f[4], text(v, R.id.lbRain));
        assertEquals(f[5], text(v, R.id.lbUR));
        assertTrue(text(v, R.id.lbAgg).endsWith(" secondi fa"));
    }

    private static int id(String name) throws Exception {
        return R.id.class.getField(name).getInt(null);
    }

    private static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
    }
}
