// Stand-in for the icon-font view library used by de.torviro: a small replacement written from this project's callers.
// An ImageView showing the placeholder icon drawable of MaterialDrawableBuilder in its set colour and size.
package com.github;

import android.content.Context;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {
	private final MaterialDrawableBuilder builder;
	private MaterialDrawableBuilder.IconValue icon = MaterialDrawableBuilder.IconValue.ICON_000;
	private int color = android.graphics.Color.BLACK;

	public MaterialIconView(Context context) {
		super(context);
		builder = new MaterialDrawableBuilder(context);
		setScaleType(ScaleType.CENTER);
		update();
	}

	public void setIcon(MaterialDrawableBuilder.IconValue icon) {
		this.icon = icon;
		update();
	}

	public void setSizeDp(int size) {
		builder.setSizeDp(size);
		update();
	}

	public void setSizePx(int size) {
		builder.setSizePx(size);
		update();
	}

	public MaterialDrawableBuilder.IconValue getIcon() {
		return icon;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		builder.setColor(color);
		update();
	}

	private void update() {
		setImageDrawable(builder.setIcon(icon).build());
	}
}
