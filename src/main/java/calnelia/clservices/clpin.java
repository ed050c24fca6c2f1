/*
 * Shows a full-screen numeric PIN pad built from B4A views and reports the result to a handler
 * through subs named after the event name. _initialize or _initialize2 first reset every field
 * through class_globals, then lay out a header above a 4-row keypad, so they must run before any
 * other method. The header holds the title, a prompt, digit indicators and the error and attempts
 * labels. Each key click goes to _scrivi or _cancella, which keep _mpin, _poscurrent and the
 * indicator icons in step; when _mpin reaches _mnumberdigits characters, _checkpin compares it. In
 * check mode the entry must equal _mpincheck; when _mpincheck is "?" the user types a new PIN
 * twice and both entries must match. A match raises EventName_Verified, while a mismatch shakes
 * and vibrates, clears the entry and may raise EventName_NotVerified depending on the attempt
 * counters.
 */
package calnelia.clservices;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.AnimationWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

import com.github.MaterialIconView;

import de.torviro.MaterialIconViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Key clicks and the animation end reach the _dig*_click, _recuperapin_click and _a1_animationend
 * methods through the sub table in htSubs, since callSub below does not handle any sub itself.
 */
public class clpin extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	/**
	 * Shared by all instances: the first instance to initialize fills it from this class's
	 * methods, and later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public Object _mhandler = null;
	public int _mwidth = 0;
	public PanelWrapper _mview = null;
	public boolean _mvisible = false;
	public String _meventname = "";
	public int _mbackcolor = 0;
	public boolean _menabled = false;
	public String _mtitle = "";
	public int _mheadheight = 0;
	public ImageViewWrapper _mivbutton = null;
	public PanelWrapper _mpanel = null;
	public PanelWrapper _mpanelhead = null;
	public LabelWrapper _mlabeltitle = null;
	public int _y100 = 0;
	public int _x100 = 0;
	/**
	 * Length of a full PIN. It also sets how many indicator icons are built and stored in
	 * _mdigits.
	 */
	public int _mnumberdigits = 0;
	/**
	 * Indicator views in slot order, with index 0 leftmost; they are addressed by _poscurrent or
	 * by a loop index.
	 */
	public List _mdigits = null;
	/**
	 * Count of filled slots, which is also the index of the next slot to fill; it stays within
	 * 0.._mnumberdigits.
	 */
	public int _poscurrent = 0;
	public String _mpin = "";
	/**
	 * First entry of a new PIN, saved by _checkpin in create mode so the second entry can be
	 * compared with it.
	 */
	public String _mpin2 = "";
	/**
	 * The PIN to match, or "?" to select create mode.
	 */
	public String _mpincheck = "";
	public clb4asystem _utils = null;
	public PanelWrapper _mpanelcontrol = null;
	public LabelWrapper _lbpinerrato = null;
	public LabelWrapper _lbtentativirimanenti = null;
	/**
	 * Limit on failed attempts; 0 turns off counting in _checkpin.
	 */
	public int _ntentativi = 0;
	/**
	 * Failed attempts so far; only _checkpin raises it, and nothing in this class resets it.
	 */
	public int _ntentativicorrenti = 0;
	public LabelWrapper _lboperazione = null;
	/**
	 * True while create mode waits for the second entry.
	 */
	public boolean _fase2 = false;
	public PanelWrapper _mpaneldigits = null;
	/**
	 * Bottom-left key. Its text also serves as the on/off state that _getrecuperapin reads back.
	 */
	public ButtonWrapper _lbvuoto = null;
	public act2 _act2 = null;
	public httputils2service _httputils2service = null;

	private void innerInitialize(BA ba) throws Exception
	{
		// The BA is built only once per instance, and the sub table is loaded only when htSubs is
		// still empty.
		if (this.ba == null)
		{
			this.ba = new BA(ba, this, htSubs, "calnelia.clservices.clpin");
			if (htSubs == null)
			{
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// Either path runs _class_globals, which resets every field before _i_initialize fills
		// them in.
		if (BA.isShellModeRuntimeCheck(this.ba))
		{
			getClass().getMethod("_class_globals", clpin.class).invoke(this, new Object[]{null});
		}
		else
		{
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public String _class_globals() throws Exception
	{
		_mhandler = new Object();
		_mwidth = 0;
		_mview = new PanelWrapper();
		_mvisible = false;
		_meventname = "";
		_mbackcolor = 0;
		_menabled = false;
		_mtitle = "";
		_mheadheight = 0;
		_mivbutton = new ImageViewWrapper();
		_mpanel = new PanelWrapper();
		_mpanelhead = new PanelWrapper();
		_mlabeltitle = new LabelWrapper();
		// Screen-sized defaults, which _i_initialize replaces with the caller's values.
		_y100 = Common.PerYToCurrent(100.0F, ba);
		_x100 = Common.PerXToCurrent(100.0F, ba);
		_mnumberdigits = 5;
		_mdigits = new List();
		_poscurrent = 0;
		_mpin = "";
		_mpin2 = "";
		_mpincheck = "";
		_utils = new clb4asystem();
		_mpanelcontrol = new PanelWrapper();
		_lbpinerrato = new LabelWrapper();
		_lbtentativirimanenti = new LabelWrapper();
		_ntentativi = 0;
		_ntentativicorrenti = 0;
		_lboperazione = new LabelWrapper();
		_fase2 = false;
		_mpaneldigits = new PanelWrapper();
		_lbvuoto = new ButtonWrapper();
		return "";
	}

	/**
	 * _mpanelcontrol holds _mpanelhead at the top (HeadHeight tall) and _mpanel below it (Width
	 * wide, Y100-HeadHeight tall), and the whole tree is added to View at X100 by Y100. For
	 * example, Y100 800 with HeadHeight 300 gives a keypad 500 high.
	 */
	public String _i_initialize(Object Handler, PanelWrapper View, String EventName,int X100, int Y100,int Width,int BackColor,String Title,int HeadHeight,String Pincheck) throws Exception
	{
		_mpanelcontrol.Initialize(ba,"");
		_y100=Y100;
		_x100=X100;
		_mwidth=Width;
		_mhandler=Handler;
		_meventname=EventName;
		_mview=View;
		_mbackcolor=BackColor;
		_mtitle=Title;
		_mheadheight=HeadHeight;
		//
		_mpanel.Initialize(ba,"mPanel");
		_mpanel.setColor(BackColor);
		//
		_mpanelhead.Initialize(ba,"mPanelHead");
		_mpanelhead.setColor(BackColor);
		//
		//Scrivi la Label Title
		_mlabeltitle.Initialize(ba,"mLabelTitle");
		_mlabeltitle.setText(BA.ObjectToCharSequence(_mtitle));
		_mlabeltitle.setTextColor(Colors.White);
		_mlabeltitle.setColor(Colors.RGB(189, 37, 53));
		_mlabeltitle.setGravity(Gravity.CENTER);
		_mlabeltitle.setTextSize(22);
		_mpanelhead.AddView(_mlabeltitle.getObject(),0,0,_x100,Common.DipToCurrent(40));
		//
		//DISEGNO I DIGITS
		_mpaneldigits.Initialize(ba, "");
		_mpanelhead.AddView(_mpaneldigits.getObject(),0,Common.PerYToCurrent(25, ba),_x100,Common.DipToCurrent(30));
		//
		_mpanelcontrol.AddView(_mpanelhead.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0), _x100, _mheadheight);
		// _costruiscipan reads _mpanel's height set here, so the keypad must be added before it is
		// built.
		_mpanelcontrol.AddView(_mpanel.getObject(),Common.DipToCurrent(0),_mheadheight,_mwidth,_y100-_mheadheight);
		View.AddView(_mpanelcontrol.getObject(),0,0,_x100,_y100);
		//
		_mpincheck=Pincheck;
		// Create mode does not count failed attempts; see _checkpin.
		if (_mpincheck.equals("?"))
		{
		  _ntentativi=0;
		}
		_costruiscipan();
		_menabled=true;
		_utils._initialize(ba);
		return "";
	}

	/**
	 * Check-mode entry point, where Pincheck is the PIN the user must type.
	 */
	public String _initialize(BA ba, Object Handler, PanelWrapper View, String EventName,int X100, int Y100,int Width,int BackColor,String Title,int HeadHeight,String Pincheck) throws Exception
	{
		innerInitialize(ba);
		_i_initialize(Handler,View,EventName,X100,Y100,Width,BackColor,Title,HeadHeight,Pincheck);
		return "";
	}

	// "?" as PIN to check: the user creates a new PIN and types it twice
	public String _initialize2(BA ba, Object Handler, PanelWrapper View, String EventName,int X100, int Y100,int Width,int BackColor,String Title,int HeadHeight) throws Exception
	{
		innerInitialize(ba);
		_i_initialize(Handler,View,EventName,X100,Y100,Width,BackColor,Title,HeadHeight,"?");
		return "";
	}

	/**
	 * Columns are 33%, 34% and 33% of the screen width from PerXToCurrent, not of _mwidth, so each
	 * row adds up to 100%. Each key sits in its own panel, and each row is a quarter of _mpanel's
	 * height.
	 */
	public String _costruiscipan() throws Exception
	{
		//
		double xButton=0;
		double yButton=0;
		double wButton=Common.PerXToCurrent(33, ba);
		// Integer division of the height set in _i_initialize; with 500, the rows are 125 high and
		// start at y 0, 125, 250 and 375.
		double hButton=_mpanel.getHeight()/4;
		int i = 0;
		PanelWrapper pan;
		ButtonWrapper bt = null;
		//
		for (i=1;i<=3;i++)
		{
			pan=new PanelWrapper();
			pan.Initialize(ba,"");
			//
			bt=new ButtonWrapper();
			// An event name of dig1..dig9 routes clicks to _dig1_click.._dig9_click.
			bt.Initialize(ba,"dig"+BA.NumberToString(i));
			bt.setText(BA.ObjectToCharSequence(Integer.valueOf(i)));
			bt.setTextSize(20);
			bt.setTextColor(Colors.White);
			bt.setGravity(Gravity.CENTER);
			bt.setBackground(_generacd().getObject());
			if (i==2)
			  {wButton=Common.PerXToCurrent(34, ba);}
			else
			 {wButton=Common.PerXToCurrent(33, ba);}
			pan.AddView(bt.getObject(), 0, 0,(int) wButton,(int) hButton);
			_mpanel.AddView(pan.getObject(),(int) xButton,(int) yButton,(int) wButton,(int) hButton);
			// The next key starts where this one ends, at 0, 33% and 67% of the width.
			xButton=xButton + wButton;
		}
		//
		xButton=0;
		yButton=yButton + hButton;
		wButton=Common.PerXToCurrent(33, ba);
		//
		for (i=4;i<=6;i++)
		{
			pan=new PanelWrapper();
			pan.Initialize(ba,"");
			//
			bt=new ButtonWrapper();
			bt.Initialize(ba,"dig"+BA.NumberToString(i));
			bt.setText(BA.ObjectToCharSequence(Integer.valueOf(i)));
			bt.setTextSize(20);
			bt.setGravity(Gravity.CENTER);
			bt.setTextColor(Colors.White);
			bt.setBackground(_generacd().getObject());
			if (i==5)
			  {wButton=Common.PerXToCurrent(34, ba);}
			else
			 {wButton=Common.PerXToCurrent(33, ba);}
			pan.AddView(bt.getObject(), 0, 0,(int) wButton,(int) hButton);
			_mpanel.AddView(pan.getObject(),(int) xButton,(int) yButton,(int) wButton,(int) hButton);
			xButton=xButton + wButton;
		}
		//
		xButton=0;
		yButton=yButton + hButton;
		wButton=Common.PerXToCurrent(33, ba);
		//
		for (i=7;i<=9;i++)
		{
			pan=new PanelWrapper();
			pan.Initialize(ba,"");
			//
			bt=new ButtonWrapper();
			bt.Initialize(ba,"dig"+BA.NumberToString(i));
			bt.setText(BA.ObjectToCharSequence(Integer.valueOf(i)));
			bt.setTextSize(20);
			bt.setGravity(Gravity.CENTER);
			bt.setTextColor(Colors.White);
			bt.setBackground(_generacd().getObject());
			if (i==8)
			  {wButton=Common.PerXToCurrent(34, ba);}
			else
			 {wButton=Common.PerXToCurrent(33, ba);}
			pan.AddView(bt.getObject(), 0, 0,(int) wButton,(int) hButton);
			_mpanel.AddView(pan.getObject(),(int) xButton,(int) yButton,(int) wButton,(int) hButton);
			xButton=xButton + wButton;
		}
		//
		xButton=0;
		yButton=yButton + hButton;
		wButton=Common.PerXToCurrent(33, ba);
		//
		// tasto "Recupera PIN" (vuoto se il recupero non e' attivo)
		pan=new PanelWrapper();
		pan.Initialize(ba,"");
		//
		_lbvuoto.Initialize(ba, "RecuperaPin");
		_lbvuoto.setText(BA.ObjectToCharSequence(""));
		_lbvuoto.setTextSize(20);
		_lbvuoto.setTextColor(Colors.White);
		_lbvuoto.setGravity(Gravity.CENTER);
		_lbvuoto.setBackground(_generacd().getObject());
		//
		pan.AddView(_lbvuoto.getObject(), 0, 0,Common.PerXToCurrent(33, ba),(int) hButton);
		_mpanel.AddView(pan.getObject(),(int) xButton,(int) yButton,Common.PerXToCurrent(33, ba),(int) hButton);
		xButton=xButton + Common.PerXToCurrent(33, ba);
		//
		pan=new PanelWrapper();
		pan.Initialize(ba,"");
		//
		bt=new ButtonWrapper();
		bt.Initialize(ba,"dig0");
		bt.setText(BA.ObjectToCharSequence("0"));
		bt.setTextSize(20);
		bt.setGravity(Gravity.CENTER);
		bt.setTextColor(Colors.White);
		bt.setBackground(_generacd().getObject());

		pan.AddView(bt.getObject(), 0, 0,Common.PerXToCurrent(34, ba),(int) hButton);
		_mpanel.AddView(pan.getObject(),(int) xButton,(int) yButton,Common.PerXToCurrent(34, ba),(int) hButton);
		xButton=xButton + Common.PerXToCurrent(34, ba);
		//
		pan=new PanelWrapper();
		pan.Initialize(ba,"");
		//
		bt=new ButtonWrapper();
		// B4A lowercases event names, so clicks on this key reach _digc_click.
		bt.Initialize(ba,"digC");
		bt.setText(BA.ObjectToCharSequence("CANC"));
		bt.setTextSize(20);
		bt.setGravity(Gravity.CENTER);
		bt.setTextColor(Colors.White);
		bt.setBackground(_generacd().getObject());

		pan.AddView(bt.getObject(), 0, 0,Common.PerXToCurrent(33, ba),(int) hButton);
		_mpanel.AddView(pan.getObject(),(int) xButton,(int) yButton,Common.PerXToCurrent(33, ba),(int) hButton);
		xButton=xButton + Common.PerXToCurrent(33, ba);
		//
		_lboperazione.Initialize(ba, "");
		_lboperazione.setText(BA.ObjectToCharSequence("Digita il PIN"));
		_lboperazione.setGravity(Gravity.CENTER);
		_lboperazione.setTextSize(15);
		_lboperazione.setTextColor(Colors.Black);
		_mpanelhead.AddView(_lboperazione.getObject(),0,Common.PerYToCurrent(15, ba),_x100,Common.DipToCurrent(30));
		//
		//Construisci iPIN in PanelDigit
		double xpos=Common.PerXToCurrent(50, ba)-Common.DipToCurrent(30)*_mnumberdigits/2.0+Common.DipToCurrent(2);
		MaterialIconViewWrapper dgt = null;
		// Initialize empties the list, so list indices match the order the icons are added below.
		_mdigits.Initialize();
		for (i=1;i<=_mnumberdigits;i++)
		{
			dgt=new MaterialIconViewWrapper();
			dgt.Initialize(ba,"");
			// _cancella and _cancellatutto restore icon 244 for empty slots, while _scrivi sets
			// 243 on filled ones.
			dgt.setIcon((char) 244);
			dgt.setColor(Colors.Black);
			_mpaneldigits.AddView(dgt.getObject(), (int) xpos,0,Common.DipToCurrent(24),Common.DipToCurrent(24));
			_mdigits.Add(dgt.getObject());
			xpos=xpos + Common.DipToCurrent(30);
		}
		//
		_lbpinerrato.Initialize(ba, "");
		_lbpinerrato.setText(BA.ObjectToCharSequence("PIN Errato"));
		_lbpinerrato.setTextColor(Colors.Black);
		_lbpinerrato.setTextSize(15);
		_lbpinerrato.setGravity(Gravity.CENTER_HORIZONTAL);
		_lbpinerrato.setVisible(false);
		// In create mode, the message instead says that the two entries differ.
		if (_mpincheck.equals("?")){_lbpinerrato.setText(BA.ObjectToCharSequence("I PIN inseriti non corrispondono"));}
		_mpanelhead.AddView(_lbpinerrato.getObject(),0,Common.PerYToCurrent(35, ba),_x100,Common.DipToCurrent(30));
		//
		int ntr = _ntentativi-_ntentativicorrenti;
		_lbtentativirimanenti.Initialize(ba, "");
		//
		_lbtentativirimanenti.setText(BA.ObjectToCharSequence("Hai ancora "+BA.NumberToString(ntr)+" tentativi"));
		_lbtentativirimanenti.setGravity(Gravity.CENTER_HORIZONTAL);
		_lbtentativirimanenti.setTextColor(Colors.Black);
		_lbtentativirimanenti.setTextSize(15);
		_mpanelhead.AddView(_lbtentativirimanenti.getObject(),0,Common.PerYToCurrent(45, ba),_x100,Common.DipToCurrent(30));
		_lbtentativirimanenti.setVisible(false);
		return "";
	}

	// sfondo dei tasti: colore pieno, piu' trasparente quando premuto
	public ColorDrawable _generacd() throws Exception
	{
		// Called once per key, so each key gets its own drawable. cd1 is the same red at alpha 140
		// out of 255, used for the pressed look.
		ColorDrawable cd0 = new ColorDrawable();
		ColorDrawable cd1 = new ColorDrawable();
		cd0.Initialize2(Colors.RGB(189, 37, 53),0,1,Colors.Black);  //(red, green, blue)
		cd1.Initialize2(Colors.ARGB(140,189, 37, 53),0,1,Colors.Black);
		StateListDrawable listDraw = new StateListDrawable();
		listDraw.Initialize();
		// The pressed state is added before the catch-all because a state list uses the first
		// entry that matches.
		listDraw.AddState(android.R.attr.state_pressed, cd1.getObject());
		listDraw.AddCatchAllState(cd0.getObject());
		// The StateListDrawable is wrapped in a ColorDrawable wrapper so callers can pass
		// getObject() to setBackground.
		return (ColorDrawable) AbsObjectWrapper.ConvertToWrapper(new ColorDrawable(), (Drawable) listDraw.getObject());
	}

	/**
	 * Each digit handler appends its digit through _scrivi, and _digc_click deletes one digit.
	 */
	public String _dig1_click() throws Exception {
		_scrivi("1");
		return "";
	}
	public String _dig2_click() throws Exception {
		_scrivi("2");
		return "";
	}
	public String _dig3_click() throws Exception {
		_scrivi("3");
		return "";
	}
	public String _dig4_click() throws Exception {
		_scrivi("4");
		return "";
	}
	public String _dig5_click() throws Exception {
		_scrivi("5");
		return "";
	}
	public String _dig6_click() throws Exception {
		_scrivi("6");
		return "";
	}
	public String _dig7_click() throws Exception {
		_scrivi("7");
		return "";
	}
	public String _dig8_click() throws Exception {
		_scrivi("8");
		return "";
	}
	public String _dig9_click() throws Exception {
		_scrivi("9");
		return "";
	}
	public String _dig0_click() throws Exception {
		_scrivi("0");
		return "";
	}
	public String _digc_click() throws Exception {
		_cancella();
		return "";
	}

	/**
	 * Presses are ignored once every slot is full, until _cancella or _cancellatutto frees one.
	 * With 5 digits, the fifth press brings _poscurrent to 5 and _mpin to five characters, which
	 * calls _checkpin.
	 */
	public String _scrivi(String carattere) throws Exception{
		if  (_poscurrent<_mnumberdigits)
		   {
			// Typing again hides any previous mismatch message.
			_lbpinerrato.setVisible(false);
			MaterialIconViewWrapper dig=(MaterialIconViewWrapper)AbsObjectWrapper.ConvertToWrapper(new MaterialIconViewWrapper(), (MaterialIconView)_mdigits.Get(_poscurrent));
			dig.setIcon((char) 243);
			//
			_mpin=_mpin+carattere;
			_poscurrent=_poscurrent + 1;
			if (_mpin.length()==_mnumberdigits)
			   {
				if  (_poscurrent<_mnumberdigits)
				{
					dig=(MaterialIconViewWrapper)AbsObjectWrapper.ConvertToWrapper(new MaterialIconViewWrapper(), (MaterialIconView)_mdigits.Get(_poscurrent));
					dig.setIcon((char) 243);
				}
				_checkpin();
			   }
		   }
		return "";
	}

	/**
	 * In check mode the combined test reduces to _mpin equals _mpincheck, and in create mode to
	 * _mpin equals _mpin2. On success _mpin is kept, so _getpin then returns the PIN just typed.
	 */
	public String _checkpin() throws Exception{
		// First entry in create mode: it is saved in _mpin2, and the slots are cleared for the
		// second entry.
		if (_mpincheck.equals("?") && !_fase2)   // richiesta creazione PIN
			{_fase2=true;_mpin2=_mpin;
			_cancellatutto();
			_lboperazione.setText(BA.ObjectToCharSequence("Ridigita il PIN"));
			}
		else
		{
		 if ((_mpin.equals(_mpincheck) || _mpincheck.equals("?")) && (_mpin.equals(_mpin2) || !_mpincheck.equals("?")))
		{
		// The handler sub is called only if it exists, so the handler may leave it out.
		if (Common.SubExists(ba,_mhandler,_meventname+"_Verified")){    //Pin corretto
			   Common.CallSubNew (ba,_mhandler,_meventname+"_Verified");
			 }
		}
		else
		{
			_lbpinerrato.setVisible(true);
			// Starts a looping vibration while _squoti shakes the digit row; _cancelvibrate stops
			// the vibration after the 500 ms wait.
			_vibrate(30,150);
			_squoti();
			_utils._wait(500);
			_cancelvibrate();
			_cancellatutto();
			// A mismatch in create mode sends the user back to the first entry.
			_mpin2 = "";_fase2 = false;
			// With _ntentativi 3, the third failure brings the count to 3 and raises _NotVerified.
			// With 0 the count stays at 0, and since 0 >= 0, _NotVerified is raised on every
			// failure.
			if (!(_ntentativi==0)) {_ntentativicorrenti += 1;}
			if (_ntentativicorrenti>=_ntentativi)
			   {if (Common.SubExists(ba,_mhandler,_meventname+"_NotVerified")){    //Nessun tentativo rimasto
				   Common.CallSubNew (ba,_mhandler,_meventname+"_NotVerified");
				 }
				if (!(_ntentativi==0)){  _lbtentativirimanenti.setVisible(true);}
			  }
			}
		}
		return "";
	}

	/**
	 * Clears the last filled slot. For example, "123" with _poscurrent 3 becomes "12" with 2, and
	 * slot 2 shows the empty icon. At 0, slot 0 is emptied again and _mpin becomes "".
	 */
	public String _cancella() throws Exception{
		//
		if (_poscurrent>0)
		{_poscurrent=_poscurrent-1;}
		//
		MaterialIconViewWrapper dig=(MaterialIconViewWrapper)AbsObjectWrapper.ConvertToWrapper(new MaterialIconViewWrapper(), (MaterialIconView)_mdigits.Get(_poscurrent));
		dig.setIcon((char) 244);
		//
		_mpin=_mpin.substring(0, _poscurrent);
		//
		_lbpinerrato.setVisible(false);
		return "";
	}

	/**
	 * Empties every slot and the entry; called after a first entry in create mode and after each
	 * mismatch.
	 */
	public String _cancellatutto() throws Exception{
		_poscurrent=0;
		for (int i=0 ; i<=(_mnumberdigits-1) ; i=i+1)
		{
		   MaterialIconViewWrapper dig=(MaterialIconViewWrapper)AbsObjectWrapper.ConvertToWrapper(new MaterialIconViewWrapper(), (MaterialIconView)_mdigits.Get(i));
		   dig.setIcon((char) 244);
		}
		_mpin="";
		return "";
	}

	/**
	 * Sets the outer panel's visibility and enabled state together, and records the value for
	 * _getvisible.
	 */
	public String _setvisible(boolean vis) throws Exception{
		_mvisible=vis;
		_mpanelcontrol.setVisible(vis);
		_mpanelcontrol.setEnabled(vis);
		return "";
	}
	public String _settitle(String Title) throws Exception{
		_mtitle=Title;
		_mlabeltitle.setText(BA.ObjectToCharSequence(_mtitle));
		return "";
	}
	/**
	 * Only stores the limit; the remaining-attempts text was already built by _costruiscipan from
	 * the earlier values.
	 */
	public String _settentativi(int numtentativi) throws Exception{
		_ntentativi=numtentativi;
		return "";
	}

	/**
	 * The key's text is the only record of this setting.
	 */
	public String _setrecuperapin(boolean bRecupera) throws Exception
	{ if(bRecupera)
	  { _lbvuoto.setText(BA.ObjectToCharSequence("Recupera PIN"));
	  }
	   else
	  { _lbvuoto.setText(BA.ObjectToCharSequence(""));
	  }
	   return "";
	}

	public int _gettentativi() throws Exception{
		return _ntentativi;
	}

	/**
	 * _checkpin reads _mpincheck at each comparison, so a new value applies to the next full
	 * entry.
	 */
	public String _setpin(String PinCheck) throws Exception{
		_mpincheck=PinCheck;
		return "";
	}

	public String _getpin() throws Exception{
		return(_mpin);
	}

	public boolean _getvisible() throws Exception{
		return(_mvisible);
	}

	public boolean _getrecuperapin() throws Exception{
		// Empty key text means recovery is off.
		if (_lbvuoto.getText().equals(""))
		{ return false;}
		else
		{ return true;}
	}
	/**
	 * Raises _RecuperaPin on every click, including while the key shows no text.
	 */
	public String _recuperapin_click() throws Exception {
		if (Common.SubExists(ba,_mhandler,_meventname+"_RecuperaPin")){
		Common.CallSubNew (ba,_mhandler,_meventname+"_RecuperaPin");
		}
		return "";
	}
	/**
	 * End of the "a1" shake animation: puts the digit row back at the place set in _i_initialize.
	 */
	public String _a1_animationend() throws Exception{
		_mpaneldigits.SetLayout(0,Common.PerYToCurrent(25, ba),_x100,Common.DipToCurrent(30));
		return "";
	}
	// scuote i digits a destra e sinistra
	public String _squoti() throws Exception {
		// Moves the row from 10 dip left to 10 dip right in 30 ms. A repeat count of 8 with
		// REVERSE plays it 9 times back and forth, about 270 ms in all.
		AnimationWrapper a1 = new AnimationWrapper();
		a1.InitializeTranslate(ba, "a1",-Common.DipToCurrent(10),Common.DipToCurrent(0),Common.DipToCurrent(10),Common.DipToCurrent(0));
		a1.setDuration(30);
		a1.setRepeatCount(8);
		a1.setRepeatMode(Animation.REVERSE);
		a1.Start(_mpaneldigits.getObject());
		return "";
	  }
	/**
	 * Gets the vibrator system service through reflection. In Android's vibrate(long[], int), the
	 * pattern alternates off and on times and a repeat index of 0 loops it from the start. So
	 * {30,150} waits 30 ms, vibrates 150 ms and repeats until _cancelvibrate runs.
	 */
	public String _vibrate(final long ms ,final long ms2) throws Exception {
		Reflection r1 = new Reflection();
		r1.Target = r1.GetContext(ba);
		r1.Target = r1.RunMethod2("getSystemService", "vibrator", "java.lang.String");
		long[] pattern = {ms,ms2};
		r1.RunMethod4("vibrate", new Object[] {pattern,0} , new String[] {"[J", "java.lang.int"});
		return "";
		}

	/**
	 * Stops the repeating pattern started by _vibrate, using the same service lookup.
	 */
	public String _cancelvibrate() throws Exception {
		Reflection r1 = new Reflection();
		r1.Target = r1.GetContext(ba);
		r1.Target = r1.RunMethod2("getSystemService", "vibrator", "java.lang.String");
		r1.RunMethod("cancel");
		return "";
		}

	/**
	 * Records the sender and returns SubNotFound, so the runtime falls back to its own lookup of
	 * the sub.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
