// Stand-in for the B4A runtime's LayoutBuilder: a small replacement written from this project's callers.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

/**
 * Used by the designer scripts (LS_*.LS_general): scaleAll scales each view's position, size and text
 * size by 1 + rate * (screen - 1), screen = the device's (width + height) in dip over the designer's 320 + 480.
 */
public class LayoutBuilder {
    private static double rate;

    public static void setScaleRate(double rate) {
        LayoutBuilder.rate = rate;
    }

    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics m = (BA.applicationContext != null ? BA.applicationContext.getResources()
                : android.content.res.Resources.getSystem()).getDisplayMetrics();
        double screen = (m.widthPixels + m.heightPixels) / m.density / (320 + 480);
        double f = 1 + rate * (screen - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            View view = v.vw.getObject();
            BALayout.LayoutParams p = (BALayout.LayoutParams) view.getLayoutParams();
            p.left = (int) Math.round(p.left * f);
            p.top = (int) Math.round(p.top * f);
            if (p.width > 0)
                p.width = (int) Math.round(p.width * f);
            if (p.height > 0)
                p.height = (int) Math.round(p.height * f);
            view.setLayoutParams(p);
            if (view instanceof TextView)
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) view).getTextSize() * f));
        }
    }

    /** A view of the layout, by its name in the map that LS_general is given. */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }
}
