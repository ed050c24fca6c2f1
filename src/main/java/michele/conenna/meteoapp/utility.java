/*
 * Static helper module with no instance object (getObject throws), called with the caller's BA. It
 * groups several kinds of helper: AES plus digit-scrambling text encodings, date and number
 * formatting, lenient readers for maps and for the last push message, view styling and capture,
 * and launching browsers, apps and email. Shared state lives in static fields: _process_globals
 * must run first to allocate the percent arrays and the message wrapper, and _initpercentages then
 * fills the arrays and sets the screen flags that layout code reads. Many helpers catch their own
 * exceptions, record them on the process BA (or the given BA when that is null) and return a
 * default value.
 */
package michele.conenna.meteoapp;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.dbutils.dbutils;
import anywheresoftware.b4j.object.JavaObject;

import calnelia.clservices.act2;

import java.util.Arrays;

public class utility{
private static utility mostCurrent = new utility();
// screen size expressed in percent steps (index 1..100)
public static int[] _percentwidth = null;
/**
 * Same layout as _percentwidth, but on tall screens _initpercentages divides by 110 or 108 instead
 * of 100, so its steps are smaller.
 */
public static int[] _percentheight = null;
/**
 * These four flags start false in _process_globals, and _initpercentages only ever sets them to
 * true, never back to false.
 */
public static boolean _smallscreen = false;
public static boolean _tallscreen = false;
public static boolean _screen896 = false;
public static boolean _screen926 = false;
/**
 * The three alignment codes get the values 1, 2 and 3 in _process_globals; _labelalign compares
 * against them.
 */
public static int _left_align = 0;
public static int _center_align = 0;
public static int _right_align = 0;
/**
 * Android API level numbers, assigned in _process_globals.
 */
public static int _android_icecreamsandwich = 0;
public static int _android_icecreamsandwich_2 = 0;
public static int _android_jellybean = 0;
public static int _android_jellybean_2 = 0;
public static int _android_jellybean_3 = 0;
public static int _android_kitkat = 0;
public static int _android_lollipop_1 = 0;
public static int _android_lollipop_2 = 0;
public static int _android_marshmallow = 0;
public static int _android_nougat_1 = 0;
public static int _android_nougat_2 = 0;
public static int _android_oreo = 0;
public static int _android_oreo_2 = 0;
public static int _android_p = 0;
public static String _protectedstring = "";
/**
 * Source for the _getmessage* readers; until it wraps a real message, IsInitialized is false and
 * they return their defaults.
 */
public static FirebaseNotificationsService.RemoteMessageWrapper _lastmessage = null;
public Common __c = null;
public act2 _act2 = null;
public dbutils _dbutils = null;
public main _main = null;
public starter _starter = null;
public modprevisioni _modprevisioni = null;
public actorarie _actorarie = null;
public actaltro _actaltro = null;
public actconf _actconf = null;
public firebasemessaging _firebasemessaging = null;
public meteoappwidget2x2 _meteoappwidget2x2 = null;
public general _general = null;
public meteoappwidget4x2 _meteoappwidget4x2 = null;
public meteoappwidget4x3 _meteoappwidget4x3 = null;
public httputils2service _httputils2service = null;

/**
 * The module exposes only static members, so there is no instance object to return.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}

 /**
  * Reverses _encryptaes: Base64-decodes the text, decrypts it with AES/CBC/PKCS5Padding using the
  * UTF-8 bytes of the key and IV, and reads the plaintext as UTF-8.
  */
 public static String  _decryptaes(BA _ba,String _base64text,String _key,String _iv) throws Exception{
byte[] _encrypted = new StringUtils().DecodeBase64(_base64text);
// AES accepts only 16, 24 or 32 key bytes and CBC needs a 16-byte IV, so the UTF-8 lengths of
// these strings must match those sizes or the cipher throws.
byte[] _keybytes = _key.getBytes("UTF8");
byte[] _ivbytes = _iv.getBytes("UTF8");
CipherWrapper.KeyGeneratorWrapper _keygen = new CipherWrapper.KeyGeneratorWrapper();
CipherWrapper _cipher = new CipherWrapper();
_keygen.Initialize("AES");
_keygen.KeyFromBytes(_keybytes);
_cipher.Initialize("AES/CBC/PKCS5Padding");
_cipher.setInitialisationVector(_ivbytes);
byte[] _decrypted = _cipher.Decrypt(_encrypted, _keygen.getKey(), true);
return Common.BytesToString(_decrypted, 0, _decrypted.length, "UTF8");
}
 /**
  * Must use the same fixed key and IV arguments as _encryptdefault, or text written by one cannot
  * be read by the other.
  */
 public static String  _decryptdefault(BA _ba,String _base64text) throws Exception{
return _decryptaes(_ba, _base64text, "", "");
}
 /**
  * Undoes _scrambleandencrypt in reverse order: it decrypts first, then turns the digit string
  * back into characters.
  */
 public static String  _decryptandunscramble(BA _ba,String _base64text) throws Exception{
return _unscramble(_ba, _decryptdefault(_ba, _base64text));
}
 /**
  * Turns UTF-8 text into AES/CBC/PKCS5Padding ciphertext and returns it as Base64; equal inputs
  * with the same key and IV always give the same output.
  */
 public static String  _encryptaes(BA _ba,String _text,String _key,String _iv) throws Exception{
StringUtils _su = new StringUtils();
byte[] _textbytes = _text.getBytes("UTF8");
byte[] _keybytes = _key.getBytes("UTF8");
byte[] _ivbytes = _iv.getBytes("UTF8");
CipherWrapper.KeyGeneratorWrapper _keygen = new CipherWrapper.KeyGeneratorWrapper();
CipherWrapper _cipher = new CipherWrapper();
_keygen.Initialize("AES");
_keygen.KeyFromBytes(_keybytes);
_cipher.Initialize("AES/CBC/PKCS5Padding");
_cipher.setInitialisationVector(_ivbytes);
return _su.EncodeBase64(_cipher.Encrypt(_textbytes, _keygen.getKey(), true));
}
 public static String  _encryptdefault(BA _ba,String _text) throws Exception{
return _encryptaes(_ba, _text, "", "");
}
 /**
  * Scrambles before encrypting, so the ciphertext hides a digit string rather than the text
  * itself.
  */
 public static String  _scrambleandencrypt(BA _ba,String _text) throws Exception{
return _encryptdefault(_ba, _scramble(_ba, _text));
}
 public static String  _decodebase64string(BA _ba,String _base64text) throws Exception{
byte[] _data = new StringUtils().DecodeBase64(_base64text);
return Common.BytesToString(_data, 0, _data.length, "UTF8");
}
 /**
  * Opens the file with append set to false, which replaces any existing content, and returns an
  * empty string as its completion value.
  */
 public static String  _writebytes(BA _ba,String _dir,String _filename,byte[] _data) throws Exception{
File.OutputStreamWrapper _out = File.OpenOutput(_dir, _filename, false);
_out.WriteBytes(_data, 0, _data.length);
_out.Close();
return "";
}
 /**
  * Measures the label's text wrapped to the label's own width, then adds 4 dip of padding so
  * descenders are not clipped.
  */
 public static int  _getlabelheight(BA _ba,LabelWrapper _label) throws Exception{
return new StringUtils()
        .MeasureMultilineTextHeight(_label.getObject(), BA.ObjectToCharSequence(_label.getText()))
        + Common.DipToCurrent(4);
}
 /**
  * The 2x2 dip bitmap exists only to give the canvas something to back it, since
  * MeasureStringWidth needs a canvas; the width is the label's text width in its typeface and
  * size, plus 2 dip, truncated to int.
  */
 public static int  _getlabelwidth(BA _ba,LabelWrapper _label) throws Exception{
CanvasWrapper _canvas = new CanvasWrapper();
CanvasWrapper.BitmapWrapper _bitmap = new CanvasWrapper.BitmapWrapper();
_bitmap.InitializeMutable(Common.DipToCurrent(2), Common.DipToCurrent(2));
_canvas.Initialize2(_bitmap.getObject());
return (int) (_canvas.MeasureStringWidth(_label.getText(), _label.getTypeface(), _label.getTextSize())
        + Common.DipToCurrent(2));
}
 /**
  * Returns true once the VIEW intent has been started; a failure such as no app to handle the URL
  * is recorded, logged and reported as false.
  */
 public static boolean  _openurl(BA _ba,String _url) throws Exception{
try {
IntentWrapper _intent = new IntentWrapper();
_intent.Initialize("android.intent.action.VIEW", "" + _url);
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _intent.getObject());
return true;
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
return false;
}
}
 /**
  * Values 9 and below come back as decimal text, for example 7 gives "7"; values above 15 fall
  * through to the same decimal text.
  */
 public static String  _tohexdigit(BA _ba,int _value) throws Exception{
return _value <= 9 ? BA.NumberToString(_value)
        : _value == 10 ? ""
        : _value == 11 ? "" : _value == 12 ? "" : _value == 13 ? "" : _value == 14 ? "" : _value == 15 ? "" : BA.NumberToString(_value);
}
 /**
  * Counts matches by calling Find repeatedly, so matches never overlap; for example "[0-9]" on
  * "a1b22" gives 3.
  */
 public static int  _countmatches(BA _ba,String _text,String _pattern) throws Exception{
int _count = 0;
Regex.MatcherWrapper _matcher = Regex.Matcher(_pattern, _text);
while (_matcher.Find()) {
_count++;
}
return _count;
}
 public static String  _passthrough(BA _ba,String _text) throws Exception{
return _text;
}
 /**
  * 57.29578 is degrees per radian, so 180 becomes about 3.14159.
  */
 public static double  _degtorad(BA _ba,double _degrees) throws Exception{
return _degrees / 57.29578;
}
 /**
  * Formats with B4A's number text and swaps the point for a comma, for example 12.5 becomes
  * "12,5".
  */
 public static String  _numberwithcomma(BA _ba,double _value) throws Exception{
return BA.NumberToString(_value).replace(".", ",");
}
 /**
  * Always prints exactly _decimals fraction digits and at least one integer digit, with grouping
  * turned on.
  */
 public static String  _formatdecimals(BA _ba,double _value,int _decimals) throws Exception{
return Common.NumberFormat2(_value, 1, _decimals, _decimals, true);
}
 /**
  * The date format is process-wide state shared by every DateTime.Date caller, so it is switched
  * only for this one call.
  */
 public static String  _formatdate(BA _ba,long _ticks) throws Exception{
// temporarily switch the date format and restore the previous one
String _previousformat = DateTime.getDateFormat();
DateTime.setDateFormat("");
String _result = DateTime.Date(_ticks);
// Restoring the format keeps other code that formats dates from picking up this format.
DateTime.setDateFormat(_previousformat);
return _result;
}
 /**
  * Returns the first eight characters of _formatdate's text; substring throws if that text is
  * shorter.
  */
 public static String  _formatdateshort(BA _ba,long _ticks) throws Exception{
return _formatdate(_ba, _ticks).substring(0, 8);
}
 public static String  _formatnow(BA _ba) throws Exception{
return _formatdate(_ba, DateTime.getNow());
}
 public static String  _formatnowshort(BA _ba) throws Exception{
return _formatdate(_ba, DateTime.getNow()).substring(0, 8);
}
 /**
  * Reads the whole file into memory as one byte array.
  */
 public static byte[]  _readbytes(BA _ba,String _dir,String _filename) throws Exception{
return Bit.InputStreamToBytes(File.OpenInput(_dir, _filename).getObject());
}
 /**
  * Values below 1, negatives included, keep at most one decimal (0.46 gives 0.5); larger values
  * are rounded to a whole number (12.6 gives 13).
  */
 public static String  _formatvalue(BA _ba,double _value) throws Exception{
return _value < 1.0 ? Common.NumberFormat(_value, 1, 1) : BA.NumberToString(Common.Round(_value));
}
 /**
  * Creates a random java.util.UUID by reflection; removing the four dashes from its 36-character
  * text leaves 32 hex characters.
  */
 public static String  _newuuid(BA _ba) throws Exception{
Reflection _reflection = new Reflection();
_reflection.Target = _reflection.RunStaticMethod("java.util.UUID", "randomUUID",
        (Object[]) Common.Null, (String[]) Common.Null);
return BA.ObjectToString(_reflection.RunMethod("toString")).replace("-", "");
}
 /**
  * Returns [alpha, red, green, blue], each in 0..255.
  */
 public static int[]  _getargb(BA _ba,int _color) throws Exception{
int[] _argb = new int[4];
// The unsigned shift keeps alpha positive even though the top bit makes the int negative; for
// example 0x80FF0000 gives [128, 255, 0, 0].
_argb[0] = Bit.UnsignedShiftRight(Bit.And(_color, -16777216), 24);
_argb[1] = Bit.UnsignedShiftRight(Bit.And(_color, 16711680), 16);
_argb[2] = Bit.UnsignedShiftRight(Bit.And(_color, 65280), 8);
_argb[3] = Bit.And(_color, 255);
return _argb;
}
 /**
  * Splits the circle into sixteen bands about 22.5 degrees wide. Mode 0 selects the first text of
  * each pair and any other mode the second. Negative or NaN degrees match no band and keep the
  * initial value.
  */
 public static String  _winddirection(BA _ba,double _degrees,int _mode) throws Exception{
String _direction = "";
// The north band wraps around: 348 up to 360 and 0 up to 12; any value of 348 or more also lands
// here.
if (_degrees >= 0.0 && _degrees < 12.0 || _degrees >= 348.0) {
_direction = _mode == 0 ? "" : "Nord";
} else if (_degrees >= 12.0 && _degrees < 34.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 34.0 && _degrees < 56.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 56.0 && _degrees < 78.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 78.0 && _degrees < 101.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 101.0 && _degrees < 123.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 123.0 && _degrees < 146.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 146.0 && _degrees < 168.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 168.0 && _degrees < 191.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 191.0 && _degrees < 213.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 213.0 && _degrees < 236.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 236.0 && _degrees < 258.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 258.0 && _degrees < 281.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 281.0 && _degrees < 303.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 303.0 && _degrees < 326.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
} else if (_degrees >= 326.0 && _degrees < 348.0) {
_direction = _mode == 0 ? "" : "Nord, Nordest";
}
return _direction;
}
 /**
  * Worked example: (0,0) to (0,90) gives a cosine term of 0, ACos gives pi/2 radians, and 6371
  * times that is about 10007.5 km.
  */
 public static double  _distancekm(BA _ba,double _lat1,double _lon1,double _lat2,double _lon2) throws Exception{
// great-circle distance on an earth radius of 6371 km
// (rounding can take the cosine just above 1 for the same point, where the distance is 0)
return 6371.0 * Common.ACos(Common.Min(1.0, Common.Cos(_degtorad(_ba, _lat1)) * Common.Cos(_degtorad(_ba, _lat2))
        * Common.Cos(_degtorad(_ba, _lon2) - _degtorad(_ba, _lon1))
        + Common.Sin(_degtorad(_ba, _lat1)) * Common.Sin(_degtorad(_ba, _lat2))));
}
 /**
  * Any value whose text form is "null" comes back as an empty string, and an exception is recorded
  * and also gives an empty string.
  */
 public static String  _getmapstring(BA _ba,Map _map,String _key) throws Exception{
String _result;
try {
_result = !("" + BA.ObjectToString(_map.Get(_key))).equals("null") ? BA.ObjectToString(_map.Get(_key)) : "";
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
_result = "";
}
return _result;
}
 /**
  * A missing key, a read error or any other text gives false.
  */
 public static boolean  _getmapboolean(BA _ba,Map _map,String _key) throws Exception{
boolean _result = false;
try {
if (_map.Get(_key) != null) {
String _value = BA.ObjectToString(_map.Get(_key));
// The "true" test ignores case and spaces, so " True " counts, but the "1" test is exact, so " 1"
// does not.
if (!_value.trim().toLowerCase().replace(" ", "").equals("true") && !_value.equals("1")) {
return _result;
}
_result = true;
}
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
}
return _result;
}
 /**
  * A missing key gives 0; a value that cannot be read as a number throws inside the try, which
  * records the error and gives 0.
  */
 public static double  _getmapdouble(BA _ba,Map _map,String _key) throws Exception{
double _result = 0.0;
try {
if (_map.Get(_key) != null) {
_result = BA.ObjectToNumber(_map.Get(_key));
}
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
}
return _result;
}
 public static int  _getmapint(BA _ba,Map _map,String _key) throws Exception{
int _result = 0;
try {
if (_map.Get(_key) != null) {
// The cast truncates toward zero, so 3.9 becomes 3.
_result = (int) BA.ObjectToNumber(_map.Get(_key));
}
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
}
return _result;
}
 /**
  * Like _getmapdouble, but reads the value as a long so large tick values keep full precision.
  */
 public static long  _getmaplong(BA _ba,Map _map,String _key) throws Exception{
long _result = 0L;
try {
if (_map.Get(_key) != null) {
_result = BA.ObjectToLongNumber(_map.Get(_key));
}
} catch (Exception e) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
}
return _result;
}
 /**
  * Text not matched by the tests is parsed as a number and truncated, for example "7" gives 7;
  * non-numeric text throws.
  */
 public static int  _fromhexdigit(BA _ba,String _digit) throws Exception{
return _digit.equals("") ? 10
        : _digit.equals("") ? (int) Double.parseDouble("11")
        : _digit.equals("") ? (int) Double.parseDouble("12")
        : _digit.equals("") ? (int) Double.parseDouble("13")
        : _digit.equals("") ? (int) Double.parseDouble("14")
        : _digit.equals("") ? (int) Double.parseDouble("15") : (int) Double.parseDouble(_digit);
}
 /**
  * Launches the installed app for the package. If the package manager has no launch intent, it
  * opens the store page instead. _param1 and _param2 are not read.
  */
 public static boolean  _i_openexternalapp(BA _ba,String _packagename,String _param1,String _param2) throws Exception{
boolean _opened = false;
PackageManagerWrapper _pm = new PackageManagerWrapper();
try {
new IntentWrapper().Initialize("", "");
IntentWrapper _intent = _pm.GetApplicationIntent(_packagename);
// An uninitialized intent means the package has no launchable activity on this device.
if (_intent.IsInitialized()) {
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _intent.getObject());
_opened = true;
} else {
// app not installed: open its store page
_intent.Initialize("android.intent.action.VIEW", "market://details?id=" + _packagename);
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _intent.getObject());
}
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
}
// True only when the app itself was started; opening the store page, or any failure, returns
// false.
return _opened;
}
 /**
  * Builds a rounded, bordered background from the color, radius and border values, then styles the
  * field and applies the asset font through _edittextfont.
  */
 public static String  _edittextstyle(BA _ba,EditTextWrapper _edittext,String _eventname,String _hint,String _customfont,int _size,int _color,int _cornerradius,int _borderwidth,int _bordercolor) throws Exception{
ColorDrawable _colordrawable = new ColorDrawable();
_colordrawable.Initialize2(_color, _cornerradius, _borderwidth, _bordercolor);
// Initialize must come before the setters, because it creates the underlying view they change.
_edittext.Initialize(_ba, _eventname);
_edittext.setBackground(_colordrawable.getObject());
_edittext.setTextColor(Common.Colors.Black);
_edittext.setHint(_hint);
_edittext.setSingleLine(true);
_edittextfont(_ba, _edittext, _customfont, _size);
return "";
}
 /**
  * Returns an empty string when the asset does not exist, instead of throwing.
  */
 public static String  _readassetstring(BA _ba,String _filename) throws Exception{
String _content = "";
if (File.Exists(File.getDirAssets(), _filename)) {
_content = File.ReadString(File.getDirAssets(), _filename);
}
return _content;
}
 /**
  * Maps odd digits 1, 3, 5, 7, 9 to shift amounts 0 to 4; any other value is returned unchanged,
  * so 4 gives 4.
  */
 public static int  _oddtoindex(BA _ba,int _value) throws Exception{
if (_value == 1) {
_value = 0;
} else if (_value == 3) {
_value = 1;
} else if (_value == 5) {
_value = 2;
} else if (_value == 7) {
_value = 3;
} else if (_value == 9) {
_value = 4;
}
return _value;
}
 /**
  * Maps even digits 0, 2, 4, 6, 8 to shift amounts 0 to 4; other values pass through unchanged.
  */
 public static int  _eventoindex(BA _ba,int _value) throws Exception{
if (_value == 0) {
_value = 0;
} else if (_value == 2) {
_value = 1;
} else if (_value == 4) {
_value = 2;
} else if (_value == 6) {
_value = 3;
} else if (_value == 8) {
_value = 4;
}
return _value;
}
 /**
  * Example: for "Ab", 'A' (65) at index 0 gives random then code, "42" + "065"; 'b' (98) at index
  * 1 gives code then random, "098" + "07"; result "4206509807".
  */
 public static String  _scramble(BA _ba,String _text) throws Exception{
// each character becomes its 3-digit code plus 2 random digits, alternating the order
String _result = "";
int _last = _text.length() - 1;
for (int _index = 0; _index <= _last; _index++) {
int _code = Common.Asc(BA.ObjectToChar(_text.substring(_index, _index + 1)));
// The random pair only pads; _unscramble skips it by position.
int _random = Common.Rnd(0, 99);
if (_index % 2 == 0) {
// _unscramble reads exactly three digits per character, so this layout reads back only for
// character codes below 1000.
_result = _result + Common.NumberFormat(_random, 2, 0) + Common.NumberFormat(_code, 3, 0);
} else {
_result = _result + Common.NumberFormat(_code, 3, 0) + Common.NumberFormat(_random, 2, 0);
}
}
return _result;
}
 /**
  * Adds a second layer on top of _scramble: the digit string is reversed, each digit is written as
  * a random key digit followed by the shifted value, and the result is reversed again.
  */
 public static String  _encodestring(BA _ba,String _text) throws Exception{
String _digits = _reversestring(_ba, _scramble(_ba, _text));
int _last = _digits.length() - 1;
String _result = "";
for (int _index = 0; _index <= _last; _index++) {
// The scrambled text contains only decimal digits, so each single character parses as 0 to 9.
int _digit = (int) Double.parseDouble(_digits.substring(_index, _index + 1));
int _shiftkey = Common.Rnd(0, 9);
int _shifted;
// An even key subtracts its _eventoindex amount and an odd key adds its _oddtoindex amount;
// _decodestring tests the key the same way to undo it.
if (_shiftkey != 1 && _shiftkey != 3 && _shiftkey != 5 && _shiftkey != 7 && _shiftkey != 9) {
_shifted = _digit - _eventoindex(_ba, _shiftkey);
} else {
_shifted = _digit + _oddtoindex(_ba, _shiftkey);
}
// Negative results wrap by 16; for example digit 1 with key 4 gives 1 - 2 = -1, stored as 15.
if (_shifted < 0) {
_shifted += 16;
_result = _result + BA.NumberToString(_shiftkey) + _tohexdigit(_ba, _shifted);
} else {
_result = _result + BA.NumberToString(_shiftkey) + _tohexdigit(_ba, _shifted);
}
}
// The second reversal puts the key digit after its value, so _decodestring reverses first to get
// key-then-value pairs back.
return _reversestring(_ba, _result);
}
 /**
  * Scrambles the text, then Base64-encodes the UTF-8 bytes of the digit string.
  */
 public static String  _scramblebase64(BA _ba,String _text) throws Exception{
String _scrambled = _scramble(_ba, _text);
return new StringUtils().EncodeBase64(new ByteConverter().StringToBytes(_scrambled, "UTF8"));
}
 /**
  * Reverses _scramble by consuming five digits per character, which alternate between
  * random-then-code and code-then-random starting at index 0. Input whose length is not a multiple
  * of five makes substring throw.
  */
 public static String  _unscramble(BA _ba,String _digits) throws Exception{
String _result = "";
int _index = 0;
while (_digits.length() > 0) {
String _code;
if (_index % 2 == 0) {
// On even positions the code follows the two random digits, for example "42065" gives "065", which
// is 'A'.
_code = _digits.substring(2, 5);
_digits = _digits.substring(5);
} else {
// On odd positions the code comes first, and the two trailing random digits are dropped with it.
_code = _digits.substring(0, 3);
_digits = _digits.substring(5);
}
_result = _result + BA.ObjectToString(Common.Chr((int) Double.parseDouble(_code)));
_index++;
}
return _result;
}
 /**
  * Reverses _encodestring: it undoes the outer reversal, walks key/value pairs two characters at a
  * time, restores each digit, and hands the reversed digit string to _unscramble.
  */
 public static String  _decodestring(BA _ba,String _encoded) throws Exception{
String _reversed = _reversestring(_ba, _encoded);
int _last = _reversed.length() - 1;
String _digits = "";
// Each step consumes one key digit and one value character, so the input length must be even or
// the second substring throws.
for (int _index = 0; _index <= _last; _index += 2) {
String _keytext = _reversed.substring(_index, _index + 1);
String _valuetext = _reversed.substring(_index + 1, _index + 2);
int _shiftkey = (int) Double.parseDouble(_keytext);
int _value = _fromhexdigit(_ba, _valuetext);
int _digit;
if (_shiftkey != 1 && _shiftkey != 3 && _shiftkey != 5 && _shiftkey != 7 && _shiftkey != 9) {
_digit = _eventoindex(_ba, _shiftkey) + _value;
// Undoes the wrap by 16. For example, key 4 and value 15 give 2 + 15 = 17, which minus 16 restores
// digit 1.
if (_digit > 16) {
_digit -= 16;
} else if (_digit > 10) {
_digit = 16 - _digit;
}
} else {
// Odd keys were added on encoding, so here they are subtracted.
_digit = _value - _oddtoindex(_ba, _shiftkey);
}
_digits = _digits + BA.NumberToString(_digit);
}
return _unscramble(_ba, _reversestring(_ba, _digits));
}
 public static boolean  _openapp(BA _ba,String _packagename,String _param1,String _param2) throws Exception{
return _i_openexternalapp(_ba, _packagename, _param1, _param2);
}
 /**
  * Launches by package name only; both extra parameters are passed empty.
  */
 public static boolean  _openappbypackage(BA _ba,String _packagename) throws Exception{
return _i_openexternalapp(_ba, _packagename, "", "");
}
 public static boolean  _openappwithparams(BA _ba,String _param1,String _param2) throws Exception{
return _i_openexternalapp(_ba, "", _param1, _param2);
}
 /**
  * Like _openurl, but builds the browser intent through Phone.PhoneIntents.
  */
 public static boolean  _openbrowser(BA _ba,String _url) throws Exception{
try {
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, Phone.PhoneIntents.OpenBrowser(_url));
return true;
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
return false;
}
}
 /**
  * Takes a snapshot of a panel into an image view. The activity draws its view hierarchy onto a
  * bitmap, and the panel's rectangle of that bitmap is then scaled onto the image view.
  */
 public static String  _capturepanel(BA _ba,PanelWrapper _panel,ImageViewWrapper _target) throws Exception{
Reflection _activityreflection = new Reflection();
Reflection _canvasreflection = new Reflection();
CanvasWrapper.BitmapWrapper _bitmap = new CanvasWrapper.BitmapWrapper();
CanvasWrapper _canvas = new CanvasWrapper();
// The activity is found through the process BA when there is one; the field read next gives the
// object whose draw method is called.
_activityreflection.Target = _activityreflection.GetActivityBA(_ba.processBA != null ? _ba.processBA : _ba);
_activityreflection.Target = _activityreflection.GetField("");
// The bitmap reaches the panel's right and bottom edges, so the panel rectangle, in the parent's
// coordinates, lies inside what gets drawn.
_bitmap.InitializeMutable(_panel.getLeft() + _panel.getWidth(), _panel.getTop() + _panel.getHeight());
_canvas.Initialize2(_bitmap.getObject());
Object[] _args = new Object[1];
int _argcount = _args.length;
for (int _index = 0; _index < _argcount; _index++) {
_args[_index] = new Object();
}
String[] _types = new String[1];
Arrays.fill(_types, "");
_canvasreflection.Target = _canvas;
_canvasreflection.Target = _canvasreflection.GetField("canvas");
// The draw method needs a real android.graphics.Canvas, so the wrapper's inner canvas field is
// read by reflection and passed in place of the placeholder argument.
_args[0] = _canvasreflection.Target;
_types[0] = "android.graphics.Canvas";
// draw the view hierarchy onto the bitmap
_activityreflection.RunMethod4("draw", _args, _types);
CanvasWrapper _targetcanvas = new CanvasWrapper();
// Initializing a canvas on the image view makes it draw into that view's own bitmap, and the view
// is invalidated afterwards so it repaints.
_targetcanvas.Initialize(_target.getObject());
CanvasWrapper.RectWrapper _source = new CanvasWrapper.RectWrapper();
// The source rectangle is the panel's bounds; the destination is the whole image view, so the
// snapshot is stretched to the view's size.
_source.Initialize(_panel.getLeft(), _panel.getTop(), _panel.getLeft() + _panel.getWidth(),
        _panel.getTop() + _panel.getHeight());
CanvasWrapper.RectWrapper _destination = new CanvasWrapper.RectWrapper();
_destination.Initialize(0, 0, _target.getWidth(), _target.getHeight());
_targetcanvas.DrawBitmap(_bitmap.getObject(), _source.getObject(), _destination.getObject());
_target.Invalidate();
Reflection _bitmapreflection = new Reflection();
_bitmapreflection.Target = _bitmap.getObject();
// recycle frees the large temporary bitmap right away instead of waiting for garbage collection.
_bitmapreflection.RunMethod("recycle");
_bitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
        (Bitmap) Common.Null);
