// Stand-in for the B4A runtime's File: a small replacement written from this project's callers.
package anywheresoftware.b4a.objects.streams;

import android.content.Context;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Files of the app: DirInternal (filesDir), DirInternalCache (cacheDir) and the APK assets, named
 * by the marker DirAssets; asset names are kept lower-case, so asset lookups lower-case the name.
 */
public class File {
    private static final String ASSETS = "AssetsDir";

    private static Context context() {
        return BA.applicationContext;
    }

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return context().getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return context().getCacheDir().toString();
    }

    public static boolean Exists(String dir, String name) {
        if (!ASSETS.equals(dir))
            return new java.io.File(dir, name).exists();
        try {
            context().getAssets().open(name.toLowerCase(BA.cul)).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean Delete(String dir, String name) {
        return new java.io.File(dir, name).delete();
    }

    public static long LastModified(String dir, String name) {
        return new java.io.File(dir, name).lastModified();
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? context().getAssets().open(name.toLowerCase(BA.cul))
                : new FileInputStream(new java.io.File(dir, name)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return w;
    }

    public static String ReadString(String dir, String name) throws IOException {
        return new String(Bit.InputStreamToBytes(OpenInput(dir, name).getObject()), StandardCharsets.UTF_8);
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
        OutputStream out = new FileOutputStream(new java.io.File(dir, name));
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /** The lines of a UTF-8 text file. */
    public static List ReadList(String dir, String name) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(OpenInput(dir, name).getObject(), StandardCharsets.UTF_8));
        java.util.List<Object> lines = new ArrayList<Object>();
        try {
            for (String line; (line = r.readLine()) != null; )
                lines.add(line);
        } finally {
            r.close();
        }
        List l = new List();
        l.setObject(lines);
        return l;
    }

    /** A key/value (properties) file as a Map. */
    public static Map ReadMap(String dir, String name) throws IOException {
        Properties p = new Properties();
        InputStream in = OpenInput(dir, name).getObject();
        try {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
        Map m = new Map();
        m.Initialize();
        m.getObject().putAll(p);
        return m;
    }

    public static void WriteMap(String dir, String name, Map map) throws IOException {
        Properties p = new Properties();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
            p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        OutputStream out = new FileOutputStream(new java.io.File(dir, name));
        try {
            p.store(new java.io.OutputStreamWriter(out, StandardCharsets.UTF_8), null);
        } finally {
            out.close();
        }
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        byte[] data = Bit.InputStreamToBytes(OpenInput(dirSource, fileSource).getObject());
        OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    /** A file stream (File.OpenOutput) or an in-memory stream (InitializeToBytesArray). */
    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void InitializeToBytesArray(int initialSize) {
            setObject(new ByteArrayOutputStream(initialSize));
        }

        public byte[] ToBytesArray() {
            return ((ByteArrayOutputStream) getObject()).toByteArray();
        }

        public void WriteBytes(byte[] data, int start, int length) throws IOException {
            getObject().write(data, start, length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
