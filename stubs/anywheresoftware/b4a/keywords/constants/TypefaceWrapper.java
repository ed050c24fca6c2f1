// Stand-in for the B4A runtime's TypefaceWrapper: a small replacement written from this project's callers.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.util.HashMap;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    private static final HashMap<String, Typeface> loaded = new HashMap<String, Typeface>();

    /**
     * A font from the APK assets. Callers spell the same file in different cases, so the asset is
     * found ignoring case; a font missing from the assets falls back to the default typeface.
     */
    public static Typeface LoadFromAssets(String name) {
        String key = name.toLowerCase(BA.cul);
        Typeface t = loaded.get(key);
        if (t != null)
            return t;
        String found = null;
        try {
            for (String a : BA.applicationContext.getAssets().list(""))
                if (a.equalsIgnoreCase(name))
                    found = a;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (found == null) {
            Log.w("B4A", "Font not in the assets: " + name);
            t = Typeface.DEFAULT;
        } else {
            t = Typeface.createFromAsset(BA.applicationContext.getAssets(), found);
        }
        loaded.put(key, t);
        return t;
    }

    public static Typeface getFONTAWESOME() {
        return LoadFromAssets("fontawesome.ttf");
    }
}
