// Stand-in for the B4A runtime's ScrollViewWrapper: a small replacement written from this project's callers.
// A vertical ScrollView holding one panel of the given height; raises <event>_scrollchanged(Integer position).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    private PanelWrapper panel;

    public void Initialize2(BA ba, int innerHeight, String eventName) {
        ScrollView sv = new ScrollView(ba.context);
        panel = new PanelWrapper();
        panel.Initialize(ba, "");
        sv.addView(panel.getObject(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
        setObject(sv);
        innerInitialize(ba, eventName, true);
        if (hasSub("_scrollchanged"))
            sv.setOnScrollChangeListener((v, x, y, oldX, oldY) -> this.ba.raiseEvent(v, this.eventName + "_scrollchanged", Integer.valueOf(y)));
    }

    public PanelWrapper getPanel() {
        return panel;
    }

    public void setScrollPosition(int y) {
        getObject().smoothScrollTo(0, y);
    }
}
