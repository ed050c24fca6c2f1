// Stand-in for the AHViewPager B4A library: a small replacement written from this project's callers.
// A horizontal pager: one full-size page at a time, changed by a swipe or GotoPage; raises <event>_PageChanged(position).
package de.amberhome.viewpager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Initialize2 adds the container's pages to a new PagerView and links the container to it, so
 * later AddPage calls show up. GotoPage and a released swipe both go through setPage, which clamps
 * the index and raises the event only on a change. Release picks the nearest page, so scrollX 1600
 * at width 1000 rounds 1.6 to page 2.
 */
public class AHViewPager extends ViewWrapper<ViewGroup> {

	public void Initialize2(BA ba, AHPageContainer container, String eventName) {
		PagerView pager = new PagerView(ba.context, this);
		for (View page : container.pages) pager.addPage(page);
		container.pager = pager;
		setObject(pager);
		innerInitialize(ba, eventName, true);
	}

	public void GotoPage(int index, boolean smooth) {
		((PagerView) getObject()).setPage(index, smooth);
	}

	void pageChanged(int position) {
		ba.raiseEvent(getObject(), eventName + "_pagechanged", Integer.valueOf(position));
	}

	/** Pages side by side, each the size of the pager; the scroll position shows the current one. */
	public static class PagerView extends ViewGroup {
		private final AHViewPager owner;
		private final Scroller scroller;
		private final int touchSlop;
		private int current;
		private float downX;
		private int downScroll;

		public PagerView(Context context, AHViewPager owner) {
			super(context);
			this.owner = owner;
			scroller = new Scroller(context);
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		void addPage(View page) {
			addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		void setPage(int index, boolean smooth) {
			index = Math.max(0, Math.min(getChildCount() - 1, index));
			int target = index * getWidth();
			scroller.forceFinished(true);
			if (smooth) {
				scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
				postInvalidateOnAnimation();
			} else scrollTo(target, 0);
			if (index != current) {
				current = index;
				owner.pageChanged(index);
			}
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
			setMeasuredDimension(w, h);
			for (int i = 0; i < getChildCount(); i++)
				getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int w = r - l, h = b - t;
			for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(i * w, 0, (i + 1) * w, h);
			if (scroller.isFinished()) scrollTo(current * w, 0);
		}

		@Override
		public void computeScroll() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				postInvalidateOnAnimation();
			}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downX = ev.getX();
				downScroll = getScrollX();
				return false;
			}
			return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downX = ev.getX();
					downScroll = getScrollX();
					scroller.forceFinished(true);
					break;
				case MotionEvent.ACTION_MOVE:
					int max = Math.max(0, (getChildCount() - 1) * getWidth());
					scrollTo((int) Math.max(0, Math.min(max, downScroll - (ev.getX() - downX))), 0);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					int w = Math.max(1, getWidth());
					setPage(Math.round(getScrollX() / (float) w), true);
					break;
			}
			return true;
		}
	}
}
