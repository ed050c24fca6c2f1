/*
 * Holds one locality record: an id, name, province, coordinates, altitude, webcam link and three
 * variation values. Each data field has a getter, a setter and a getter that returns its type name
 * as a string. Fixed getters return the table name, column prefix and primary key, and three
 * settable strings hold a filter, an order and a custom query. Call _initialize before anything
 * else: it sets up the runtime context and the sub table that callSub uses, then resets every
 * field. Data setters raise the modified flag, which only _setm_modified lowers.
 */
package michele.conenna.meteoapp;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.samples.dbutils.dbutils;

import calnelia.clservices.act2;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clmeteoapplocalita extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the name-to-method table loaded by the first initialized instance is reused by
     * every later instance; it stays null until then, and the reflective fallback in callSub
     * depends on it.
     */
    private static HashMap<String, Method> htSubs;
    
/**
 * The BA context is built only when ba is still null, so a repeated _initialize keeps the existing
 * context but still resets all fields through class_globals.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "michele.conenna.meteoapp.clmeteoapplocalita");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    // Both branches reach _class_globals: in shell mode it is invoked by reflection, otherwise it
    // is raised as the class_globals event through ba.
    if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clmeteoapplocalita.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
}

 public Common __c = null;
public int _m_altitudine = 0;
public int _m_id = 0;
public double _m_latitudine = 0;
public String _m_linkwebcam = "";
public String _m_localita = "";
public double _m_longitudine = 0;
public String _m_provincia = "";
public double _m_variazionepioggia = 0;
public double _m_variazionetempmax = 0;
public double _m_variazionetempmin = 0;
public String _m_dbfilter = "";
public String _m_dborder = "";
public String _m_dbcustomquery = "";
/**
 * Dirty flag: each data setter sets it to true, class_globals resets it to false, and only
 * _setm_modified can set it to any chosen value.
 */
public boolean _m_modified = false;
public act2 _act2 = null;
public dbutils _dbutils = null;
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
 * Runs on every initialize and restores each record and query field to its default; the module
 * references declared above are not touched here.
 */
public String  _class_globals() throws Exception{
_m_altitudine = 0;
_m_id = 0;
_m_latitudine = 0;
_m_linkwebcam = "";
_m_localita = "";
_m_longitudine = 0;
_m_provincia = "";
_m_variazionepioggia = 0;
_m_variazionetempmax = 0;
_m_variazionetempmin = 0;
_m_dbfilter = "";
_m_dborder = "";
_m_dbcustomquery = "";
_m_modified = __c.False;
return "";
}
public String  _fkt() throws Exception{
return "";
}
public int  _getm_altitudine() throws Exception{
return _m_altitudine;
}
/**
 * Each *type getter reports the column type as text, for example "Int" for altitude and id and
 * "Double" for the coordinates and variations.
 */
public String  _getm_altitudinetype() throws Exception{
return "Int";
}
public String  _getm_dbcustomquery() throws Exception{
return _m_dbcustomquery;
}
public String  _getm_dbfilter() throws Exception{
return _m_dbfilter;
}
/**
 * The key column is the prefix "loc" from _getm_dbprefix, an underscore and "ID".
 */
public String  _getm_dbprimarykey() throws Exception{
return "loc_ID";
}
public String  _getm_dborder() throws Exception{
return _m_dborder;
}
public String  _getm_dbprefix() throws Exception{
return "loc";
}
public String  _getm_dbtable() throws Exception{
return "Localita";
}
public int  _getm_id() throws Exception{
return _m_id;
}
public String  _getm_idtype() throws Exception{
return "Int";
}
public double  _getm_latitudine() throws Exception{
return _m_latitudine;
}
public String  _getm_latitudinetype() throws Exception{
return "Double";
}
public String  _getm_linkwebcam() throws Exception{
return _m_linkwebcam;
}
public String  _getm_linkwebcamtype() throws Exception{
return "String";
}
public String  _getm_localita() throws Exception{
return _m_localita;
}
public String  _getm_localitatype() throws Exception{
return "String";
}
public double  _getm_longitudine() throws Exception{
return _m_longitudine;
}
public String  _getm_longitudinetype() throws Exception{
return "Double";
}
public boolean  _getm_modified() throws Exception{
return _m_modified;
}
public String  _getm_modifiedtype() throws Exception{
return "String";
}
public String  _getm_provincia() throws Exception{
return _m_provincia;
}
public String  _getm_provinciatype() throws Exception{
return "String";
}
public double  _getm_variazionepioggia() throws Exception{
return _m_variazionepioggia;
}
public String  _getm_variazionepioggiatype() throws Exception{
return "Double";
}
public double  _getm_variazionetempmax() throws Exception{
return _m_variazionetempmax;
}
public String  _getm_variazionetempmaxtype() throws Exception{
return "Double";
}
public double  _getm_variazionetempmin() throws Exception{
return _m_variazionetempmin;
}
public String  _getm_variazionetempmintype() throws Exception{
return "Double";
}
/**
 * Returns an empty string like every other sub here; callSub hands that value back to the caller.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * The new object is initialized with this instance's ba as its parent context, so call this on an
 * instance that has already been initialized.
 */
