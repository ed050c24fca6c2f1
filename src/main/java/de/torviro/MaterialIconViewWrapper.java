package de.torviro;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import com.github.MaterialDrawableBuilder;
import com.github.MaterialIconView;

@BA.ShortName("MaterialIconView")
@BA.Version(1.00f)
public class MaterialIconViewWrapper extends ViewWrapper<MaterialIconView> implements
		Common.DesignerCustomView {
	private BA ba;
	private String eventName;

	/**
	 * Stores the parameters for later user.
	 */
	@Override
	public void Initialize(BA ba, String eventName) {
		_initialize(ba, null, eventName);
	}

	@Override
	@BA.Hide
	public void _initialize(BA ba, Object processObject, String eventName) {
		// The event name is stored lowercased using BA.cul.
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		setObject(new MaterialIconView(ba.context));
	}

	/**
	 * Set position and size
	 */
	public void AddToParent(ViewGroup parent, @BA.Pixel int Left, @BA.Pixel int Top, @BA.Pixel int Width, @BA.Pixel int Height) {
		// Left, Top, Width and Height are pixels and become BALayout.LayoutParams, which setLeft,
		// setTop, getLeft and getTop later cast back.
		parent.addView(getObject(), new BALayout.LayoutParams(Left, Top, Width, Height));
	}

	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
		// Puts this view into the designer base panel's parent at the same left, top, width and
		// height. The base panel is then removed so only this view remains.
		AddToParent((ViewGroup) base.getObject().getParent(), base.getLeft(), base.getTop(), base.getWidth(),
				base.getHeight());
		base.RemoveView();
	}

	/**
	 * Sets the X (left) position of the view.
	 */
	@Override
	public void setLeft(int Left) {
		((BALayout.LayoutParams) getObject().getLayoutParams()).left = Left;
		// Works only after the view has a parent with BALayout.LayoutParams, as AddToParent gives
		// it. Otherwise the cast fails or getParent() is null.
		getObject().getParent().requestLayout();
	}

	/**
	 * Returns the X (left) position of the view.
	 */
	@Override
	public int getLeft() {
		return ((BALayout.LayoutParams) getObject().getLayoutParams()).left;
	}

	/**
	 * Sets the Y (top) position of the view.
	 */
	@Override
	public void setTop(int Top) {
		((BALayout.LayoutParams) getObject().getLayoutParams()).top = Top;
		getObject().getParent().requestLayout();
	}

	/**
	 * Returns the Y (top) position of the view.
	 */
	@Override
	public int getTop() {
		return ((BALayout.LayoutParams) getObject().getLayoutParams()).top;
	}

	/**
	 * Returns a list (List of strings) of all icons in addon
	 */
	public List getIconlist(){
		List iconList = new anywheresoftware.b4a.objects.collections.List();
		iconList.Initialize();
		// The order follows IconValue.values(), so a name's position here is the id setIcon
		// expects.
		MaterialDrawableBuilder.IconValue[] icons = MaterialDrawableBuilder.IconValue.values();
	    for (MaterialDrawableBuilder.IconValue icon : icons) {
	    	iconList.Add(icon.toString());
	    }
		return iconList;
	}
	
	/**
	 * Set Icon from iconlist 
	 */
	public void setIcon(int iconid){
		MaterialDrawableBuilder.IconValue[] icons = MaterialDrawableBuilder.IconValue.values();
		// iconid must be between 0 and the icon count minus 1; any other value throws
		// ArrayIndexOutOfBoundsException.
		getObject().setIcon(icons[iconid]);
	}
	
	/**
	 * Sets the size of the icon in dp.
	 */
	public void setSizeDp(int size) {
		getObject().setSizeDp(size);
	}

	/**
	 * Sets the size of the icon in pixels.
	 */
	public void setSizePx(int size) {
		getObject().setSizePx(size);
	}
	/**
	 * Sets the color of the icon.
	 */
	@Override
	public void setColor(int color) {
		getObject().setColor(color);
	}
}