return "";
}
 /**
  * Sets up the module's shared state; it must run before _initpercentages or any _getmessage*
  * call, since both rely on the objects created here.
  */
 public static String  _process_globals() throws Exception{
// 101 entries let indices 1 to 100 stand for percentages; index 0 stays 0.
_percentwidth = new int[101];
_percentheight = new int[101];
_smallscreen = false;
_tallscreen = false;
_screen896 = false;
_screen926 = false;
_left_align = 1;
_center_align = 2;
_right_align = 3;
_android_icecreamsandwich = 14;
_android_icecreamsandwich_2 = 15;
_android_jellybean = 16;
_android_jellybean_2 = 17;
_android_jellybean_3 = 18;
_android_kitkat = 19;
_android_lollipop_1 = 21;
_android_lollipop_2 = 22;
_android_marshmallow = 23;
_android_nougat_1 = 24;
_android_nougat_2 = 25;
_android_oreo = 26;
_android_oreo_2 = 27;
_android_p = 28;
_protectedstring = main._decodestring(new byte[]{}, 718324);
// A new wrapper holds no message, so the readers return defaults until a message is assigned.
_lastmessage = new FirebaseNotificationsService.RemoteMessageWrapper();
return "";
}
 /**
  * Copies characters from last to first, for example "abc" gives "cba".
  */
 public static String  _reversestring(BA _ba,String _text) throws Exception{
StringBuilderWrapper _builder = new StringBuilderWrapper();
_builder.Initialize();
for (int _index = _text.length() - 1; _index >= 0; _index--) {
_builder.Append(BA.ObjectToString(_text.charAt(_index)));
}
return _builder.ToString();
}
 /**
  * Same truthiness rule as _getmapboolean, applied to the last message's data map.
  */
 public static boolean  _getmessageboolean(BA _ba,String _key) throws Exception{
boolean _result = false;
if (_lastmessage.IsInitialized()) {
String _value = BA.ObjectToString(_lastmessage.GetData().Get(_key));
if (_value.trim().toLowerCase().replace(" ", "").equals("true") || _value.equals("1")) {
_result = true;
}
}
return _result;
}
 /**
  * The numeric readers convert the stored value directly; text that is not numeric throws to the
  * caller, since there is no try block here.
  */
 public static double  _getmessagedouble(BA _ba,String _key) throws Exception{
return _lastmessage.IsInitialized() ? BA.ObjectToNumber(_lastmessage.GetData().Get(_key)) : 0.0;
}
 public static int  _getmessageint(BA _ba,String _key) throws Exception{
return _lastmessage.IsInitialized() ? (int) BA.ObjectToNumber(_lastmessage.GetData().Get(_key)) : 0;
}
 public static String  _getmessagestring(BA _ba,String _key) throws Exception{
return _lastmessage.IsInitialized() ? BA.ObjectToString(_lastmessage.GetData().Get(_key)) : "";
}
 /**
  * Returns true once the mail intent has started; on failure it logs the error, shows an alert and
  * returns false.
  */
 public static boolean  _sendemail(BA _ba,String _to,String _subject,String _body) throws Exception{
try {
Phone.Email _email = new Phone.Email();
_email.To.Add(_to);
_email.Subject = _subject;
_email.Body = _body;
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _email.GetHtmlIntent());
return true;
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
Common.Msgbox(BA.ObjectToCharSequence("Verificare che l'APP Email \u00e8 installata correttamente sul dispositivo"),
        BA.ObjectToCharSequence("Attenzione"), _ba);
}
return false;
}
 /**
  * Replaces the activity's open and close animation with two animation resources looked up by
  * field name. It is meant to be called right after an activity is started or finished.
  */
 public static String  _settransition(BA _ba,String _animin,String _animout) throws Exception{
Reflection _reflection = new Reflection();
String _packagename = BA.ObjectToString(_reflection.GetStaticField("anywheresoftware.b4a.BA", "packageName"));
// The ids are read as static int fields, named by _animin and _animout, from the class whose name
// is the app package name.
int _inid = (int) BA.ObjectToNumber(_reflection.GetStaticField(_packagename + "", _animin));
int _outid = (int) BA.ObjectToNumber(_reflection.GetStaticField(_packagename + "", _animout));
_reflection.Target = _reflection.GetActivity(_ba.processBA != null ? _ba.processBA : _ba);
_reflection.RunMethod4("overridePendingTransition", new Object[]{_inid, _outid},
        new String[]{"java.lang.int", "java.lang.int"});
return "";
}
 /**
  * Switches the button to the FontAwesome typeface, so _icon must be that font's glyph text.
  */
 public static String  _buttonawesome(BA _ba,ButtonWrapper _button,String _icon,int _size) throws Exception{
_button.setTypeface(TypefaceWrapper.getFONTAWESOME());
_button.setTextSize(_size);
_button.setText(BA.ObjectToCharSequence(_icon));
return "";
}
 /**
  * Loads the font file named _customfont from the assets on every call and applies it with the
  * given text size.
  */
 public static String  _buttonfont(BA _ba,ButtonWrapper _button,String _customfont,int _size) throws Exception{
_button.setTypeface(TypefaceWrapper.LoadFromAssets(_customfont));
_button.setTextSize(_size);
return "";
}
 public static String  _checkboxfont(BA _ba,CompoundButtonWrapper.CheckBoxWrapper _checkbox,String _customfont,int _size)
        throws Exception{
_checkbox.setTypeface(TypefaceWrapper.LoadFromAssets(_customfont));
_checkbox.setTextSize(_size);
return "";
}
 public static String  _edittextfont(BA _ba,EditTextWrapper _edittext,String _customfont,int _size) throws Exception{
_edittext.setTypeface(TypefaceWrapper.LoadFromAssets(_customfont));
_edittext.setTextSize(_size);
return "";
}
 public static String  _imagefill(BA _ba,ImageViewWrapper _imageview) throws Exception{
_imageview.setGravity(Common.Gravity.FILL);
return "";
}
 /**
  * Any alignment value other than the left or center code falls through to right alignment.
  */
 public static String  _labelalign(BA _ba,LabelWrapper _label,int _alignment) throws Exception{
// vertically centered, horizontally left/center/right
if (_alignment == _left_align) {
_label.setGravity(Bit.Or(Common.Gravity.CENTER_VERTICAL, Common.Gravity.LEFT));
} else if (_alignment == _center_align) {
_label.setGravity(Bit.Or(Common.Gravity.CENTER_VERTICAL, Common.Gravity.CENTER));
} else {
_label.setGravity(Bit.Or(Common.Gravity.CENTER_VERTICAL, Common.Gravity.RIGHT));
}
return "";
}
 public static String  _labelawesome(BA _ba,LabelWrapper _label,String _icon,int _size) throws Exception{
_label.setTypeface(TypefaceWrapper.getFONTAWESOME());
_label.setTextSize(_size);
_label.setText(BA.ObjectToCharSequence(_icon));
return "";
}
 public static String  _labelfont(BA _ba,LabelWrapper _label,String _customfont,int _size) throws Exception{
_label.setTypeface(TypefaceWrapper.LoadFromAssets(_customfont));
_label.setTextSize(_size);
return "";
}
 /**
  * The call goes through JavaObject on the native view, so it works for any view that has
  * setSingleLine(boolean); other views make the call throw.
  */
 public static String  _setsingleline(BA _ba,ConcreteViewWrapper _view,boolean _singleline) throws Exception{
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _view.getObject()))
        .RunMethod("setSingleLine", new Object[]{_singleline});
