/*
 * Shows a remote image inside a padded panel and caches it on disk as a JPEG file. _initialize
 * stores the URL, cache folder and padding, derives the cache file name, and builds a panel that
 * holds an image view; _addview places that panel in a parent. _startdownload starts an httpjob
 * aimed at this instance, and its completion comes back through callSub as _jobdone. _jobdone
 * saves the bitmap with _savebitmap, which encodes it through _bitmaptojpegbytes, then loads the
 * cached file into the image view, or deletes the file when saving fails. _resizeimageview fits
 * the image view to the panel minus the padding.
 */
package michele.conenna.meteoapp;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class climagewebview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "michele.conenna.meteoapp.climagewebview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // This runs on every call, not only the first, so each _initialize resets every global to
        // its default.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", michele.conenna.meteoapp.climagewebview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _parentmodule = null;
public int _requestcode = 0;
public int _retrycount = 0;
public boolean _backgroundenabled = false;
public String _cachedir = "";
public int _imagesize = 0;
public String _imageurl = "";
public int _maxsize = 0;
public String _filename = "";
public boolean _hasbackground = false;
public String _currenturl = "";
public int _downloadindex = 0;
public anywheresoftware.b4a.objects.PanelWrapper _mpanelview = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _mimageview = null;
public int _panelpadding = 0;
public String _pendingurl = "";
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
public String  _addview(anywheresoftware.b4a.objects.PanelWrapper _mviewtoaddto,int _left,int _top,int _width,int _height) throws Exception{
// Only the panel is added to the parent, and the image view comes along as its child.
_mviewtoaddto.AddView((android.view.View)(_mpanelview.getObject()),_left,_top,_width,_height);
return "";
}
public String  _resizeimageview() throws Exception{
// With padding 20 and a 300-pixel panel, the image view becomes 280 wide, leaving 10 on each side
// to match its offset from _initialize.
_mimageview.setWidth((int) (_mpanelview.getWidth()-_panelpadding));
_mimageview.setHeight((int) (_mpanelview.getHeight()-_panelpadding));
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getpanelview() throws Exception{
// Wraps the same underlying panel view in a generic view wrapper for callers.
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_mpanelview.getObject()));
}
public String  _class_globals() throws Exception{
_parentmodule = new Object();
_requestcode = 0;
_retrycount = 0;
_backgroundenabled = false;
_cachedir = "";
_imagesize = 0;
_imageurl = "";
_maxsize = 0;
_filename = "";
_hasbackground = false;
_currenturl = "";
_downloadindex = 0;
_mpanelview = new anywheresoftware.b4a.objects.PanelWrapper();
_mimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
// This 20-dip default is overwritten in _initialize, because innerInitialize runs class_globals
// before _panelpadding is set from _imagepadding.
_panelpadding = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20));
_pendingurl = "";
return "";
}
// Encodes the bitmap as JPEG into an in-memory byte array
public byte[]  _bitmaptojpegbytes(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,int _quality) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
byte _bytes[] = null;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Starts with a 1-byte buffer, which grows as the JPEG bytes are written.
_out.InitializeToBytesArray((int) (1));
_bmp.WriteToStream(_out.getObject(),_quality,BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_bytes = _out.ToBytesArray();
_out.Close();
return _bytes;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _parentmodule,String _cacheurl,String _cachedirectory,boolean _withbackground,int _imagepadding) throws Exception{
innerInitialize(_ba);
int _lastpos = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _mbackground = null;
this._parentmodule = _parentmodule;
_cachedir = _cachedirectory;
_imageurl = _cacheurl;
// _panelpadding is assigned after innerInitialize so that the reset to 20 dip does not undo it.
_panelpadding = _imagepadding;
// the file name is the last path segment of the URL
_lastpos = _imageurl.lastIndexOf("/");
// If the URL has no slash, lastIndexOf gives -1 and substring(0) keeps the whole string.
_filename = _imageurl.substring((int) (_lastpos+1));
_mpanelview.Initialize(ba,"mPanelView");
// Spaces are escaped only after the file name is taken, so "maps/a b.jpg" is cached as "a b.jpg"
// but fetched as "maps/a%20b.jpg".
_imageurl = _imageurl.replace(" ","%20");
if (_withbackground==anywheresoftware.b4a.keywords.Common.True) { 
_mbackground = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Transparent fill with corner radius 2 and a 1-pixel black border.
_mbackground.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (2),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.Black);
_mpanelview.setBackground(_mbackground.getObject());
 };
_mimageview.Initialize(ba,"mImageView");
_mimageview.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// The image view starts at padding/2 from the top-left with size 0x0 and stays that way until
// _resizeimageview runs; padding 5 gives 2.5, cast to an offset of 2.
_mpanelview.AddView((android.view.View)(_mimageview.getObject()),(int) (_imagepadding/(double)2),(int) (_imagepadding/(double)2),(int) (0),(int) (0));
return "";
}
public String  _jobdone(michele.conenna.meteoapp.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.keywords.Common.LogImpl("215663105","Jobdone",0);
// Both outcomes reach the release at the end, so the job is released once per completion.
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = _job._getbitmap();
// An unreadable bitmap releases the job and returns early, so nothing is cached and the shown
// image stays as it was.
if (_bmp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("215663109","Invalid image",0);
_job._release();
if (true) return "";
 };
// cache the image as JPEG, then load it sampled to the image view size
if (_savebitmap(_bmp,_filename,_cachedir,(int) (80))) { 
// The image shown is the cached file read back and sampled to the image view's current size, not
// the downloaded bitmap itself.
_mimageview.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_cachedir,_filename,_mimageview.getWidth(),_mimageview.getHeight()).getObject());
 }else {
// a file that was not written whole is not kept in the cache
anywheresoftware.b4a.keywords.Common.File.Delete(_cachedir,_filename);
 };
 }else {
// The log line holds the escaped URL, so it shows %20 where the original had spaces.
anywheresoftware.b4a.keywords.Common.LogImpl("215663126","Job Error: "+_job._errormessage+" --> "+_imageurl,0);
 };
_job._release();
return "";
}
public String  _startdownload() throws Exception{
michele.conenna.meteoapp.httpjob _job = null;
_job = new michele.conenna.meteoapp.httpjob();
// The job name is built from _maxsize, giving "Dnld_0" at its default, and passing this instance
// as the target routes completion to _jobdone through callSub.
_job._initialize(ba,"Dnld_"+BA.NumberToString(_maxsize),this);
_pendingurl = _imageurl;
_job._download(_imageurl);
return "";
}
public boolean  _savebitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,String _file,String _dir,int _jpegquality) throws Exception{
boolean _success = false;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
byte _buffer[] = null;
// Success is assumed and cleared only when the write fails.
_success = anywheresoftware.b4a.keywords.Common.True;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is false, so an existing cache file with the same name is overwritten. Opening and
// encoding happen outside the try, so failures there propagate instead of returning false.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_file,anywheresoftware.b4a.keywords.Common.False);
_buffer = _bitmaptojpegbytes(_bmp,_jpegquality);
try { 
_out.WriteBytes(_buffer,(int) (0),_buffer.length);
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
// The exception is stored on ba and false is returned, and _jobdone then deletes the partial file.
_success = anywheresoftware.b4a.keywords.Common.False;
 };
// Close runs whether or not the write failed.
_out.Close();
return _success;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only JOBDONE is dispatched, with args[0] taken as the finished httpjob; any other name gets
// SubNotFound.
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((michele.conenna.meteoapp.httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
