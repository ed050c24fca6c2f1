// Stand-in for the B4A runtime's DateTime keywords: a small replacement written from this project's callers.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

/** Time in ticks (milliseconds since the epoch) and date formatting with a settable pattern. */
public class DateTime {
    public static final long TicksPerMinute = 60000L;
    private static String dateFormat = "MM/dd/yyyy";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat;
    }

    public static void setDateFormat(String pattern) {
        dateFormat = pattern;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
    }
}
