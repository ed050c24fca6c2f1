// Stand-in for the B4A runtime's ViewWrapper: a small replacement written from this project's callers.
// Base of the view wrappers: holds the Android view, the owner's BA and the event name, and positions
// the view through the BALayout.LayoutParams given by AddView.
package anywheresoftware.b4a.objects;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Wraps an Android view: Initialize creates it through the subclass's createView, keeps the BA and
 * lower-cased event name, and attaches click and long-click listeners only when the owner has the
 * matching subs, which hasSub finds in htSubs or, when that is null, in the process BA's. Position
 * and size come from BALayout.LayoutParams, or from the view's own bounds when other params are
 * set.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    protected BA ba;
    protected String eventName;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName, false);
    }

    /** Creates the Android view of a concrete wrapper (used by Initialize). */
    protected T createView(Context context) {
        throw new UnsupportedOperationException(getClass().getName());
    }

    /** Keeps (ba, lower-cased event name) and hooks the click events; keepOldObject = use the view already set. */
    protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(createView(ba.context));
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        View v = getObject();
        if (hasSub("_click"))
            v.setOnClickListener(x -> this.ba.raiseEvent(x, this.eventName + "_click"));
        if (hasSub("_longclick"))
            v.setOnLongClickListener(x -> {
                this.ba.raiseEvent(x, this.eventName + "_longclick");
                return true;
            });
    }

    /** True when the owner has the sub eventName + suffix (e.g. "_click"). */
    protected boolean hasSub(String suffix) {
        HashMap<String, Method> subs = ba.htSubs == null && ba.processBA != null ? ba.processBA.htSubs : ba.htSubs;
        return subs != null && subs.containsKey(eventName + suffix);
    }

    /** Equal to the wrapped view itself or to another wrapper of it (cltilegrid compares a panel with a View). */
    @Override
    public boolean equals(Object o) {
        Object other = o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
        return getObject() == null ? o == this : getObject() == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(getObject());
    }

    private BALayout.LayoutParams baParams() {
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
    }

    public void setLeft(int left) {
        baParams().left = left;
        getObject().requestLayout();
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
    }

    public void setTop(int top) {
        baParams().top = top;
        getObject().requestLayout();
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    public void SetLayout(int left, int top, int width, int height) {
        getObject().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
    }

    /** Moves the view from its current bounds to the new ones over durationMs. */
    public void SetLayoutAnimated(int durationMs, int left, int top, int width, int height) {
        if (durationMs <= 0) {
            SetLayout(left, top, width, height);
            return;
        }
        final int l0 = getLeft(), t0 = getTop(), w0 = getWidth(), h0 = getHeight();
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMs);
        a.addUpdateListener(x -> {
            float f = x.getAnimatedFraction();
            SetLayout(Math.round(l0 + (left - l0) * f), Math.round(t0 + (top - t0) * f),
                    Math.round(w0 + (width - w0) * f), Math.round(h0 + (height - h0) * f));
        });
        a.start();
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Fades the view in or out over durationMs, then sets its visibility. */
    public void SetVisibleAnimated(int durationMs, boolean visible) {
        final View v = getObject();
        v.animate().cancel();
        if (durationMs <= 0) {
            v.setAlpha(1f);
            setVisible(visible);
        } else if (visible) {
            v.setAlpha(0f);
            v.setVisibility(View.VISIBLE);
            v.animate().alpha(1f).setDuration(durationMs);
        } else {
            v.animate().alpha(0f).setDuration(durationMs).withEndAction(() -> {
                v.setVisibility(View.GONE);
                v.setAlpha(1f);
            });
        }
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    public void setBackground(Drawable d) {
        getObject().setBackground(d);
    }

    /** Background colour (replaces the background drawable). */
    public void setColor(int color) {
        getObject().setBackground(new android.graphics.drawable.ColorDrawable(color));
    }

    public void SetColorAnimated(int durationMs, int fromColor, int toColor) {
        ValueAnimator a = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        a.setDuration(durationMs);
        a.addUpdateListener(x -> setColor((Integer) x.getAnimatedValue()));
        a.start();
    }

    public void setPadding(int[] p) {
        getObject().setPadding(p[0], p[1], p[2], p[3]);
    }

    public void BringToFront() {
        getObject().bringToFront();
        if (getObject().getParent() instanceof View)
            ((View) getObject().getParent()).invalidate();
    }

    public void SendToBack() {
        View v = getObject();
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            parent.removeView(v);
            parent.addView(v, 0, lp);
        }
    }

    public void RemoveView() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }
}
