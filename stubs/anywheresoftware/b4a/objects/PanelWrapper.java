// Stand-in for the B4A runtime's PanelWrapper: a small replacement written from this project's callers.
// The panel is a BALayout; besides click/long click it raises <event>_touch(Integer action, Float x, Float y).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewGroupWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    @Override
    protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (hasSub("_touch"))
            getObject().setOnTouchListener((v, e) -> {
                Object r = this.ba.raiseEvent(v, this.eventName + "_touch",
                        Integer.valueOf(e.getAction()), Float.valueOf(e.getX()), Float.valueOf(e.getY()));
                // the event is consumed unless the sub answers False
                return !Boolean.FALSE.equals(r);
            });
    }
}
