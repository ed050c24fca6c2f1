// Stand-in for the Google Ads B4A library: a small replacement written from this project's callers.
// Ads are NOT rebuilt: the ad view is a blank view of the requested ad size, and LoadAd loads nothing.
package com.khaan.googleadssdk;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<ViewGroup> {
	/** Ad sizes are {width, height} in dip. */
	public static final Object SIZE_LARGE_BANNER = new float[] {320, 100};
	public static final Object SIZE_MEDIUM_RECTANGLE = new float[] {300, 250};
	private float[] size;

	/** The given width (pixels) and the height of a plain banner (50dip). */
	public Object SIZE_ADAPTIVE(BA ba, int widthPx) {
		return new float[] {widthPx / density(ba), 50};
	}

	public void Initialize(BA ba, String eventName, String adUnitId, Object adSize) {
		size = (float[]) adSize;
		setObject(new FrameLayout(ba.context));
		innerInitialize(ba, eventName, true);
	}

	public int getAdWidth(BA ba) {
		return Math.round(size[0] * density(ba));
	}

	public int getAdHeight(BA ba) {
		return Math.round(size[1] * density(ba));
	}

	/** No ads: nothing to load. */
	public void LoadAd() {
	}

	private static float density(BA ba) {
		return ba.context.getResources().getDisplayMetrics().density;
	}
}
