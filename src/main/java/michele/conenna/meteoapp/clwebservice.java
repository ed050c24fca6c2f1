/*
 * Wraps HTTP calls to one data URL, held in the general module, for a weather app. Callers
 * initialise it with an event target and prefix, add parameters with _putparam, then call
 * _callwebservice with GET or POST mode and a service name. The parameters become a query string
 * or a JSON body and are sent through an httpjob named after the service, then cleared for the
 * next call. When the job finishes, the runtime routes JOBDONE through callSub to _jobdone, which
 * reads the reply and hands it to _handleresponse or _handleerror. Successful POST replies for
 * FORECAST and LASTNEWSAPP fill the starter module's shared forecast and item list before the
 * caller's _Done sub is raised.
 */
package michele.conenna.meteoapp;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clwebservice extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance, so the class is scanned by reflection only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA object is created only on the first initialisation; later calls reuse it but
        // still rerun class_globals, resetting all fields to their defaults.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "michele.conenna.meteoapp.clwebservice");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as an event
        // through BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clwebservice.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set to 1 and 2 in _class_globals; the chosen mode is stored on the job and read back in _jobdone
 * to decide whether a reply is parsed.
 */
public int _call_mode_get = 0;
public int _call_mode_post = 0;
public String _ws_retrievedata = "";
public String _ws_lastnews = "";
public String _authkey = "";
/**
 * Collects key/value pairs for the next request only; _sendrequest empties it once the request is
 * built.
 */
public anywheresoftware.b4a.objects.collections.Map _requestparams = null;
/**
 * Together with _eventname this picks the callback subs: an event name "ws" raises "ws_Done" or
 * "ws_Error" on this module, if it has them.
 */
public Object _callbackmodule = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public calnelia.clservices.act2 _act2 = null;
public anywheresoftware.b4a.samples.dbutils.dbutils _dbutils = null;
public michele.conenna.meteoapp.main _main = null;
public michele.conenna.meteoapp.starter _starter = null;
public michele.conenna.meteoapp.modprevisioni _modprevisioni = null;
public michele.conenna.meteoapp.actorarie _actorarie = null;
public michele.conenna.meteoapp.actaltro _actaltro = null;
public michele.conenna.meteoapp.actconf _actconf = null;
public michele.conenna.meteoapp.firebasemessaging _firebasemessaging = null;
public michele.conenna.meteoapp.meteoappwidget2x2 _meteoappwidget2x2 = null;
public michele.conenna.meteoapp.general _general = null;
public michele.conenna.meteoapp.meteoappwidget4x2 _meteoappwidget4x2 = null;
public michele.conenna.meteoapp.meteoappwidget4x3 _meteoappwidget4x3 = null;
public michele.conenna.meteoapp.utility _utility = null;
public michele.conenna.meteoapp.httputils2service _httputils2service = null;
/**
 * A repeated key replaces the earlier value. If Put throws, the exception is recorded with
 * setLastException and false is returned instead of propagating.
 */
