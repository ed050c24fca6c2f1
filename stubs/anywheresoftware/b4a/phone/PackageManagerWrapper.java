// Stand-in for the B4A Phone library's PackageManager wrapper: a small replacement written from this project's callers.
package anywheresoftware.b4a.phone;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PackageManagerWrapper {

	/** The launch intent of the installed package; not initialised when the package is not installed. */
	public IntentWrapper GetApplicationIntent(String packageName) {
		IntentWrapper w = new IntentWrapper();
		w.setObject(BA.applicationContext.getPackageManager().getLaunchIntentForPackage(packageName));
		return w;
	}
}
