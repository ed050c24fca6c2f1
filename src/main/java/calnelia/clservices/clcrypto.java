/*
 * Turns text into digit strings and back, and chains this with string reversal and Base64 over two
 * rounds. _numcrypt writes each character code as three digits beside two random digits, placed
 * before it at even positions and after it at odd ones. _numdecrypt undoes that with the same
 * alternation. _verystrongdecrypt applies the inverse steps of _verystrongcrypt in the opposite
 * order. Because of the random digits, the same input gives different output on each call.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clcrypto extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "calnelia.clservices.clcrypto");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", clcrypto.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public calnelia.clservices.act2 _act2 = null;
public calnelia.clservices.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * For "AB" with random values 7 and 42: A=65 at index 0 gives "07"+"065", and B=66 at index 1
 * gives "066"+"42", so the result is "0706506642". Only codes up to 999 fit in three digits and
 * keep the 5-digit grouping.
 */
public String  _numcrypt(String _stringa) throws Exception{
String _s = "";
int _rnd = 0;
int _n = 0;
String _ch = "";
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
int _i = 0;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// each character code becomes 3 digits, paired with 2 random digits before or after it
{
final int step6 = 1;
final int limit6 = (int) (_stringa.length()-1);
for (_i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_ch = _stringa.substring(_i,(int) (_i+1));
_n = __c.Asc(BA.ObjectToChar(_ch));
_rnd = __c.Rnd((int) (0),(int) (99));
if (_i%2==0) { 
_s = _s+__c.NumberFormat(_rnd,(int) (2),(int) (0))+__c.NumberFormat(_n,(int) (3),(int) (0));
 }else {
_s = _s+__c.NumberFormat(_n,(int) (3),(int) (0))+__c.NumberFormat(_rnd,(int) (2),(int) (0));
 };
 }
};
return _s;
}
/**
 * Even groups take digits 2 to 4 and odd groups take digits 0 to 2, and each step removes 5
 * characters. Input whose length is not a multiple of 5 makes substring throw; empty input returns
 * "".
 */
public String  _numdecrypt(String _stringa) throws Exception{
String _n = "";
String _s = "";
int _i = 0;
_i = (int) (0);
// reads 5-digit groups and drops the 2 random digits of each
while (_stringa.length()>0) {
if (_i%2==0) { 
_n = _stringa.substring((int) (2),(int) (5));
_stringa = _stringa.substring((int) (5));
 }else {
_n = _stringa.substring((int) (0),(int) (3));
_stringa = _stringa.substring((int) (5));
 };
_s = _s+BA.ObjectToString(__c.Chr((int)(Double.parseDouble(_n))));
_i = (int) (_i+1);
 }
;
return _s;
}
/**
 * For an empty string the loop starts at -1, fails the >= 0 test and returns "".
 */
public String  _reverse(String _stringa) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step2 = -1;
final int limit2 = (int) (0);
for (_i = (int) (_stringa.length()-1); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_sb.Append(BA.ObjectToString(_stringa.charAt(_i)));
 }
};
return _sb.ToString();
}
/**
 * Round one: numcrypt, reverse, UTF-8 bytes, Base64. Round two: reverse that text, numcrypt it
 * again, reverse, and Base64 once more.
 */
public String  _verystrongcrypt(String _stringa) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String _t = "";
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_su = new anywheresoftware.b4a.objects.StringUtils();
_t = _numcrypt(_stringa);
_t = _su.EncodeBase64(_bc.StringToBytes(_reverse(_t),"utf-8"));
_t = _su.EncodeBase64(_bc.StringToBytes(_reverse(_numcrypt(_reverse(_t))),"utf-8"));
return _t;
}
/**
 * Read from the innermost call: decode Base64, reverse, numdecrypt, reverse, decode Base64,
 * reverse, numdecrypt. This undoes each step of _verystrongcrypt in reverse order.
 */
public String  _verystrongdecrypt(String _stringa) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String _t = "";
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_su = new anywheresoftware.b4a.objects.StringUtils();
_t = _numdecrypt(_reverse(_bc.StringFromBytes(_su.DecodeBase64(_reverse(_numdecrypt(_reverse(_bc.StringFromBytes(_su.DecodeBase64(_stringa),"utf-8"))))),"utf-8")));
return _t;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