public boolean  _putparam(String _p_key,String _p_value) throws Exception{
try {
_requestparams.Put((Object)(_p_key),(Object)(_p_value));
return __c.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
return __c.False;
 }
}
public String  _callwebservice(int _p_method,String _p_wsname) throws Exception{
String _pars = "";
// GET sends the parameters as a query string, POST as a JSON body
if (_p_method==_call_mode_get) { 
_pars = _buildquerystring();
 }else {
_pars = _buildpostbody();
 };
_sendrequest(_p_method,_p_wsname,_pars);
return "";
}
public String  _sendrequest(int _p_method,String _p_wsname,String _p_params) throws Exception{
michele.conenna.meteoapp.httpjob _job = null;
Object _request = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _b = null;
byte[] _bodybytes = null;
String _encryptedkey = "";
// The job name is the service name; _jobdone and _handleresponse use it to tell the replies apart.
_job = new michele.conenna.meteoapp.httpjob();
_job._initialize(ba,_p_wsname,this);
_job._callmode = _p_method;
_b = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_bodybytes = _b.StringToBytes(_p_params,"utf-8");
if (_p_method==_call_mode_post) { 
_job._postbytes(_general._dataurl,_bodybytes);
 }else {
// GET appends the query string straight to the base URL, so the query string must begin with "?"
// or be empty. Its values are URL-encoded.
_job._download(_general._dataurl+_p_params);
 };
_request = _job._getrequest();
((anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest)_request).setTimeout((int) (25000));
// The Authorization header carries the key from _getauthkey after it passes through
// _scrambleandencrypt, not the raw key.
_encryptedkey = _utility._scrambleandencrypt(getActivityBA(),_authkey);
((anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest)_request).SetContentEncoding("utf-8");
((anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest)_request).SetHeader("Authorization",_encryptedkey);
// parameters are consumed by this request, start the next one empty
if (_requestparams.IsInitialized()) { 
_requestparams.Clear();
 };
_requestparams.Initialize();
return "";
}
public String  _class_globals() throws Exception{
// These defaults are overwritten by _initialize, which must call innerInitialize before assigning
// the callback and key.
_call_mode_get = (int) (1);
_call_mode_post = (int) (2);
_ws_retrievedata = "FORECAST";
_ws_lastnews = "LASTNEWSAPP";
_authkey = "";
_requestparams = new anywheresoftware.b4a.objects.collections.Map();
_callbackmodule = new Object();
_eventname = "";
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
return "";
}
public String  _getauthkey() throws Exception{
return "YOUR_AUTH_KEY";
}
/**
 * Each _getmap helper returns a default (0, "" or false) when the key is absent or conversion
 * throws; the exception is only recorded, never rethrown.
 */
public double  _getmapdouble(anywheresoftware.b4a.objects.collections.Map _pmap,String _pkey) throws Exception{
double _nRet = 0;
try {
_nRet = 0;
if (_pmap.Get((Object)(_pkey))!= null) { 
_nRet = BA.ObjectToNumber(_pmap.Get((Object)(_pkey)));
 };
return _nRet;
 } 
       catch (Exception e) {
			ba.setLastException(e);};
return 0;
}
public int  _getmapint(anywheresoftware.b4a.objects.collections.Map _pmap,String _pkey) throws Exception{
int _nRet = 0;
try {
_nRet = 0;
if (_pmap.Get((Object)(_pkey))!= null) { 
_nRet = (int) (BA.ObjectToNumber(_pmap.Get((Object)(_pkey))));
 };
return _nRet;
 } 
       catch (Exception e) {
			ba.setLastException(e);};
return 0;
}
public String  _getmapstring(anywheresoftware.b4a.objects.collections.Map _pmap,String _pkey) throws Exception{
String _sRet = "";
try {
_sRet = "";
if (_pmap.Get((Object)(_pkey))!= null) { 
_sRet = BA.ObjectToString(_pmap.Get((Object)(_pkey)));
 };
return _sRet;
 } 
       catch (Exception e) {
			ba.setLastException(e);};
return "";
}
public boolean  _getmapboolean(anywheresoftware.b4a.objects.collections.Map _pmap,String _pkey) throws Exception{
boolean _bRet = false;
String _s = "";
try {
_bRet = false;
if (_pmap.Get((Object)(_pkey))!= null) { 
_s = BA.ObjectToString(_pmap.Get((Object)(_pkey)));
// "true" (any case, spaces ignored) or "1"
if ((_s.trim().toLowerCase().replace(" ","")).equals("true") || _s.equals("1")) { 
_bRet = __c.True;
 };
 };
return _bRet;
 } 
       catch (Exception e) {
			ba.setLastException(e);};
return false;
}
/**
 * Builds a result with Success false and the raw error text, then raises <eventname>_Error only
 * when the callback module defines it; otherwise the failure is silent.
 */