return "";
}
 /**
  * Fills the percent tables from the given width and height, then sets the screen flags from the
  * device layout height or width.
  */
 public static String  _initpercentages(BA _ba,int _width,int _height) throws Exception{
int _percent = 1;
for (int _index = 1; _index <= 100; _index++) {
// For example, a width of 720 gives _percentwidth[50] = 360; results are truncated toward zero.
_percentwidth[_index] = (int) (_width * (_index / 100.0));
_percentheight[_index] = (int) (_height * (_index / 100.0));
}
// Each check is independent, so a layout matching several values sets several flags.
if (Common.GetDeviceLayoutValues(_ba).Height == 480 || Common.GetDeviceLayoutValues(_ba).Width == 320) {
_smallscreen = true;
}
if (Common.GetDeviceLayoutValues(_ba).Height == 812) {
_tallscreen = true;
}
if (Common.GetDeviceLayoutValues(_ba).Height == 896) {
_tallscreen = true;
_screen896 = true;
}
if (Common.GetDeviceLayoutValues(_ba).Height == 926) {
_tallscreen = true;
_screen926 = true;
}
// tall screens use a reduced vertical scale
if (_tallscreen) {
// For example, a height of 1000 gives _percentheight[50] = 454 with the divisor 110 and 462 with
// 108, compared with 500 normally.
if (!_screen926) {
for (; _percent <= 100; _percent++) {
_percentwidth[_percent] = (int) (_width * (_percent / 100.0));
_percentheight[_percent] = (int) (_height * (_percent / 110.0));
}
} else {
for (; _percent <= 100; _percent++) {
_percentwidth[_percent] = (int) (_width * (_percent / 100.0));
_percentheight[_percent] = (int) (_height * (_percent / 108.0));
}
}
}
return "";
}
 public static String  _formatdatetime(BA _ba,String _timestamp) throws Exception{
return _formattimestamp(_ba, _timestamp, true);
}
 public static String  _formatdateonly(BA _ba,String _timestamp) throws Exception{
return _formattimestamp(_ba, _timestamp, false);
}
 /**
  * Day comes from characters 6-7, month from 4-5 and year from 0-3; with _withtime, hours come
  * from 8-9 and minutes from 10-11. Input that is too short throws, and the error is recorded and
  * logged.
  */
 public static String  _formattimestamp(BA _ba,String _timestamp,boolean _withtime) throws Exception{
// input as yyyyMMddHHmm, output as dd-MM-yyyy [HH:mm]
String _result;
try {
_result = _timestamp.substring(6, 8) + "-" + _timestamp.substring(4, 6) + "-" + _timestamp.substring(0, 4);
if (_withtime) {
_result = _result + " " + _timestamp.substring(8, 10) + ":" + _timestamp.substring(10, 12);
}
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_result = "";
if (_withtime) {
_result = new StringBuilder().append("").append("").toString();
}
Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
}
return _result;
}
 /**
  * Reorders the first eight characters to year-month-day with dashes; input that is too short
  * gives an empty string.
  */
 public static String  _formatisodate(BA _ba,String _timestamp) throws Exception{
String _result;
try {
_result = _timestamp.substring(0, 4) + "-" + _timestamp.substring(4, 6) + "-" + _timestamp.substring(6, 8);
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_result = "";
Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
}
return _result;
}
 /**
  * Reads only characters 8 to 11; input that is too short gives "--:--".
  */
 public static String  _formattime(BA _ba,String _timestamp) throws Exception{
String _result;
try {
_result = _timestamp.substring(8, 10) + ":" + _timestamp.substring(10, 12);
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_result = "--:--";
Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
}
return _result;
}
 /**
  * For example, {5, 7, 0, 0} returns a new array {5, 7}. An array with no trailing zero, an array
  * of only zeros, or an empty array is returned as the same instance.
  */
 public static byte[]  _trimtrailingzeros(BA _ba,byte[] _data)
        throws Exception{
int _last = _data.length - 1;
while (_last >= 0 && _data[_last] == 0) {
_last--;
}
// _last is -1 when every byte is zero, so the array is then left as it is.
if (_last >= 0 && _last < _data.length - 1) {
byte[] _trimmed = new byte[_last + 1];
new ByteConverter().ArrayCopy(_data, 0, _trimmed, 0, _last + 1);
return _trimmed;
}
return _data;
}
 /**
  * Checks the length first and then four pattern counts; the && chain stops at the first check
  * that fails.
  */
 public static boolean  _checkpassword(BA _ba,String _password,int _minlength,int _minfirst,int _minsecond,int _mindigits,int _minfourth) throws Exception{
return _password.length() >= _minlength && _countmatches(_ba, _password, "") >= _minfirst && _countmatches(_ba, _password, "") >= _minsecond
        && _countmatches(_ba, _password, "[0-9]") >= _mindigits && _countmatches(_ba, _password, "") >= _minfourth;
}
 /**
  * Requires at least 8 characters and at least one match for each of the four patterns, one of
  * which counts digits.
  */
 public static boolean  _isstrongpassword(BA _ba,String _password) throws Exception{
return _checkpassword(_ba, _password, 8, 1, 1, 1, 1);
}
}
