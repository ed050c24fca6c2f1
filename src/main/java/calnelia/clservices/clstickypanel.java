/*
 * Builds a popup panel with a close icon on an activity. Both views start at zero size on a centre
 * point; show grows them to the stored rectangle, and hide shrinks them back to that point before
 * hiding them. _initialize must run before any other method, because it sets up the runtime
 * context, the helpers, the stored rectangle and the centre that show and hide use. Callers fill
 * the popup through _addview. A tap on the close icon is passed to the activity as an
 * EventName_CloseClick sub, but only if the activity defines it.
 */
package calnelia.clservices;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clstickypanel extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so it is shared by every instance: the first instance fills it from its own sub
	 * table, and each later BA is built with it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public int _manimationduration = 0;
	public ActivityWrapper _mactivity = null;
	public int _mleft = 0;
	public int _mtop = 0;
	public int _mwidth = 0;
	public int _mheight = 0;
	public PanelWrapper _pan = null;
	public clbitmapmanager _bm = null;
	public ImageViewWrapper _ivclose = null;
	public int _xcentre = 0;
	public int _ycentre = 0;
	public boolean _mvisible = false;
	public String _meventname = "";
	public clb4asystem _su = null;
	public int _offsetx = 0;
	public int _offsety = 0;
	public int _offsetcy = 0;
	public int _offsetcx = 0;
	public int _wpart = 0;
	public int _hpart = 0;
	public int _hpc = 0;
	public int _wpc = 0;
	public int _mcolor = 0;
	public ColorDrawable _mbackground = null;
	public Phone _phonep = null;
	public act2 _act2 = null;
	public httputils2service _httputils2service = null;

	/**
	 * The BA context is created only once per instance, but _class_globals runs on every call,
	 * reflectively in shell mode and through the raised class_globals event otherwise, so a second
	 * _initialize resets every field to its default.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "calnelia.clservices.clstickypanel");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", clstickypanel.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public String _class_globals() throws Exception {
		// 400 ms is the length of the show and hide animations until _setanimationduration changes
		// it.
		_manimationduration = 400;
		_mactivity = new ActivityWrapper();
		_mleft = 0;
		_mtop = 0;
		_mwidth = 0;
		_mheight = 0;
		_pan = new PanelWrapper();
		_bm = new clbitmapmanager();
		_ivclose = new ImageViewWrapper();
		_xcentre = 0;
		_ycentre = 0;
		_mvisible = false;
		_meventname = "";
		_su = new clb4asystem();
		_offsetx = 0;
		_offsety = 0;
		_offsetcy = 0;
		_offsetcx = 0;
		_wpart = 0;
		_hpart = 0;
		_hpc = 0;
		_wpc = 0;
		_mcolor = 0;
		_mbackground = new ColorDrawable();
		_phonep = new Phone();
		return "";
	}

	//Custom Initialize
	public String _initialize(BA ba,ActivityWrapper Activity,String EventName,int MLeft, int MTop,int MWidth, int MHeight,String IVClose) throws Exception{
      innerInitialize(ba);
      _mleft=MLeft;
      _mtop=MTop;
      _mwidth=MWidth;
      _mheight=MHeight;
      _mactivity=Activity;
      _meventname=EventName;
      _su._initialize(this.ba);
      _bm._initialize(this.ba);
      _pan.Initialize(this.ba, "pan");
      _pan.setColor(Colors.White);
      // Centre X is half the activity width, while centre Y is the middle of the requested
      // rectangle; activity width 720, MTop 100 and MHeight 400 give the point (360, 300), where
      // both views start and where hide shrinks them.
      _xcentre= (int)(_mactivity.getWidth()/2.0);
      _ycentre=(int)(MTop+MHeight/2.0);
      // Added at zero size, so nothing shows until _show lays the panel out.
      _mactivity.AddView((View)(_pan.getObject()), _xcentre, _ycentre, Common.DipToCurrent(0), Common.DipToCurrent(0));
      _ivclose.Initialize(this.ba, "IVClose");
      // The icon is loaded from the assets folder, with 32 and 32 passed to the bitmap helper.
      _ivclose.setBitmap(_bm._myloadbitmapsample(File.getDirAssets(), IVClose, 32, 32).getObject());
      _ivclose.setGravity(Gravity.FILL);
      _mactivity.AddView((View)(_ivclose.getObject()), _xcentre, _ycentre, Common.DipToCurrent(0), Common.DipToCurrent(0));
      _mvisible=false;
      // One tenth of the size: MWidth 500 gives 50, and MHeight 300 gives 30.
      _offsetx = (int)(MWidth / 10.0);
      _offsety = (int)(MHeight / 10.0);
      _offsetcx=(int)(MWidth / 2.0 / 10.0);
      _offsetcy= (int)(MWidth / 2.0 / 10.0);
      return "";
	}
	/**
	 * L, T, W and H are relative to the popup panel, not the activity.
	 */
	public String _addview(ConcreteViewWrapper view,int L,int T,int W,int H) throws Exception{
		_pan.AddView((View)(view.getObject()), L, T, W, H);
		return "";
	}
	/**
	 * Goes through _show or _hide, so setting false blocks the caller for the whole animation
	 * duration.
	 */
	public String _setvisible(boolean state) throws Exception{
		if (state)
			_show();
		else
			_hide();
		return "";
	}
	public boolean _getvisible() throws Exception{
		return _mvisible;
	}
	public String _setanimationduration(int value) throws Exception{
		_manimationduration=value;
		return "";
	}
	public int _getanimationduration() throws Exception{
		return _manimationduration;
	}
	//background (-color)
    public String _setbackcolor(int value) throws Exception{
    	_pan.setColor(value);
    	_mcolor=value;
    	return "";
    }
    public int _getbackcolor() throws Exception{
    	return _mcolor;
    }
    /**
     * The drawable is kept in _mbackground, but _getbackdrawablecolor reads the panel's current
     * background instead.
     */
    public String _setbackdrawablecolor(ColorDrawable value) throws Exception{
       _pan.setBackground(value.getObject());
       _mbackground=value;
       return "";
    }
    public ColorDrawable _getbackdrawablecolor() throws Exception{
    	return (ColorDrawable) AbsObjectWrapper.ConvertToWrapper(new ColorDrawable(), _pan.getBackground());
    }

	//Custom Procedures
	public String _show() throws Exception{
		_pan.setVisible(true);
		_ivclose.setVisible(true);
		//Older devices get no animation
		if (Phone.getSdkVersion()<23){
			_pan.SetLayout(_mleft, _mtop, _mwidth, _mheight);
			// The 32 dip icon is placed 16 dip up and left of the top-right corner, so its centre
			// sits on that corner at (MLeft+MWidth, MTop).
			_ivclose.SetLayout(_mleft+_mwidth-Common.DipToCurrent(16), _mtop-Common.DipToCurrent(16), Common.DipToCurrent(32), Common.DipToCurrent(32));
		}else{
		    _pan.SetLayoutAnimated(_manimationduration, _mleft, _mtop, _mwidth, _mheight);
		    _ivclose.SetLayoutAnimated(_manimationduration, _mleft+_mwidth-Common.DipToCurrent(16), _mtop-Common.DipToCurrent(16), Common.DipToCurrent(32), Common.DipToCurrent(32));
		}
		_mvisible=true;
        // Each show resets the parts to the full size and the counters to zero.
        _wpart=_mwidth;
        _hpart=_mheight;
        _hpc=0;
        _wpc=0;
        return "";
	}
	public String _hide() throws Exception{
	    // Both views shrink to a 1 dip square at the centre point rather than to zero size.
	    _pan.SetLayoutAnimated(_manimationduration, _xcentre, _ycentre, Common.DipToCurrent(1), Common.DipToCurrent(1));
	    _ivclose.SetLayoutAnimated(_manimationduration, _xcentre, _ycentre, Common.DipToCurrent(1), Common.DipToCurrent(1));
	    // Blocks until the animation time has passed, so the views are hidden only after the
	    // shrink ends; without it they would vanish at once.
	    _wait(_manimationduration);
	    _ivclose.setVisible(false);
		_pan.setVisible(false);
		_mvisible=false;
		return "";
	}
 public String _ivclose_click() throws Exception{
	//Send custom event to the activity
	 String aName= _su._getactivitynamestring(_mactivity);
	 if (Common.SubExists(ba, aName, _meventname+"_CloseClick"))
		{
		  Common.CallSubNew(ba, aName, _meventname+"_CloseClick");
		}
	 return "";
	}
	//Utilities
	public String _wait(int Milliseconds) throws Exception{
	     // Compares wall-clock milliseconds: 400 returns once now reaches start+400, and zero or a
	     // negative value returns at once.
	     long t2 = DateTime.getNow() + Milliseconds;
	     while (DateTime.getNow() < t2) {
	    	 Common.DoEvents();  //keeps the UI responsive while waiting
	     }
	     return "";
	}
	public String _removeview() throws Exception{
		// If the first removal throws, the second is skipped; the exception is stored as the last
		// exception and logged, not rethrown.
		try {
		    _pan.RemoveView();
		    _ivclose.RemoveView();
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("47602181", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	@Override
	public Object callSub(String s, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