public String  _handleerror(String _ws_name,String _sresp) throws Exception{
general._clsresultws _ret = null;
_ret = new general._clsresultws();
_ret.Initialize();
_ret.Success = __c.False;
_ret.WSName = _ws_name;
_ret.ResponseWS = _sresp;
if (__c.SubExists(ba,_callbackmodule,_eventname+"_Error")) { 
__c.CallSubNew3(ba,_callbackmodule,_eventname+"_Error",_ws_name,_ret);
 };
return "";
}
/**
 * Replies are parsed only for POST calls; any other reply is passed through unparsed in ResponseWS
 * with Success still true.
 */
public String  _handleresponse(String _ws_name,String _sresp,int _lastcalltype,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpret) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
general._clsnews _itm = null;
anywheresoftware.b4a.objects.collections.List _news = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _f = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _rec = null;
general._clsresultws _ret = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_ret = new general._clsresultws();
_ret.Initialize();
_ret.ResponseWS = _sresp;
_ret.WSName = _ws_name;
_ret.LastCallType = _lastcalltype;
_ret.Success = __c.True;
if ((_ws_name).equals(_ws_lastnews) && _lastcalltype==_call_mode_post) { 
// The shared item list is reset before filling, so it holds only the latest news reply.
_starter._itemlist.Initialize();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_parser.Initialize(_sresp);
_m = _parser.NextObject();
_news = new anywheresoftware.b4a.objects.collections.List();
_news.setObject((java.util.List)(_m.Get((Object)("News"))));
_rec = new anywheresoftware.b4a.objects.collections.Map();
{
final int step16 = 1;
// For an empty News array the limit is -1 and the loop adds nothing.
final int limit16 = (int) (_news.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
// The same wrapper is re-pointed at each element, but a new clsnews is created each pass, so list
// entries are not shared.
_rec.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_news.Get(_i)));
_itm = new general._clsnews();
_itm.IDArt = _getmapstring(_rec,"IDArt");
_itm.LinkImage = _getmapstring(_rec,"LinkImage");
_itm.Title = _getmapstring(_rec,"Title");
_starter._itemlist.Add((Object)(_itm));
 }
};
 };
if ((_ws_name).equals(_ws_retrievedata) && _lastcalltype==_call_mode_post) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_parser.Initialize(_sresp);
_m = _parser.NextObject();
_f = new anywheresoftware.b4a.objects.collections.Map();
_f.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_m.Get((Object)("Forecast"))));
_starter._forecast.Initialize();
_starter._forecast.Altitude = _getmapstring(_f,"Altitude");
_starter._forecast.AltitudeInt = _getmapint(_f,"AltitudeInt");
_starter._forecast.Date = _getmapstring(_f,"Date");
_starter._forecast.GPH500 = _getmapstring(_f,"GPH500");
// Latitude and Longitude are read as numbers and turned back into strings, so a missing or
// non-numeric value becomes the string form of 0.
_starter._forecast.Latitude = BA.NumberToString(_getmapdouble(_f,"Latitude"));
_starter._forecast.Longitude = BA.NumberToString(_getmapdouble(_f,"Longitude"));
_starter._forecast.Nube64 = _getmapstring(_f,"Nube64");
_starter._forecast.PressSrc = _getmapstring(_f,"PressSrc");
_starter._forecast.RainMM = _getmapstring(_f,"RainMM");
_starter._forecast.RainProb = _getmapstring(_f,"RainProb");
_starter._forecast.SunRise = _getmapstring(_f,"SunRise");
_starter._forecast.SunSet = _getmapstring(_f,"SunSet");
_starter._forecast.Temperature = _getmapstring(_f,"Temperature");
_starter._forecast.Temperature850 = _getmapstring(_f,"Temperature850");
_starter._forecast.Time = _getmapstring(_f,"Time");
_starter._forecast.UR = _getmapstring(_f,"UR");
_starter._forecast.WindBarb64 = _getmapstring(_f,"WindBarb64");
_starter._forecast.WindDescr = _getmapstring(_f,"WindDescr");
 };
