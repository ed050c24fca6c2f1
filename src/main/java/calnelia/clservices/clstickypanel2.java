/*
 * Builds a popup panel with a close icon inside a host panel given to _initialize. Both views
 * start at zero size on the host's centre; show grows the popup from the host's top-left corner to
 * MWidth by MHeight, and hide shrinks it back to the centre before hiding it. _initialize must run
 * first, because it sets up the runtime context, the helpers, the size and the centre. A tap on
 * the close icon calls EventName_CloseClick on the Handler object, but only if that sub exists
 * there.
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
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clstickypanel2 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public int _manimationduration = 0;
	/**
	 * The object that is checked for, and sent, the EventName_CloseClick sub.
	 */
	public Object _mhandler = null;
	public PanelWrapper _mpnl = null;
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
	public act2 _act2 = null;
	public httputils2service _httputils2service = null;

	/**
	 * The BA context is created only once per instance, but _class_globals runs on every call,
	 * reflectively in shell mode or through the class_globals event otherwise, so a second
	 * _initialize resets all fields.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "calnelia.clservices.clstickypanel2");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", clstickypanel2.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public String _class_globals() throws Exception {
		// 400 ms is used by _show and _hide until _setanimationduration changes it.
		_manimationduration = 400;
		_mhandler = new Object();
		_mpnl = new PanelWrapper();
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
		return "";
	}

	//Custom Initialize
	public String _initialize(BA ba,PanelWrapper Pnl,Object Handler,String EventName,int MWidth, int MHeight,String IVClose) throws Exception{
      innerInitialize(ba);
      _mhandler=Handler;
      _mwidth=MWidth;
      _mheight=MHeight;
      _meventname=EventName;
      _su._initialize(this.ba);
      _bm._initialize(this.ba);
      _pan.Initialize(this.ba, "pan");
      _pan.setColor(Colors.White);
      // The centre is half the host panel's size: a 600x800 panel gives (300, 400), the start and
      // end point of the animations.
      _xcentre= (int)(Pnl.getWidth()/2.0);
      _ycentre=(int)(Pnl.getHeight()/2.0);
      // Added at zero size, so nothing shows until _show lays it out.
      Pnl.AddView((View)(_pan.getObject()), _xcentre, _ycentre, Common.DipToCurrent(0), Common.DipToCurrent(0));
      _ivclose.Initialize(this.ba, "IVClose");
      _ivclose.setBitmap(_bm._myloadbitmapsample(File.getDirAssets(),  IVClose, 32, 32).getObject());
      _ivclose.setGravity(Gravity.FILL);
      Pnl.AddView((View)(_ivclose.getObject()), _xcentre, _ycentre, Common.DipToCurrent(0), Common.DipToCurrent(0));
      _mvisible=false;
      // MWidth 500 and MHeight 300 give 50 and 30.
      _offsetx = (int)(MWidth / 10.0);
      _offsety = (int)(MHeight / 10.0);
      // One twentieth of MWidth and of MHeight. MWidth 500 gives 25.
      _offsetcx=(int)(MWidth / 2.0 / 10.0);
      _offsetcy= (int)(MHeight / 2.0 / 10.0);
      return "";
	}
	public String _addview(ConcreteViewWrapper view,int L,int T,int W,int H) throws Exception{
		_pan.AddView((View)(view.getObject()), L, T, W, H);
		return "";
	}
	/**
	 * Setting false goes through _hide and blocks for the animation duration.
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
     * Only the panel's background changes; _mcolor keeps the last _setbackcolor value, so
     * _getbackcolor can differ from what is shown.
     */
    public String _setbackdrawablecolor(ColorDrawable value) throws Exception{
       _pan.setBackground(value.getObject());
       return "";
    }
    public ColorDrawable _getbackdrawablecolor() throws Exception{
    	return (ColorDrawable) AbsObjectWrapper.ConvertToWrapper(new ColorDrawable(), _pan.getBackground());
    }

	//Custom Procedures
	public String _show() throws Exception{
		_pan.setVisible(true);
		_ivclose.setVisible(true);
	    // Always animated, with no SDK check; the popup grows to (0, 0, MWidth, MHeight) in the
	    // host panel.
	    _pan.SetLayoutAnimated(_manimationduration, 0, 0, _mwidth, _mheight);
	    // Left is MWidth-16 dip and top is 16 dip, so the 32 dip icon is centred at (MWidth, 32
	    // dip).
	    _ivclose.SetLayoutAnimated(_manimationduration, _mwidth-Common.DipToCurrent(16), Common.DipToCurrent(16), Common.DipToCurrent(32), Common.DipToCurrent(32));
		_mvisible=true;
        _wpart=_mwidth;
        _hpart=_mheight;
        _hpc=0;
        _wpc=0;
        return "";
	}
	public String _hide() throws Exception{
	    // Both views shrink to a 1 dip square at the host's centre.
	    _pan.SetLayoutAnimated(_manimationduration, _xcentre, _ycentre, Common.DipToCurrent(1), Common.DipToCurrent(1));
	    _ivclose.SetLayoutAnimated(_manimationduration, _xcentre, _ycentre, Common.DipToCurrent(1), Common.DipToCurrent(1));
	    // Waits out the animation so the views are hidden only after the shrink has run.
	    _wait(_manimationduration);
	    _ivclose.setVisible(false);
		_pan.setVisible(false);
		_mvisible=false;
		return "";
	}
 public String _ivclose_click() throws Exception{
	//Send custom event to the handler
	 if (Common.SubExists(ba, _mhandler, _meventname+"_CloseClick"))
		{
		  // Runs only when the handler defines the sub; EventName "Popup" calls
		  // "Popup_CloseClick".
		  Common.CallSubNew(ba, _mhandler, _meventname+"_CloseClick");
		}
	 return "";
	}
	//Utilities
	public String _wait(int Milliseconds) throws Exception{
	     // Loops on wall-clock milliseconds until start+Milliseconds; zero or a negative value
	     // returns at once.
	     long t2 = DateTime.getNow() + Milliseconds;
	     while (DateTime.getNow() < t2) {
	    	 Common.DoEvents();  //keeps the UI responsive while waiting
	     }
	     return "";
	}
	public String _removeview() throws Exception{
		// A failure on the first removal skips the second; the exception is stored as the last
		// exception and logged, not thrown.
		try {
		    _pan.RemoveView();
		    _ivclose.RemoveView();
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("48650757", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	@Override
	public Object callSub(String s, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
