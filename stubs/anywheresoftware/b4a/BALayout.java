// Stand-in for the B4A runtime's BALayout: a small replacement written from this project's callers.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A ViewGroup that places each child at the absolute left/top/width/height of its LayoutParams. */
public class BALayout extends ViewGroup {
    public BALayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mw = 0, mh = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            ViewGroup.LayoutParams p = v.getLayoutParams();
            int l = p instanceof LayoutParams ? ((LayoutParams) p).left : 0;
            int t = p instanceof LayoutParams ? ((LayoutParams) p).top : 0;
            v.measure(childSpec(p.width, widthSpec, l), childSpec(p.height, heightSpec, t));
            mw = Math.max(mw, l + v.getMeasuredWidth());
            mh = Math.max(mh, t + v.getMeasuredHeight());
        }
        ViewGroup.LayoutParams own = getLayoutParams();
        setMeasuredDimension(ownSize(widthSpec, own == null ? LayoutParams.WRAP_CONTENT : own.width, mw),
                ownSize(heightSpec, own == null ? LayoutParams.WRAP_CONTENT : own.height, mh));
    }

    private static int childSpec(int size, int parentSpec, int offset) {
        if (size >= 0)
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        if (MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED)
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int avail = Math.max(0, MeasureSpec.getSize(parentSpec) - offset);
        return MeasureSpec.makeMeasureSpec(avail, size == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    private static int ownSize(int spec, int wanted, int extent) {
        int mode = MeasureSpec.getMode(spec), size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY)
            return size;
        int v = wanted >= 0 ? wanted : extent;
        return mode == MeasureSpec.AT_MOST ? Math.min(v, size) : v;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            ViewGroup.LayoutParams p = v.getLayoutParams();
            int left = p instanceof LayoutParams ? ((LayoutParams) p).left : 0;
            int top = p instanceof LayoutParams ? ((LayoutParams) p).top : 0;
            v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /** Absolute position (left, top) and size of a child. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left;
        public int top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }
}
