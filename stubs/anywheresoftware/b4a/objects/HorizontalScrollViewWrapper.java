// Stand-in for the B4A runtime's HorizontalScrollViewWrapper: a small replacement written from this project's callers.
// A HorizontalScrollView holding one panel of the given width; raises <event>_scrollchanged(Integer position).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BA;

/**
 * The B4A HorizontalScrollView's FullScroll has no counterpart in this stub.
 */
public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
    private PanelWrapper panel;

    public void Initialize(BA ba, int innerWidth, String eventName) {
        HorizontalScrollView sv = new HorizontalScrollView(ba.context);
        panel = new PanelWrapper();
        panel.Initialize(ba, "");
        sv.addView(panel.getObject(), new FrameLayout.LayoutParams(innerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        setObject(sv);
        innerInitialize(ba, eventName, true);
        if (hasSub("_scrollchanged"))
            sv.setOnScrollChangeListener((v, x, y, oldX, oldY) -> this.ba.raiseEvent(v, this.eventName + "_scrollchanged", Integer.valueOf(x)));
    }

    public PanelWrapper getPanel() {
        return panel;
    }

    public int getScrollPosition() {
        return getObject().getScrollX();
    }

    public void setScrollPosition(int x) {
        getObject().smoothScrollTo(x, 0);
    }

    public void ScrollToNow(int x) {
        getObject().scrollTo(x, 0);
    }
}
