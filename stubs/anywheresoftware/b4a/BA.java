// Stand-in for the B4A runtime's BA: a small replacement written from this project's callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runtime context of a module (activity, service) or of a class-module instance. Subs are the
 * methods named "_name"; they are looked up by lower-case name without the '_' and invoked by
 * reflection, on eventsTarget (class instances) or statically (modules, eventsTarget == null).
 */
public class BA {
    public static Application applicationContext;
    public static String packageName;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public static Locale cul = Locale.US;
    /** The exception stored by the latest setLastException (read by Common.LastException). */
    public static Exception lastException;
    private static final ConcurrentHashMap<Class<?>, HashMap<String, Method>> subsCache =
            new ConcurrentHashMap<Class<?>, HashMap<String, Method>>();

    public Context context;
    public BA processBA;
    /** The BA of the owning activity or service module (this, for module BAs). */
    public BA activityBA;
    public HashMap<String, Method> htSubs;
    public Object eventsTarget;
    public Service service;
    public ViewGroup vg;
    public String className;
    public Activity activity;

    /** Module BA: a service's (context = the Service) or an activity's (context = the Activity). */
    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.activityBA = this;
        if (context instanceof Activity)
            activity = (Activity) context;
        // the package comes from the Context: some callers pass a wrong package string
        applicationContext = (Application) context.getApplicationContext();
        BA.packageName = context.getPackageName();
    }

    /** Class-instance BA: shares the caller's context and raises subs on the instance. */
    public BA(BA caller, Object target, HashMap<String, Method> htSubs, String className) {
        this.context = caller.context;
        this.vg = caller.vg;
        this.activity = caller.activity;
        this.activityBA = caller.activityBA;
        this.processBA = caller.processBA != null ? caller.processBA : caller;
        this.eventsTarget = target;
        this.htSubs = htSubs;
        this.className = className;
    }

    /** The subs of a class, keyed by lower-case name without the leading '_'. */
    public static HashMap<String, Method> subsOf(Class<?> c) {
        HashMap<String, Method> subs = subsCache.get(c);
        if (subs == null) {
            subs = new HashMap<String, Method>();
            for (Method m : c.getMethods()) {
                if (m.getName().startsWith("_") && m.getName().length() > 1)
                    subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
            subsCache.put(c, subs);
        }
        return subs;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>(subsOf(c));
    }

    /** Invokes a sub with the given arguments, converted to its parameter types. */
    public static Object invokeSub(Method m, Object target, Object[] args) throws Exception {
        Class<?>[] types = m.getParameterTypes();
        Object[] a = new Object[types.length];
        for (int i = 0; i < types.length; i++)
            a[i] = coerce(types[i], args != null && i < args.length ? args[i] : null);
        try {
            return m.invoke(target, a);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception)
                throw (Exception) c;
            throw (Error) c;
        }
    }

    private static Object coerce(Class<?> t, Object a) {
        if (!t.isPrimitive() || a == null)
            return a;
        if (t == boolean.class)
            return ObjectToBoolean(a);
        if (t == long.class)
            return ObjectToLongNumber(a);
        double d = ObjectToNumber(a);
        if (t == int.class)
            return (int) d;
        if (t == float.class)
            return (float) d;
        return d;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Raises a sub by name; a missing sub returns null, an error in the sub is logged. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
                              Object... params) {
        HashMap<String, Method> subs = htSubs == null && eventsTarget == null && processBA != null ? processBA.htSubs : htSubs;
        Method m = subs == null ? null : subs.get(event.toLowerCase(cul));
        if (m == null)
            return null;
        senderHolder.set(sender);
        try {
            return invokeSub(m, eventsTarget, params);
        } catch (Throwable e) {
            Log.e("B4A", "Error in sub " + m.getName(), e);
            if (e instanceof Exception)
                lastException = (Exception) e;
            return null;
        }
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean paused) {
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String name) {
        return Enum.valueOf(c, name);
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    /** Numbers as B4A shows them: whole values without ".0", at most 15 significant digits. */
    public static String NumberToString(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d))
            return String.valueOf(d);
        return new BigDecimal(d).round(new MathContext(15)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : (long) Double.parseDouble(String.valueOf(o).trim());
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(test))
                return i;
        }
        return -1;
    }

    /** A readable dump of a type object's public fields. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A sub that waits (Sleep): resume continues it from its state. */
    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public @interface Hide {
    }

    public @interface Pixel {
    }

    public @interface ShortName {
        String value();
    }

    public @interface Version {
        float value();
    }
}
