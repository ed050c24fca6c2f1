package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * One HTTP request. _download/_poststring/_postbytes prepare it and hand it to httputils2service
 * on the next turn of the main looper, so settings made through _getrequest right after still
 * apply. When it ends, the target gets JobDone(job) on the main looper: a class instance through
 * its callSub (else its _jobdone method), a module given as a Class through its static _jobdone.
 * The answer is kept until _release.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "calnelia.clservices.httpjob");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
/** The body of the answer, until _release. */
public byte[] _response = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = new Object();
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_response = null;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _vtarget) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _vtarget;
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
_submit();
return "";
}
/** Like _download, with _parameters (a query string such as "a=1&b=2", or "") added to the link. */
public String  _download(String _link,String _parameters) throws Exception{
if ((_parameters).equals("") == false) {
_link = _link+(_link.contains("?") ? "&" : "?")+_parameters;
 };
return _download(_link);
}
public String  _poststring(String _link,String _text) throws Exception{
return _postbytes(_link,_text.getBytes("UTF-8"));
}
public String  _postbytes(String _link,byte[] _data) throws Exception{
_req.InitializePost2(_link,_data);
_submit();
return "";
}
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _getrequest() {
return _req;
}
public String  _getstring() throws Exception{
return _getstring2("UTF-8");
}
public String  _getstring2(String _charset) throws Exception{
return new String(_response,_charset);
}
/** The answer as a bitmap; not initialized when it is no image. */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getbitmap() throws Exception{
return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), android.graphics.BitmapFactory.decodeByteArray(_response,0,_response.length));
}
public String  _release() throws Exception{
_response = null;
return "";
}
private void _submit() {
new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
public void run() {
httputils2service._submitjob(httpjob.this);
}
});
}
/** Called by httputils2service on the main looper once the job has ended. */
void _raisejobdone() {
try {
if (_target instanceof Class || ((BA.SubDelegator) _target).callSub("JobDone",this,new Object[] {this}) == BA.SubDelegator.SubNotFound) {
// a module's static sub, or the instance's own sub when its callSub does not route JobDone
Class<?> _c = _target instanceof Class ? (Class<?>) _target : _target.getClass();
for (Method _m : _c.getMethods()) {
if (_m.getName().equals("_jobdone") && _m.getParameterTypes().length == 1) {
_m.invoke(_target instanceof Class ? null : _target,this);
}
}
}
} catch (Exception e) {
android.util.Log.e("B4A","JobDone of "+_jobname,e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
