// Stand-in for the B4A runtime's LayoutBuilder: a small replacement written from this project's callers.
package anywheresoftware.b4a.keywords;

import java.util.LinkedHashMap;

/**
 * Used only by the generated designer scripts, which nothing in the project runs (the widgets use
 * RemoteViews XML layouts), so scaling does nothing here.
 */
public class LayoutBuilder {
    public static void setScaleRate(double rate) {
    }

    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
    }

    public static class ViewWrapperAndAnchor {
    }
}