public michele.conenna.meteoapp.clmeteoapplocalita  _new() throws Exception{
michele.conenna.meteoapp.clmeteoapplocalita _obj = null;
_obj = new michele.conenna.meteoapp.clmeteoapplocalita();
_obj._initialize /*String*/ (ba);
return _obj;
}
/**
 * Every data setter stores the value and sets the dirty flag, even when the new value equals the
 * old one.
 */
public String  _setm_altitudine(int _altitudine) throws Exception{
_m_altitudine = _altitudine;
_m_modified = __c.True;
return "";
}
/**
 * The filter, order and custom-query setters leave the dirty flag unchanged, so changing how
 * records are queried never marks the record itself as modified.
 */
public String  _setm_dbcustomquery(String _dbcustomquery) throws Exception{
_m_dbcustomquery = _dbcustomquery;
return "";
}
public String  _setm_dbfilter(String _dbfilter) throws Exception{
_m_dbfilter = _dbfilter;
return "";
}
public String  _setm_dborder(String _dborder) throws Exception{
_m_dborder = _dborder;
return "";
}
public String  _setm_id(int _id) throws Exception{
_m_id = _id;
_m_modified = __c.True;
return "";
}
public String  _setm_latitudine(double _latitudine) throws Exception{
_m_latitudine = _latitudine;
_m_modified = __c.True;
return "";
}
public String  _setm_linkwebcam(String _linkwebcam) throws Exception{
_m_linkwebcam = _linkwebcam;
_m_modified = __c.True;
return "";
}
public String  _setm_localita(String _localita) throws Exception{
_m_localita = _localita;
_m_modified = __c.True;
return "";
}
public String  _setm_longitudine(double _longitudine) throws Exception{
_m_longitudine = _longitudine;
_m_modified = __c.True;
return "";
}
/**
 * Lets the caller clear the dirty flag, for example after the record is stored, or raise it by
 * hand.
 */
public String  _setm_modified(boolean _modified) throws Exception{
_m_modified = _modified;
return "";
}
public String  _setm_provincia(String _provincia) throws Exception{
_m_provincia = _provincia;
_m_modified = __c.True;
return "";
}
public String  _setm_variazionepioggia(double _variazionepioggia) throws Exception{
_m_variazionepioggia = _variazionepioggia;
_m_modified = __c.True;
return "";
}
public String  _setm_variazionetempmax(double _variazionetempmax) throws Exception{
_m_variazionetempmax = _variazionetempmax;
_m_modified = __c.True;
return "";
}
public String  _setm_variazionetempmin(double _variazionetempmin) throws Exception{
_m_variazionetempmin = _variazionetempmin;
_m_modified = __c.True;
return "";
}
// Dispatches subs invoked by name through CallSub
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so the called sub can read it. Only the names listed here
// and the getm_/setm_ subs can be reached by name; any other name returns SubNotFound instead of throwing.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "FKT"))
	return _fkt();
if (BA.fastSubCompare(sub, "GETDBFILTER"))
	return _getm_dbfilter();
if (BA.fastSubCompare(sub, "GETDBORDER"))
	return _getm_dborder();
if (BA.fastSubCompare(sub, "GETDBPREFIX"))
	return _getm_dbprefix();
if (BA.fastSubCompare(sub, "GETDBTABLE"))
	return _getm_dbtable();
// Primitive results are boxed because callSub returns Object.
if (BA.fastSubCompare(sub, "GETID"))
	return Integer.valueOf(_getm_id());
if (BA.fastSubCompare(sub, "GETMODIFIED"))
	return Boolean.valueOf(_getm_modified());
if (BA.fastSubCompare(sub, "NEW"))
	return _new();
if (BA.fastSubCompare(sub, "SETDBFILTER"))
	return _setm_dbfilter((String) args[0]);
// args[0] must be a Boolean: any other type throws ClassCastException and null throws
// NullPointerException.
if (BA.fastSubCompare(sub, "SETMODIFIED"))
	return _setm_modified(((Boolean) args[0]).booleanValue());
// cldb calls Get<column>, Get<column>Type and Set<column> (the column less "loc_"): here they are getm_/setm_ subs
Method m = htSubs.get(sub.toLowerCase().replaceFirst("^(get|set)", "$1m_"));
// args is forwarded as it is, so its length and element types must match the target sub's
// parameters, or invoke throws instead of returning SubNotFound.
if (m != null)
	return m.invoke(this, args);
return BA.SubDelegator.SubNotFound;
}
}
