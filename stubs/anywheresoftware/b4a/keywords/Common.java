// Stand-in for the B4A runtime's Common keywords: a small replacement written from this project's callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

/**
 * The B4A keywords. Every member is static: the project reaches them through never-assigned
 * "__c" fields. Calls into other modules (CallSub*, SubExists) take as component a class-module
 * instance, a module name (String) or a module Class.
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String QUOTE = "\"";
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    public static File File = null;
    public static DateTime DateTime = null;
    public static Regex Regex = null;
    public static Bit Bit = null;
    public static Colors Colors = null;
    public static Gravity Gravity = null;
    public static TypefaceWrapper Typeface = null;

    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    // ---- math and text ----

    public static double ACos(double d) {
        return Math.acos(d);
    }

    public static double Cos(double d) {
        return Math.cos(d);
    }

    public static double Sin(double d) {
        return Math.sin(d);
    }

    public static double Ceil(double d) {
        return Math.ceil(d);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    /** A random int in [min, max). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static int Asc(char c) {
        return c;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset)
            throws UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static String NumberFormat(double number, int minIntegers, int maxFractions) {
        return NumberFormat2(number, minIntegers, maxFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minIntegers, int maxFractions, int minFractions,
                                       boolean grouping) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance();
        f.setMinimumIntegerDigits(minIntegers);
        f.setMaximumFractionDigits(maxFractions);
        f.setMinimumFractionDigits(minFractions);
        f.setGroupingUsed(grouping);
        return f.format(number);
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format argument is ignored in this stub, so numbers always go through
        // BA.NumberToString; B4A's smart strings apply a format such as "1.2" the way NumberFormat
        // would.
        return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
    }

    public static void LogImpl(String logId, String message, int color) {
        // In this stub logId and color are ignored; in B4A the color sets how the line shows in
        // the IDE's log.
        Log.i("B4A", message);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static ExceptionWrapper LastException(BA ba) {
        ExceptionWrapper e = new ExceptionWrapper();
        e.setObject(BA.lastException);
        return e;
    }

    // ---- screen ----

    private static DisplayMetrics metrics() {
        return (BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem())
                .getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * metrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * metrics().widthPixels);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * metrics().heightPixels);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        LayoutValues v = new LayoutValues();
        v.Width = metrics().widthPixels;
        v.Height = metrics().heightPixels;
        return v;
    }

    // ---- bitmaps ----

    private static Bitmap decode(String dir, String name, BitmapFactory.Options options) throws IOException {
        InputStream in = File.OpenInput(dir, name).getObject();
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static CanvasWrapper.BitmapWrapper wrap(Bitmap b, String name) throws IOException {
        if (b == null)
            throw new IOException("Cannot decode bitmap: " + name);
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.setObject(b);
        return w;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String name) throws IOException {
        return wrap(decode(dir, name, null), name);
    }

    /** Decodes with the largest power-of-two subsampling that keeps at least maxWidth x maxHeight. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String name, int maxWidth, int maxHeight)
            throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(dir, name, bounds);
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight)
                sample *= 2;
        }
        BitmapFactory.Options sampled = new BitmapFactory.Options();
        sampled.inSampleSize = sample;
        return wrap(decode(dir, name, sampled), name);
    }

    // ---- dialogs ----

    private static Activity activityOf(BA ba) {
        for (BA b = ba; b != null; b = b.processBA) {
            if (b.context instanceof Activity)
                return (Activity) b.context;
        }
        return null;
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Activity a = activityOf(ba);
        if (a == null) {
            Log.i("B4A", title + ": " + message);
            return;
        }
        // In this stub the dialog is shown and the call returns at once; B4A's Msgbox is modal and
        // waits until the user closes it.
        new AlertDialog.Builder(a).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        Activity a = activityOf(ba);
        if (a != null)
            progressDialog = ProgressDialog.show(a, "", text, true, true);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    // ---- threading ----

    private static void post(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }

    /** Resumes the sub on the main looper after ms milliseconds; returns at once. */
    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        post(new Runnable() {
            public void run() {
                try {
                    rs.resume(ba, null);
                } catch (Exception e) {
                    Log.e("B4A", "Error resuming sub", e);
                    BA.lastException = e;
                }
            }
        }, Math.max(0, ms));
    }

    /** Pending main-looper messages are not run here: the caller's loop simply continues. */
    public static void DoEvents() {
    }

    // ---- calling subs of other modules ----

    /** The module class named by a String (simple name in the app package) or given as a Class. */
    private static Class<?> moduleClass(Object component) {
        if (component instanceof Class)
            return (Class<?>) component;
        try {
            return Class.forName(BA.packageName + "." + ((String) component).toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A module is running unless it has a static mostCurrent field that is null. */
    private static boolean running(Class<?> c) {
        try {
            Field f = c.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            return f.get(null) != null;
        } catch (NoSuchFieldException e) {
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isModule(Object component) {
        return component instanceof String || component instanceof Class;
    }

    private static Method findSub(Object component, String sub) {
        Class<?> c = component == null ? null : isModule(component) ? moduleClass(component) : component.getClass();
        return c == null ? null : BA.subsOf(c).get(sub.toLowerCase(BA.cul));
    }

    private static Object callSub(Object component, String sub, Object[] args) throws Exception {
        if (component instanceof BA.SubDelegator) {
            Object r = ((BA.SubDelegator) component).callSub(sub, BA.senderHolder.get(), args);
            if (r != BA.SubDelegator.SubNotFound)
                return r;
        }
        if (isModule(component)) {
            Class<?> c = moduleClass(component);
            if (c == null || !running(c))
                return null;
        }
        Method m = findSub(component, sub);
        return m == null ? null : BA.invokeSub(m, isModule(component) ? null : component, args);
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        if (isModule(component)) {
            Class<?> c = moduleClass(component);
            if (c == null || !running(c))
                return false;
        }
        return findSub(component, sub) != null;
    }

    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return callSub(component, sub, new Object[0]);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
        return callSub(component, sub, new Object[]{arg});
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) throws Exception {
        return callSub(component, sub, new Object[]{arg1, arg2});
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(component, sub, new Object[]{arg});
    }

    /** Calls the sub from the main looper; a module that is not running is started first. */
    private static void callSubDelayed(final Object component, final String sub, final Object[] args) {
        final Class<?> c = isModule(component) ? moduleClass(component) : null;
        if (c != null && !running(c)) {
            Context ctx = BA.applicationContext;
            Intent in = new Intent(ctx, c);
            if (Service.class.isAssignableFrom(c)) {
                ctx.startService(in);
            } else if (Activity.class.isAssignableFrom(c)) {
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(in);
            }
        }
        post(new Runnable() {
            int tries;

            public void run() {
                if (c != null && !running(c)) {
                    if (++tries < 100)
                        post(this, 50);
                    return;
                }
                try {
                    callSub(component, sub, args);
                } catch (Exception e) {
                    Log.e("B4A", "Error in CallSubDelayed " + sub, e);
                    BA.lastException = e;
                }
            }
        }, 0);
    }

    // ---- activities and services ----

    public static void StartActivity(BA ba, Object activity) {
        Intent in = (Intent) activity;
        Activity a = activityOf(ba);
        if (a != null) {
            a.startActivity(in);
        } else {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BA.applicationContext.startActivity(in);
        }
    }

    /** The calling service's class: callers always pass "" as the service. */
    private static Class<?> serviceClass(BA ba) {
        return (ba.processBA != null ? ba.processBA : ba).service.getClass();
    }

    private static PendingIntent servicePendingIntent(BA ba) {
        Context ctx = BA.applicationContext;
        return PendingIntent.getService(ctx, 1, new Intent(ctx, serviceClass(ba)),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        // The service argument is ignored in this stub, so the alarm always starts the calling
        // service; B4A schedules the service that is passed in.
        am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, servicePendingIntent(ba));
    }

    public static void CancelScheduledService(BA ba, Object service) {
        AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(servicePendingIntent(ba));
    }

    public static void StopService(BA ba, Object service) {
        // As in StartServiceAt, the service argument is ignored in this stub and the calling
        // service is stopped; B4A stops the named service.
        BA.applicationContext.stopService(new Intent(BA.applicationContext, serviceClass(ba)));
    }

    // ---- nested types ----

    /** Implemented by custom views that the designer can create. */
    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
    }

    /** Screen size in pixels. */
    public static class LayoutValues {
        public int Width;
        public int Height;
    }

    /** The last exception; its text is the exception's toString(). */
    public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
        @Override
        public String toString() {
            return String.valueOf(getObject());
        }
    }
}