// _Done is raised whether or not any parsing took place.
if (__c.SubExists(ba,_callbackmodule,_eventname+"_Done")) { 
__c.CallSubNew3(ba,_callbackmodule,_eventname+"_Done",_ws_name,_ret);
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _eventcaller,String _eventsubname) throws Exception{
// This must run first: it re-executes class_globals, which would otherwise overwrite the values
// set below.
innerInitialize(_ba);
// The key is held in raw form here and is encrypted per request in _sendrequest.
_authkey = _getauthkey();
_callbackmodule = _eventcaller;
_eventname = _eventsubname;
_requestparams.Initialize();
return "";
}
public String  _jobdone(michele.conenna.meteoapp.httpjob _job) throws Exception{
String _sresp = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpret = null;
String _ws_name = "";
_ws_name = _job._jobname;
_bmpret = (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(__c.Null));
if (_job._success) { 
// the qrcode service returns a bitmap, the others url-encoded text
if ((_job._jobname.toLowerCase()).equals("qrcode") == false) { 
try {
// If URL-decoding returns null or throws, the raw UTF-8 text is used instead; only if that read
// also fails is an error reported and the job released early.
_sresp = _stringutils.DecodeUrl(_job._getstring2("utf-8"),"utf-8");
if (_sresp== null) { 
_sresp = _job._getstring2("utf-8");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
try {
_sresp = _job._getstring2("utf-8");
 } 
       catch (Exception ex) {
			ba.setLastException(ex);
__c.Msgbox(BA.ObjectToCharSequence("Errore ws: "+_job._jobname+BA.ObjectToString(__c.LastException(getActivityBA()))),BA.ObjectToCharSequence("Test"),getActivityBA());
_handleerror(_ws_name,BA.ObjectToString(__c.LastException(getActivityBA())));
_job._release();
return "";
 };
 };
 }else {
_bmpret = _job._getbitmap();
 };
// The call mode stored on the job in _sendrequest comes back here and decides whether
// _handleresponse parses the reply.
_handleresponse(_ws_name,_sresp,(int)(BA.ObjectToNumber(_job._callmode)),_bmpret);
 }else {
__c.LogImpl("217891361","Errore "+_job._errormessage,0);
_handleerror(_ws_name,_job._errormessage);
 };
// The job is released on both the success and the error path.
_job._release();
return "";
}
/**
 * Example: params a="1", b="x y" give "?a=1&b=x+y"; keys keep the map's iteration order and are
 * inserted as they are.
 */
public String  _buildquerystring() throws Exception{
BA.IterableList _keys = null;
String _query = "";
String _key = "";
int _size = 0;
_keys = _requestparams.Keys();
_size = _keys.getSize();
for (int _i = 0; _i < _size; _i++) {
_key = BA.ObjectToString(_keys.Get(_i));
if (!_query.equals("")) { 
_query = _query+"&";
 };
_query = _query+_key+"="+_stringutils.EncodeUrl(BA.ObjectToString(_requestparams.Get((Object)(_key))),"utf-8");
}
// No parameters gives "", so the base URL is requested unchanged.
return !_query.equals("") ? "?"+_query : "";
}
public String  _buildpostbody() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _generator = null;
anywheresoftware.b4a.objects.collections.List _pars = null;
BA.IterableList _keys = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
String _key = "";
int _size = 0;
// the parameters travel as a JSON array of Name/Value pairs
_generator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_pars = new anywheresoftware.b4a.objects.collections.List();
_pars.Initialize();
_keys = _requestparams.Keys();
_size = _keys.getSize();
for (int _i = 0; _i < _size; _i++) {
_key = BA.ObjectToString(_keys.Get(_i));
_item = new anywheresoftware.b4a.objects.collections.Map();
_item.Initialize();
_item.Put((Object)("Name"),(Object)(_key));
_item.Put((Object)("Value"),_requestparams.Get((Object)(_key)));
_pars.Add(_item.getObject());
}
_generator.Initialize2(_pars);
// Example: a single param lat="41" gives body=[{"Name":"lat","Value":"41"}], with the key order
// inside each object set by the generator.
return "body="+_generator.ToString();
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// The sender is stored so the called sub can read it; only JOBDONE, raised by httpjob, is handled,
// and any other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(method, "JOBDONE"))
	return _jobdone((michele.conenna.meteoapp.httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
