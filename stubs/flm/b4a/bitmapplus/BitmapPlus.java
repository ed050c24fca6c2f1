// Stand-in for the BitmapPlus B4A library: a small replacement written from this project's callers.
package flm.b4a.bitmapplus;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapPlus {

	/** Always a new bitmap holding the given part of the source, so the source can be recycled afterwards. */
	public Bitmap Crop(Bitmap source, int left, int top, int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setDensity(source.getDensity());
		new Canvas(result).drawBitmap(source, -left, -top, null);
		return result;
	}

	public void Recycle(Bitmap bitmap) {
		bitmap.recycle();
	}
}
