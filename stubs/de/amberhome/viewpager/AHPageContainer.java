// Stand-in for the AHViewPager B4A library's page container: a small replacement written from this project's callers.
// Holds the pages (views) shown by an AHViewPager.
package de.amberhome.viewpager;

import android.view.View;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class AHPageContainer {
	final ArrayList<View> pages = new ArrayList<>();
	/** The pager showing these pages, once one is initialised with this container. */
	AHViewPager.PagerView pager;

	public void Initialize(BA ba) {
		pages.clear();
	}

	public void AddPage(View page, String title) {
		pages.add(page);
		if (pager != null) pager.addPage(page);
	}
}
