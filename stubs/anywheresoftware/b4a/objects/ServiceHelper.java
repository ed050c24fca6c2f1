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

    /** Start coordination: every service handles its create and start events at once. */
    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        public static boolean startFromServiceCreate(BA ba, boolean isStarter) {
            return true;
        }

        /** Runs the start handler now and returns true (nothing left for the caller to queue). */
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        public static void runWaitForLayouts() {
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
