package michele.conenna.meteoapp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.objects.ServiceHelper;
import standin.FeedServer;

/** Base of the app's Robolectric tests: the stand-in servers run, and each test starts a new "process". */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final Class<?>[] MODULES = {main.class, starter.class, firebasemessaging.class,
            meteoappwidget2x2.class, meteoappwidget4x2.class, meteoappwidget4x3.class};

    @Before
    public void newProcess() throws Exception {
        FeedServer.start();
        // Robolectric keeps static fields between tests, Android would not keep them between processes
        for (Class<?> c : MODULES)
            for (java.lang.reflect.Field f : c.getDeclaredFields())
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                        && (f.getName().equals("processBA") || f.getName().equals("mostCurrent"))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.setBoolean(null, false);
        // nor the runtime's: the starter has not run, and nothing waits for it
        java.lang.reflect.Field ran = ServiceHelper.StarterHelper.class.getDeclaredField("starterRan");
        ran.setAccessible(true);
        ran.setBoolean(null, false);
        java.lang.reflect.Field waiting = ServiceHelper.StarterHelper.class.getDeclaredField("waiting");
        waiting.setAccessible(true);
        ((java.util.List<?>) waiting.get(null)).clear();
    }
}
