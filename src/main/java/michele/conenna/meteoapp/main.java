package michele.conenna.meteoapp;

// The app's main activity module. For now only its static members: getObject, the process
// globals of every module and the hook of the hidden strings. The activity itself comes later.
public class main extends android.app.Activity {
private static boolean processGlobalsRun = false;
public static Class<?> getObject() {
		return main.class;
	}
/** Runs the _process_globals of every code module and service once per process. */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
        processGlobalsRun = true;
        try {
            starter._process_globals();
            modprevisioni._process_globals();
            firebasemessaging._process_globals();
            meteoappwidget2x2._process_globals();
            general._process_globals();
            meteoappwidget4x2._process_globals();
            meteoappwidget4x3._process_globals();
            utility._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/** The hook that the hidden strings go through: it decodes nothing, the bytes are UTF-8 text. */
public static String _decodestring(byte[] b, int n) {
    return new String(b, java.nio.charset.StandardCharsets.UTF_8);
}
}
