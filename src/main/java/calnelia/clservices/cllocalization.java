/*
 * Loads a per-language table of translated strings from asset files and looks up text by key,
 * falling back to a default supplied by the caller. Initialize must run first. It resets the
 * fields through class_globals, picks the culture code from the argument or the device locale, and
 * then fills the dictionary from loc_<full code>.txt, or from loc_<language>.txt when the first
 * file is absent. Translate and TranslateHtml both read that dictionary, and only Translate turns
 * <br> into CR+LF.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cllocalization extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA context is created once per instance. The sub table is static, so it is filled by
     * reflection for the first instance and reused by later ones. Every call then reruns
     * class_globals, which resets all fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.cllocalization");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cllocalization.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _mculturecode = "";
public String _mcompleteculturecode = "";
public anywheresoftware.b4a.objects.collections.Map _dictionary = null;
public String _cr = "";
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;

public String  _class_globals() throws Exception{
_mculturecode = "";
_mcompleteculturecode = "";
_dictionary = new anywheresoftware.b4a.objects.collections.Map();
// CR + LF
_cr = __c.Chr((int) (13))+BA.ObjectToString(__c.Chr((int) (10)));
return "";
}
public String  _get_language(boolean _key_extended) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
String _language = "";
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("java.util.Locale");
// This is the default locale's string form, such as "en_US". A bare "en" has no underscore and is
// returned whole.
_language = BA.ObjectToString(_jo.RunMethod("getDefault",(Object[])(__c.Null)));
// Without the extended key only the language part before "_" is kept
if (_language.indexOf("_")>0) { 
if (_key_extended==__c.False) { 
_language = _language.substring((int) (0),_language.indexOf("_")).replace("_","");};
 };
return _language;
}
public String  _getculturecode() throws Exception{
return _mculturecode;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _culturecode,boolean _disabilitafileprincipale) throws Exception{
anywheresoftware.b4a.objects.collections.List _kv = null;
int _i = 0;
String _line = "";
String _key = "";
String _value = "";
innerInitialize(_ba);
// When the flag is true nothing is loaded and the dictionary map is never initialized, so both
// Translate methods return their defaults.
if (_disabilitafileprincipale==__c.False) { 
if ((_culturecode).equals("") == false) { 
_mculturecode = _culturecode;
 }else {
_mculturecode = _get_language(__c.False).toLowerCase();
if (_mculturecode.toLowerCase().equals("it")) { 
_mculturecode = "";};
 };
// Example: a device locale of en_US with an empty culture code gives mculturecode "en" and
// mcompleteculturecode "en_US", so loc_en_US.txt is tried before loc_en.txt.
_mcompleteculturecode = _get_language(__c.True);
_dictionary.Initialize();
// Italian is the base language and needs no translation file
if ((_mculturecode.toLowerCase()).equals("it") == false) { 
_kv = new anywheresoftware.b4a.objects.collections.List();
if (__c.File.Exists(__c.File.getDirAssets(),"loc_"+_mcompleteculturecode+".txt")) { 
_kv = __c.File.ReadList(__c.File.getDirAssets(),"loc_"+_mcompleteculturecode+".txt");
 }else {
if (__c.File.Exists(__c.File.getDirAssets(),"loc_"+_mculturecode+".txt")) { 
_kv = __c.File.ReadList(__c.File.getDirAssets(),"loc_"+_mculturecode+".txt");
 };
 };
// If neither file exists, kv stays an empty list and the dictionary stays empty.
if (_kv.IsInitialized() && _kv.getSize()>0) { 
{
final int step10 = 1;
final int limit10 = (int) (_kv.getSize()-1);
for (_i = 0 ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_line = BA.ObjectToString(_kv.Get(_i));
// Each line is "key,value"; keys are stored with a "K" prefix
if ((_line).equals("") == false && _line.indexOf(",")>=0) { 
// Only the first comma splits the line, so "title,Hi, there" stores "Ktitle" with the value "Hi,
// there". When a key repeats, the later line's value replaces the earlier one.
_key = _line.substring((int) (0),_line.indexOf(","));
_value = _line.substring((int) (_line.indexOf(",")+1),_line.length());
_dictionary.Put((Object)("K"+_key),(Object)(_value));
 }
};
 };
 };
 };
 };
return "";
}
public String  _translate(String _key,String _defaultvalue) throws Exception{
Object _value = null;
// When a dictionary has been loaded and is not empty, a missing key gives an empty string rather
// than the default. The default is used only when nothing was loaded.
if (_dictionary.IsInitialized() && (_dictionary.getSize()>0)) { 
_value = _dictionary.Get((Object)("K"+_key));
if (_value!= null) { 
_defaultvalue = ""+BA.ObjectToString(_value);
 }else {
_defaultvalue = "";
 };
 };
_defaultvalue = _defaultvalue.replace("<br>",_cr);
return _defaultvalue;
}
/**
 * Same lookup as Translate, but <br> tags are left in place for HTML output.
 */
public String  _translatehtml(String _key,String _defaultvalue) throws Exception{
Object _value = null;
if (_dictionary.IsInitialized() && _dictionary.getSize()>0) { 
_value = _dictionary.Get((Object)("K"+_key));
if (_value!= null) { 
_defaultvalue = ""+BA.ObjectToString(_value);
 }else {
_defaultvalue = "";
 };
 };
return _defaultvalue;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
