package de.torviro;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.github.MaterialDrawableBuilder;

/**
 * Wraps a MaterialDrawableBuilder, which Initialize creates on the caller's context.
 */
@BA.ShortName("MaterialDrawableBuilder")
public class MaterialIconBuilderWrapper extends AbsObjectWrapper<MaterialDrawableBuilder> {
	private BA ba;
	private String eventName;

	/**
	 * Stores the parameters for later user.
	 */
	public void Initialize(BA ba, String eventName) {
		_initialize(ba, null, eventName);
	}

	@BA.Hide
	public void _initialize(BA ba, Object processObject, String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		// Initialize must run before build or any setter, since each of them goes through
		// getObject().
		setObject(new MaterialDrawableBuilder(ba.context));
	}

	public List getIconlist() {
		List iconList = new anywheresoftware.b4a.objects.collections.List();
		iconList.Initialize();
		// List position i holds the name of IconValue.values()[i], matching the index that
		// MaterialIconView.setIcon takes.
		MaterialDrawableBuilder.IconValue[] icons = MaterialDrawableBuilder.IconValue.values();
		for (MaterialDrawableBuilder.IconValue icon : icons) {
			iconList.Add(icon.toString());
		}
		return iconList;
	}

	public MaterialDrawableBuilder.MaterialDrawable build() {
		return getObject().build();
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
	public void setColor(int color) {
		getObject().setColor(color);
	}

}
