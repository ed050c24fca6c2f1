/*
 * Builds one tile: a bordered panel holding an image view, whose picture is fetched from a link
 * and kept in the app's internal cache under the link's last path segment. After _initialize, the
 * owner sizes the tile and calls _adjustcontrols to fit the image view inside a 10dip margin, then
 * calls _render. _render either loads the cached file or starts a download job, which reports back
 * through callSub as JobDone. _jobdone writes the bitmap to the cache as JPEG and then shows it,
 * sampled to the image view's size.
 */
package calnelia.clservices;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cltilegridelement extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public Object _mhandler = null;
    public int _mwidth = 0;
    public int _mheight = 0;
    public boolean _mvisible = false;
    public String _meventname = "";
    public int _mcolumns = 0;
    public String _mlink = "";
    public int _mindex = 0;
    /**
     * The cache file name, taken from the link in _initialize.
     */
    public String _mnameimage = "";
    public boolean _mcache = false;
    public String _mbuffer = "";
    public int _mparentsize = 0;
    public anywheresoftware.b4a.objects.PanelWrapper _mpanelview = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _mimageview = null;
    public calnelia.clservices.act2 _act2 = null;
    public calnelia.clservices.httputils2service _httputils2service = null;

    /**
     * Creates the BA only once per instance, then runs _class_globals, which resets the fields
     * before _initialize sets them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "calnelia.clservices.cltilegridelement");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", calnelia.clservices.cltilegridelement.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * The coordinates are relative to the tile panel, not to the grid.
 */
public String  _addpnl(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _left,int _top,int _width,int _height) throws Exception{
_mpanelview.AddView((android.view.View)(_pnl.getObject()),_left,_top,_width,_height);
return "";
}
/**
 * The tile panel must already be sized. For example, at density 1 a tile of 80 by 100 gets an
 * image view of 60 by 80 at (10, 10).
 */
public String  _adjustcontrols() throws Exception{
_mimageview.setWidth((int) (_mpanelview.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
_mimageview.setHeight((int) (_mpanelview.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_mpanelview.getObject()));
}
public String  _class_globals() throws Exception{
_mhandler = new Object();
_mwidth = 0;
_mheight = 0;
_mvisible = false;
_meventname = "";
_mcolumns = 0;
_mlink = "";
_mindex = 0;
_mnameimage = "";
_mcache = false;
_mbuffer = "";
_mindex = 0;
_mparentsize = 0;
_mpanelview = new anywheresoftware.b4a.objects.PanelWrapper();
_mimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Compresses to JPEG at the given quality (0 to 100, as in Android's Bitmap.compress) into an
 * in-memory stream that starts at 1 byte and grows as needed.
 */
public byte[]  _getbytefrombitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,int _quality) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _ostream = null;
byte[] _buffer = null;
_ostream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_ostream.InitializeToBytesArray((int) (1));
_bmp.WriteToStream((java.io.OutputStream)(_ostream.getObject()),_quality,
		BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_buffer = _ostream.ToBytesArray();
_ostream.Close();
return _buffer;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _index,Object _handler,String _link,String _eventname) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.ColorDrawable _colord = null;
int _lastslash = 0;
_mhandler = _handler;
_meventname = _eventname;
_mlink = _link;
_mindex = _index;
// the cached file is named after the last path segment of the link
_lastslash = _mlink.lastIndexOf("/");
_mnameimage = _mlink.substring((int) (_lastslash+1));
_mpanelview.Initialize(ba,"mPanelView");
_colord = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Transparent fill with a corner radius of 2 and a 1-pixel black border.
_colord.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (2),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.Black);
_mpanelview.setBackground((android.graphics.drawable.Drawable)(_colord.getObject()));
_mimageview.Initialize(ba,"mImageView");
_mimageview.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// Added with a size of 0; _adjustcontrols gives it its real size once the tile is sized.
_mpanelview.AddView((android.view.View)(_mimageview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),(int) (0));
return "";
}
/**
 * Called through callSub when the job started by _render finishes.
 */
public String  _jobdone(calnelia.clservices.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.keywords.Common.LogImpl("42293761","Jobdone",0);
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = _job._getbitmap();
// A successful download that does not decode to a bitmap is logged and released here, and nothing
// is cached.
if (_bmp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("42293765","Invalid image",0);
_job._release();
return "";
 };
// Saved at quality 80, then reloaded from the file sampled to the image view's size rather than
// shown directly.
if (_saveimage(_bmp,_mnameimage,anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),(int) (80))) { 
_mimageview.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_mnameimage,_mimageview.getWidth(),_mimageview.getHeight()).getObject());
 }else {
// a file that was not written whole is not kept in the cache
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_mnameimage);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("42293775","Job Error: "+_job._errormessage,0);
 };
// Every path that reaches the end releases the job; the early return above releases it on its own.
_job._release();
return "";
}
public String  _render() throws Exception{
calnelia.clservices.httpjob _httpjob = null;
// download the image unless it is already in the cache
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_mnameimage)==anywheresoftware.b4a.keywords.Common.False) { 
_httpjob = new calnelia.clservices.httpjob();
// Named with the index, for example "Dnld_3", and given this element as target so the completion
// comes back to _jobdone.
_httpjob._initialize(ba,"Dnld_"+BA.NumberToString(_mindex),this);
_httpjob._download(_mlink);
 }else {
_mimageview.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),_mnameimage,_mimageview.getWidth(),_mimageview.getHeight()).getObject());
 };
return "";
}
/**
 * Overwrites any existing file, since append is false. Only a failure while writing turns into
 * false; that exception is stored with setLastException, and the stream is closed either way.
 */
public boolean  _saveimage(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,String _namefile,String _dir,int _quality) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
byte[] _buffer = null;
boolean _ok = anywheresoftware.b4a.keywords.Common.True;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_namefile,anywheresoftware.b4a.keywords.Common.False);
_buffer = _getbytefrombitmap(_bmp,_quality);
try { 
_out.WriteBytes(_buffer,(int) (0),_buffer.length);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_ok = anywheresoftware.b4a.keywords.Common.False;
 };
_out.Close();
return _ok;
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Routes the JobDone event from the download job to _jobdone; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "JOBDONE")){return this._jobdone((calnelia.clservices.httpjob) args[(int) (0)]);}
return BA.SubDelegator.SubNotFound;
}
}
