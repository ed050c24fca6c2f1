package calnelia.clservices;

/**
 * Runs the HTTP jobs: a submitted job's request goes through okhttp on okhttp's own threads; the
 * answer is stored in the job and JobDone is raised on the main looper. Needs no Android role, so
 * it is a plain class.
 */
public class httputils2service {
private static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
/** Sends the job's request now; the job completes later on the main looper. */
public static void _submitjob(final httpjob _job) {
anywheresoftware.b4h.okhttp.OkHttpClientWrapper.newCall(_job._getrequest()).enqueue(new okhttp3.Callback() {
public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
byte[] _data = response.body().bytes();
if (response.isSuccessful()) {
_completejob(_job, true, "", _data);
} else {
String _text = new String(_data, java.nio.charset.StandardCharsets.UTF_8);
_completejob(_job, false, _text.length() > 0 ? _text : response.code() + " " + response.message(), null);
}
response.close();
}
public void onFailure(okhttp3.Call call, java.io.IOException e) {
_completejob(_job, false, e.toString(), null);
}
});
}
private static void _completejob(final httpjob _job, final boolean _success, final String _errormessage, final byte[] _data) {
mainHandler.post(new Runnable() {
public void run() {
_job._success = _success;
_job._errormessage = _errormessage;
_job._response = _data;
_job._raisejobdone();
}
});
}
}
