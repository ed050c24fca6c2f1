// Stand-in for the B4A runtime's ServiceHelper: a small replacement written from this project's callers.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/** Per-service helper, created in each service's onCreate. */
public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    /** Services are started as plain (background) services, so this only drops a foreground state if any. */
    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    /**
     * Start coordination: the starter service runs first in each process. Until its create has run, the other
     * modules ask Android to start it and hold their create and start events, which its create then runs.
     */
    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
        /** Whether the starter's create has run in this process. */
        private static boolean starterRan;

        /** True when the module can create now; else the starter is asked for and the create waits for it. */
        public static boolean startFromServiceCreate(BA ba, boolean isStarter) {
            if (isStarter || starterRan)
                return true;
            try {
                ba.context.startService(new Intent(ba.context, Class.forName(BA.applicationContext.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return false;
        }

        /** Runs the start handler now and returns true once the starter has run; false: the caller queues it. */
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            if (!starterRan)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        /** Called at the end of the starter's create: the held events run. */
        public static void runWaitForLayouts() {
            starterRan = true;
            ArrayList<Runnable> toRun = new ArrayList<Runnable>(waiting);
            waiting.clear();
            for (Runnable r : toRun)
                r.run();
        }

        /** The intent for service_start: the original broadcast when a receiver forwarded one. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            IntentWrapper w = new IntentWrapper();
            w.setObject(intent);
            return w;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
