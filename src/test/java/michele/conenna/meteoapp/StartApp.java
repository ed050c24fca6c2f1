package michele.conenna.meteoapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.FeedServer;

/**
 * Starts the app the way Android does, with Robolectric as the host: `mvn -q test -Dtest=StartApp`
 * (not part of the test run). -Dplace=<name> picks another place than Bari.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        FeedServer.start();
        main activity = Robolectric.buildActivity(main.class).setup().get();
        // the launcher's setting, after the process globals: the web service is the stand-in's (the app's own address is hidden)
        general._dataurl = FeedServer.NEWS_SITE + "/ws";
        // Android creates the service that main asked for: the starter, whose create main's create waits for
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(starter.class, asked).create().startCommand(0, 1);
        run(3);
        // the user types a place in the search box and taps the first suggestion
        main.mostCurrent._search._searchbox.setText(System.getProperty("place", "Bari"));
        ListView suggestions = main.mostCurrent._search._suggestionlist.getObject();
        run(1);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        run(3);
        View screen = activity.getWindow().getDecorView();
        System.out.println("---- the screen shows:");
        print(screen, false);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screenshot: target/screen.png");
        // the user taps the second tab
        View bar = main.mostCurrent._tabs._pnl.getObject();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        run(1);
        System.out.println("---- after a tap on \"7 Giorni\" the screen shows:");
        print(screen, false);
    }

    /** Lets the main looper run (and its clock go on) while the answers of the stand-in come in. */
    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The texts of the views on the screen, and of the rows of its lists that are reached by scrolling. */
    private static void print(View v, boolean inList) {
        if (!v.isShown() || !inList && !v.getGlobalVisibleRect(new Rect()))
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), inList || v instanceof ScrollView);
    }
}
