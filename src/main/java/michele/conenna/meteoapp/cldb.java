/*
 * Maps SQLite rows to record objects and back by calling subs on those objects by name, so one
 * class serves any record type that exposes table, prefix, filter, order, ID, typed getters and
 * setters, and a modified flag. The load methods build a SELECT, read the column list from
 * dbutils, turn each column into a setter call chosen by the object's Get<name>Type answer, then
 * recursively load the child collections named by FKT. The save and delete methods go the other
 * way, gathering getter values into maps for dbutils. All share the one _database connection,
 * which must be opened before any load, save or delete.
 */
package michele.conenna.meteoapp;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cldb extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled from this class on the first
     * initialization and then reused, so later instances skip the reflection scan.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA context only once per instance, then runs class_globals, which resets
	 * _filename and replaces _database with a fresh, unopened SQL object, so each pass through
	 * _initialize starts from a new connection object that it then opens.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "michele.conenna.meteoapp.cldb");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
		if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", michele.conenna.meteoapp.cldb.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Name of the database file most recently passed to _initialize or _opendatabase, looked up in the
 * internal and assets directories.
 */
public String _filename = "";
/**
 * The single connection used by every load, save and delete; _class_globals creates it unopened.
 */
public anywheresoftware.b4a.sql.SQL _database = null;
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
public String  _class_globals() throws Exception{
_filename = "";
_database = new anywheresoftware.b4a.sql.SQL();
return "";
}
/**
 * Closes the connection only when it exists and is open, so calling it twice or before opening
 * does nothing; a failure to close is recorded as the last exception and logged rather than
 * thrown.
 */
public String  _closedatabase() throws Exception{
if (_database != null) { 
try { 
if (_database.IsInitialized()) { 
_database.Close();
 };
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
__c.LogImpl("212189702",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Deletes every record in the map in index order through _deleterecord. The result is that of the
 * last delete attempted: false as soon as one fails, true if all succeed, and false for an empty
 * map because the loop bound is -1 and the loop never runs.
 */
public boolean  _deleteall(anywheresoftware.b4a.objects.collections.Map _obmap) throws Exception{
Object _ob = null;
String _nometabella = "";
String _nomeprefisso = "";
boolean _esito = false;
int _r = 0;
_nometabella = "";
_nomeprefisso = "";
_esito = false;
{
final int step5 = 1;
final int limit5 = (int) (_obmap.getSize()-1);
_r = (int) (0) ;
for (;_r <= limit5 ;_r = _r + step5 ) {
_ob = _obmap.GetValueAt(_r);
_nometabella = BA.ObjectToString(__c.CallSubNew(ba,_ob,"GetDBTable"));
_nomeprefisso = BA.ObjectToString(__c.CallSubNew(ba,_ob,"GetDBPrefix"));
_esito = _deleterecord(_ob);
// stop at the first record that could not be deleted
if (__c.Not(_esito)) { 
if (true) break;};
 }
};
if (true) return _esito;
return false;
}
/**
 * Removes one row by the object's ID: for table Item, prefix IT and ID 5 the statement is "Delete
 * from [Item] where IT_ID = 5". An exception while executing it is recorded and turned into a
 * false result instead of propagating.
 */
public boolean  _deleterecord(Object _obbj) throws Exception{
String _nometabella = "";
String _nomeprefisso = "";
String _sql = "";
boolean _esito = false;
_nometabella = "";
_nometabella = BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable"));
_nomeprefisso = "";
_nomeprefisso = BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBPrefix"));
_sql = "";
_sql = "Delete from ["+_nometabella+"] where "+_nomeprefisso+"_ID = "+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetID"));
_esito = false;
try { 
_dbutils._executememorytable(getActivityBA(),_database,_sql,(String[]) __c.Null,(int) (0));
_esito = __c.True;
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_esito = __c.False;
 };
if (true) return _esito;
return false;
}
/**
 * For idx 7 the lookup key is "K7", the same form _loadrecords uses when it stores rows.
 */
public Object  _getitem(anywheresoftware.b4a.objects.collections.Map _obmap,int _idx) throws Exception{
// records are keyed by "K" followed by their id
if (true) return _obmap.Get(("K"+BA.NumberToString(_idx)));
return null;
}
/**
 * Resolves the file location before opening: an existing copy in the internal directory wins;
 * otherwise the copy bundled in the assets is copied to the internal directory and opened from
 * there.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dbname) throws Exception{
// Must come first: it runs class_globals, which creates the SQL object that is opened at the end
// of this method.
innerInitialize(_ba);
String _filedirectory = "";
_filedirectory = "";
_filename = _dbname;
if (__c.File.Exists(__c.File.getDirInternal(),_filename)) { 
_filedirectory = __c.File.getDirInternal();
 }else if(__c.File.Exists(__c.File.getDirAssets(),_filename)) { 
// first run: copy the bundled database out of the assets
_filedirectory = __c.File.getDirInternal();
__c.File.Copy(__c.File.getDirAssets(),_filename,_filedirectory,_filename);
 };
// The third argument is false, so the file is not created here if it is missing.
_database.Initialize(_filedirectory,_filename,__c.False);
return "";
}
/**
 * Always opens from the internal directory. With copyassets true the internal copy is deleted
 * first, so the check below sees it missing and dbutils copies a fresh one from the assets; with
 * false an existing internal copy is kept. It does not run class_globals, so _database must
 * already have been created by an earlier _initialize.
 */
public String  _opendatabase(String _dbname,boolean _copyassets) throws Exception{
_filename = _dbname;
if (_copyassets) { 
__c.File.Delete(__c.File.getDirInternal(),_filename);
 };
if (__c.File.Exists(__c.File.getDirInternal(),_filename)==__c.False && __c.File.Exists(__c.File.getDirAssets(),_filename)) { 
_dbutils._copydbfromassets(getActivityBA(),_filename);
 };
_database.Initialize(__c.File.getDirInternal(),_filename,__c.False);
return "";
}
/**
 * Returns every row of the object's table as a new object per row, keyed "K" plus its id. The
 * argument acts as a prototype: it supplies table, prefix, filter, order and the FKT list, and its
 * New sub creates each row object.
 */
public anywheresoftware.b4a.objects.collections.Map  _loadrecords(Object _obbj) throws Exception{
anywheresoftware.b4a.objects.collections.Map _resmap = null;
String _nomeprefisso = "";
String _sql = "";
anywheresoftware.b4a.objects.collections.Map _tabdef = null;
anywheresoftware.b4a.objects.collections.List _strlist = null;
String _cid = "";
int _i = 0;
int _r = 0;
Object _ob = null;
String _fname = "";
Object[] _strparts = null;
String _rettype = "";
String _vstr = "";
int _vint = 0;
double _vdbl = 0;
Object _child = null;
String _fkprefisso = "";
String[] _fknames = null;
String _fkname = "";
anywheresoftware.b4a.objects.collections.Map _childrecords = null;
_resmap = new anywheresoftware.b4a.objects.collections.Map();
_nomeprefisso = BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBPrefix"));
_resmap.Initialize();
// With table Item, filter "IT_Active = 1" and order "IT_Name" the statement becomes "Select * from
// Item where IT_Active = 1 Order By IT_Name"; an empty filter or order adds nothing.
_sql = "Select * from "+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable"));
if ((__c.CallSubNew(ba,_obbj,"GetDBFilter")).equals("") == false) { 
_sql = _sql+" where "+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBFilter"));};
if ((__c.CallSubNew(ba,_obbj,"GetDBOrder")).equals("") == false) { 
_sql = _sql+" Order By "+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBOrder"));};
_tabdef = new anywheresoftware.b4a.objects.collections.Map();
// The position of each column in this map is used to index the row arrays below, so it must match
// the column order returned by Select *.
_tabdef = _dbutils._getfields(getActivityBA(),_database,BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable")));
_strlist = new anywheresoftware.b4a.objects.collections.List();
_strlist = _dbutils._executememorytable(getActivityBA(),_database,_sql,(String[]) __c.Null,(int) (0));
{
final int step26 = 1;
final int limit26 = (int) (_strlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
// Reset per row; a row whose table has no Int column named id keeps an empty key, and all such
// rows then share the key "K", each replacing the one before in the result map.
_cid = "";
_ob = __c.CallSubNew(ba,_obbj,"New");
{
final int step28 = 1;
final int limit28 = (int) (_tabdef.getSize()-1);
_r = (int) (0) ;
for (;_r <= limit28 ;_r = _r + step28 ) {
// column name without the table prefix selects the setter
_fname = BA.ObjectToString(_tabdef.GetKeyAt(_r));
// For prefix IT the column "IT_Name" becomes "name", giving the calls GetnameType and Setname;
// only the types String, Int, Double and Boolean are handled, and any other answer leaves that
// field unset.
_fname = _fname.replace((_nomeprefisso+"_"),"").toLowerCase();
_strparts = (Object[])(_strlist.Get(_i));
_rettype = BA.ObjectToString(__c.CallSubNew(ba,_ob,("Get"+_fname+"Type")));
if ((_rettype).equals("String")) {
_vstr = BA.ObjectToString(_strparts[_r]);
__c.CallSubNew2(ba,_ob,"Set"+_fname,_vstr);
 }else if((_rettype).equals("Int")) {
_vint = (int) (BA.ObjectToNumber(_strparts[_r]));
__c.CallSubNew2(ba,_ob,"Set"+_fname,_vint);
if ((_fname).equals("id")) { 
// The value of the Int column named id becomes the row's key and the value its children are
// matched against.
_cid = ""+BA.NumberToString(_vint);};
 }else if((_rettype).equals("Double")) {
_vdbl = (double)(BA.ObjectToNumber(_strparts[_r]));
__c.CallSubNew2(ba,_ob,"Set"+_fname,_vdbl);
 }else if((_rettype).equals("Boolean")) {
// Booleans are read as numbers: 0 gives false and any other value true.
_vint = (int) (BA.ObjectToNumber(_strparts[_r]));
if (_vint==0) { 
__c.CallSubNew2(ba,_ob,"Set"+_fname,__c.False);
 }else {
__c.CallSubNew2(ba,_ob,"Set"+_fname,__c.True);
 };
 };
 }
};
// load the child collections named in FKT through their foreign key
try { 
// Child loading runs inside the try, so a failure is recorded and the row is still stored, only
// without the collections not yet set.
final String _fkt = BA.ObjectToString(__c.CallSubNew(ba,_obbj,"FKT"));
if ((_fkt).equals("") == false) { 
_fknames = __c.Regex.Split(",",_fkt);
final String[] _fkgroup = _fknames;
final int _fkgroup_size = _fkgroup.length;
for (int _fkindex = 0 ;_fkindex < _fkgroup_size ;_fkindex++) {
_fkname = _fkgroup[_fkindex];
_child = __c.CallSubNew(ba,_obbj,("NewFK"+_fkname));
_fkprefisso = BA.ObjectToString(__c.CallSubNew(ba,_child,"GetDBPrefix"));
// For child prefix DT, parent table Item and id 12 the child filter is "DT_IDItem = 12"; the
// recursive call then loads those rows and hands the map to set<name>Collection.
__c.CallSubNew2(ba,_child,"SetDBFilter",(_fkprefisso+"_ID"+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable"))+" = "+_cid));
_childrecords = _loadrecords(_child);
__c.CallSubNew2(ba,_ob,("set"+_fkname+"Collection"),_childrecords);
 }
;
 }
;
 } 
       catch (Exception e74) {
			ba.setLastException(e74);
 };
// The flag is cleared last so a just-loaded row is not written back as changed by _saverecord or
// _saveall.
_resmap.Put(("K"+_cid),_ob);
__c.CallSubNew2(ba,_ob,"setModified",__c.False);
}
};
if (true) return _resmap;
return null;
}
/**
 * Fills the given object in place from the row whose <prefix>_ID equals obid, narrowed further by
 * the object's own filter in parentheses. Nothing is set and the modified flag is untouched unless
 * exactly one row matches; the return value is always an empty string, so it does not tell whether
 * a row was found.
 */
public String  _loadbyid(Object _obbj,int _obid) throws Exception{
String _nometabella = "";
String _sql = "";
anywheresoftware.b4a.objects.collections.Map _tabdef = null;
anywheresoftware.b4a.objects.collections.List _strlist = null;
int _r = 0;
String _fname = "";
Object[] _strparts = null;
String _rettype = "";
String _vstr = "";
int _vint = 0;
double _vdbl = 0;
Object _child = null;
String _nomeprefisso = "";
String[] _fknames = null;
String _fkname = "";
anywheresoftware.b4a.objects.collections.Map _childrecords = null;
_nometabella = "";
_nometabella = BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable"));
_sql = "Select * from "+_nometabella+" where "+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBPrefix"))+"_ID = "+BA.NumberToString(_obid);
if ((__c.CallSubNew(ba,_obbj,"GetDBFilter")).equals("") == false) { 
_sql = _sql+" and ("+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBFilter"))+")";};
if ((__c.CallSubNew(ba,_obbj,"GetDBOrder")).equals("") == false) { 
_sql = _sql+" Order By "+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBOrder"));};
_tabdef = new anywheresoftware.b4a.objects.collections.Map();
_tabdef = _dbutils._getfields(getActivityBA(),_database,BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable")));
_strlist = new anywheresoftware.b4a.objects.collections.List();
_strlist = _dbutils._executememorytable(getActivityBA(),_database,_sql,(String[]) __c.Null,(int) (0));
// Zero or several matching rows both skip the fill.
if (_strlist.getSize()==1) { 
{
final int step11 = 1;
final int limit11 = (int) (_tabdef.getSize()-1);
_r = (int) (0) ;
for (;_r <= limit11 ;_r = _r + step11 ) {
_fname = BA.ObjectToString(_tabdef.GetKeyAt(_r));
_fname = _fname.replace((BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBPrefix"))+"_"),"").toLowerCase();
_strparts = (Object[])(_strlist.Get((int) (0)));
_rettype = BA.ObjectToString(__c.CallSubNew(ba,_obbj,("Get"+_fname+"Type")));
if ((_rettype).equals("String")) {
_vstr = BA.ObjectToString(_strparts[_r]);
__c.CallSubNew2(ba,_obbj,"Set"+_fname,_vstr);
 }else if((_rettype).equals("Int")) {
_vint = (int) (BA.ObjectToNumber(_strparts[_r]));
__c.CallSubNew2(ba,_obbj,"Set"+_fname,_vint);
 }else if((_rettype).equals("Double")) {
_vdbl = (double)(BA.ObjectToNumber(_strparts[_r]));
__c.CallSubNew2(ba,_obbj,"Set"+_fname,_vdbl);
 }else if((_rettype).equals("Boolean")) {
_vint = (int) (BA.ObjectToNumber(_strparts[_r]));
if (_vint==0) { 
__c.CallSubNew2(ba,_obbj,"Set"+_fname,__c.False);
 }else {
__c.CallSubNew2(ba,_obbj,"Set"+_fname,__c.True);
 };
 };
 }
};
try { 
final String _fkt = BA.ObjectToString(__c.CallSubNew(ba,_obbj,"FKT"));
if ((_fkt).equals("") == false) { 
_fknames = __c.Regex.Split(",",_fkt);
final String[] _fkgroup = _fknames;
final int _fkgroup_size = _fkgroup.length;
for (int _fkindex = 0 ;_fkindex < _fkgroup_size ;_fkindex++) {
_fkname = _fkgroup[_fkindex];
_child = __c.CallSubNew(ba,_obbj,("NewFK"+_fkname));
_nomeprefisso = BA.ObjectToString(__c.CallSubNew(ba,_child,"GetDBPrefix"));
// Children are matched against obid directly rather than a value read from the row.
__c.CallSubNew2(ba,_child,"SetDBFilter",(_nomeprefisso+"_ID"+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable"))+" = "+BA.NumberToString(_obid)));
_childrecords = _loadrecords(_child);
__c.CallSubNew2(ba,_obbj,("set"+_fkname+"Collection"),_childrecords);
 }
};
 } 
       catch (Exception e58) {
			ba.setLastException(e58);
 };
__c.CallSubNew2(ba,_obbj,"setModified",__c.False);
 };
return "";
}
/**
 * Fills the object from the first row matching a raw WHERE clause, placed in the statement
 * unchanged and followed by the object's own filter in parentheses. Returns true only when the key
 * column of that row holds a positive value.
 */
public boolean  _loadwhere(Object _obbj,String _swhere) throws Exception{
boolean _res = false;
String _nometabella = "";
String _sql = "";
anywheresoftware.b4a.objects.collections.Map _tabdef = null;
anywheresoftware.b4a.objects.collections.List _strlist = null;
int _obid = 0;
int _r = 0;
String _fname = "";
Object[] _strparts = null;
String _rettype = "";
String _vstr = "";
int _vint = 0;
double _vdbl = 0;
int _idval = 0;
Object _child = null;
String _nomeprefisso = "";
String[] _fknames = null;
String _fkname = "";
anywheresoftware.b4a.objects.collections.Map _childrecords = null;
_res = __c.False;
_nometabella = "";
_nometabella = BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable"));
_sql = "Select * from "+_nometabella+" where "+_swhere;
if ((__c.CallSubNew(ba,_obbj,"GetDBFilter")).equals("") == false) { 
_sql = _sql+" and ("+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBFilter"))+")";};
if ((__c.CallSubNew(ba,_obbj,"GetDBOrder")).equals("") == false) { 
_sql = _sql+" Order By "+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBOrder"));};
_tabdef = new anywheresoftware.b4a.objects.collections.Map();
_tabdef = _dbutils._getfields(getActivityBA(),_database,BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable")));
_strlist = new anywheresoftware.b4a.objects.collections.List();
_strlist = _dbutils._executememorytable(getActivityBA(),_database,_sql,(String[]) __c.Null,(int) (0));
// Stays 0 when no row matches or the id is not positive, and the child filters below then compare
// against 0.
_obid = (int) (0);
// Rows beyond the first are ignored; which row comes first follows GetDBOrder.
if (_strlist.getSize()>0) { 
{
final int step14 = 1;
final int limit14 = (int) (_tabdef.getSize()-1);
_r = (int) (0) ;
for (;_r <= limit14 ;_r = _r + step14 ) {
_fname = BA.ObjectToString(_tabdef.GetKeyAt(_r));
_fname = _fname.replace((BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBPrefix"))+"_"),"").toLowerCase();
_strparts = (Object[])(_strlist.Get((int) (0)));
_rettype = BA.ObjectToString(__c.CallSubNew(ba,_obbj,("Get"+_fname+"Type")));
if ((_rettype).equals("String")) {
_vstr = BA.ObjectToString(_strparts[_r]);
__c.CallSubNew2(ba,_obbj,"Set"+_fname,_vstr);
 }else if((_rettype).equals("Int")) {
_vint = (int) (BA.ObjectToNumber(_strparts[_r]));
__c.CallSubNew2(ba,_obbj,"Set"+_fname,_vint);
 }else if((_rettype).equals("Double")) {
_vdbl = (double)(BA.ObjectToNumber(_strparts[_r]));
__c.CallSubNew2(ba,_obbj,"Set"+_fname,_vdbl);
 }else if((_rettype).equals("Boolean")) {
_vint = (int) (BA.ObjectToNumber(_strparts[_r]));
if (_vint==0) { 
__c.CallSubNew2(ba,_obbj,"Set"+_fname,__c.False);
 }else {
__c.CallSubNew2(ba,_obbj,"Set"+_fname,__c.True);
 };
 };
// a positive value in the key column (<prefix>_ID, "id" once the prefix is taken off) becomes the
// key for the child collections
if ((_fname).equals("id")) { 
_idval = (int) (BA.ObjectToNumber(_strparts[_r]));
if (_idval>0) { 
_obid = _idval;_res = __c.True;};
 };
 }
};
try { 
final String _fkt = BA.ObjectToString(__c.CallSubNew(ba,_obbj,"FKT"));
if ((_fkt).equals("") == false) { 
_fknames = __c.Regex.Split(",",_fkt);
final String[] _fkgroup = _fknames;
final int _fkgroup_size = _fkgroup.length;
for (int _fkindex = 0 ;_fkindex < _fkgroup_size ;_fkindex++) {
_fkname = _fkgroup[_fkindex];
_child = __c.CallSubNew(ba,_obbj,("NewFK"+_fkname));
_nomeprefisso = BA.ObjectToString(__c.CallSubNew(ba,_child,"GetDBPrefix"));
__c.CallSubNew2(ba,_child,"SetDBFilter",(_nomeprefisso+"_ID"+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable"))+" = "+BA.NumberToString(_obid)));
_childrecords = _loadrecords(_child);
__c.CallSubNew2(ba,_obbj,("set"+_fkname+"Collection"),_childrecords);
 }
};
 } 
       catch (Exception e65) {
			ba.setLastException(e65);
 };
__c.CallSubNew2(ba,_obbj,"setModified",__c.False);
 };
if (true) return _res;
return false;
}
/**
 * Saves each object in the map in index order without stopping on failure. The result is set only
 * by objects that were inserted or updated, so it reflects the last such write; an existing
 * unmodified object leaves it as the previous object set it, and an empty map gives false.
 */
public boolean  _saveall(anywheresoftware.b4a.objects.collections.Map _obmap) throws Exception{
Object _ob = null;
boolean _ismod = false;
String _nometabella = "";
String _nomeprefisso = "";
anywheresoftware.b4a.objects.collections.Map _campi = null;
anywheresoftware.b4a.objects.collections.Map _idk = null;
anywheresoftware.b4a.objects.collections.Map _tabdef = null;
String _fname = "";
anywheresoftware.b4a.objects.collections.List _mapsList = null;
anywheresoftware.b4a.objects.collections.List _strlist = null;
boolean _esito = false;
int _r = 0;
_esito = false;
_ismod = false;
_nometabella = "";
_nomeprefisso = "";
{
final int step8 = 1;
final int limit8 = (int) (_obmap.getSize()-1);
_r = (int) (0) ;
for (;_r <= limit8 ;_r = _r + step8 ) {
_ob = _obmap.GetValueAt(_r);
_ismod = BA.ObjectToBoolean(__c.CallSubNew(ba,_ob,"getModified"));
_nometabella = BA.ObjectToString(__c.CallSubNew(ba,_ob,"GetDBTable"));
_nomeprefisso = BA.ObjectToString(__c.CallSubNew(ba,_ob,"GetDBPrefix"));
_campi = new anywheresoftware.b4a.objects.collections.Map();
_idk = new anywheresoftware.b4a.objects.collections.Map();
_campi.Initialize();
_idk.Initialize();
_tabdef = new anywheresoftware.b4a.objects.collections.Map();
_tabdef = _dbutils._getfields(getActivityBA(),_database,_nometabella);
{
final int step19 = 1;
final int limit19 = (int) (_tabdef.getSize()-1);
int _r1 = (int) (0) ;
for (;_r1 <= limit19 ;_r1 = _r1 + step19 ) {
_fname = BA.ObjectToString(_tabdef.GetKeyAt(_r1));
// Unlike the load methods, the stripped name is not lowercased: the getter is called as Get plus
// the name exactly as stored, and only a stripped name of exactly lowercase id is left out of the
// value map.
_fname = _fname.replace((_nomeprefisso+"_"),"");
if (_fname.equals("id") == false) { 
_campi.Put(_tabdef.GetKeyAt(_r1),__c.CallSubNew(ba,_ob,("Get"+_fname)));
 };
 }
};
// The key map pairs <prefix>_ID with the object's ID; dbutils uses it to pick the row to update.
_idk.Put((_nomeprefisso+"_ID"),__c.CallSubNew(ba,_ob,"GetID"));
_mapsList = new anywheresoftware.b4a.objects.collections.List();
_strlist = new anywheresoftware.b4a.objects.collections.List();
// an existing record is updated, a new one inserted
_strlist = _dbutils._executememorytable(getActivityBA(),_database,("select "+_nomeprefisso+"_ID from "+_nometabella+" where "+_nomeprefisso+"_ID = "+BA.ObjectToString(__c.CallSubNew(ba,_ob,"GetID"))),(String[]) __c.Null,(int) (1));
if (_strlist.getSize()>0) { 
try { 
// Existing rows are written only when flagged modified, so unchanged objects cost no UPDATE.
if (_ismod) { 
_dbutils._updaterecord2(getActivityBA(),_database,_nometabella,_campi,_idk);
__c.CallSubNew2(ba,_ob,"setModified",__c.False);
_esito = __c.True;
 };
 } 
       catch (Exception e34) {
			ba.setLastException(e34);
_esito = __c.False;
 };
 }else {
_mapsList.Initialize();
// insertmaps takes a list of maps, so the single value map is wrapped in a one-element list.
_mapsList.Add((Object)(_campi.getObject()));
try { 
_dbutils._insertmaps(getActivityBA(),_database,_nometabella,_mapsList);
__c.CallSubNew2(ba,_ob,"setModified",__c.False);
_esito = __c.True;
 } 
       catch (Exception e43) {
			ba.setLastException(e43);
_esito = __c.False;
 };
 };
 }
};
if (true) return _esito;
return false;
}
/**
 * Saves one object: an existing row is updated only if the object is flagged modified, a missing
 * one is inserted. The result is true only when a write succeeded, so an existing but unmodified
 * object returns false; each successful write clears the modified flag.
 */
public boolean  _saverecord(Object _obbj) throws Exception{
boolean _ismod = false;
String _nometabella = "";
String _nomeprefisso = "";
anywheresoftware.b4a.objects.collections.Map _campi = null;
anywheresoftware.b4a.objects.collections.Map _idk = null;
anywheresoftware.b4a.objects.collections.Map _tabdef = null;
String _fname = "";
anywheresoftware.b4a.objects.collections.List _mapsList = null;
anywheresoftware.b4a.objects.collections.List _strlist = null;
boolean _esito = false;
_ismod = false;
_nometabella = "";
_nomeprefisso = "";
_ismod = BA.ObjectToBoolean(__c.CallSubNew(ba,_obbj,"getModified"));
_nometabella = BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBTable"));
_nomeprefisso = BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetDBPrefix"));
_campi = new anywheresoftware.b4a.objects.collections.Map();
_idk = new anywheresoftware.b4a.objects.collections.Map();
_campi.Initialize();
_idk.Initialize();
_tabdef = new anywheresoftware.b4a.objects.collections.Map();
_tabdef = _dbutils._getfields(getActivityBA(),_database,_nometabella);
{
final int step7 = 1;
final int limit7 = (int) (_tabdef.getSize()-1);
int _r = (int) (0) ;
for (;_r <= limit7 ;_r = _r + step7 ) {
_fname = BA.ObjectToString(_tabdef.GetKeyAt(_r));
_fname = _fname.replace((_nomeprefisso+"_"),"");
if (_fname.equals("id") == false) { 
_campi.Put(_tabdef.GetKeyAt(_r),__c.CallSubNew(ba,_obbj,("Get"+_fname)));
 };
 }
};
_idk.Put((_nomeprefisso+"_ID"),__c.CallSubNew(ba,_obbj,"GetID"));
_mapsList = new anywheresoftware.b4a.objects.collections.List();
_strlist = new anywheresoftware.b4a.objects.collections.List();
_strlist = _dbutils._executememorytable(getActivityBA(),_database,("select "+_nomeprefisso+"_ID from "+_nometabella+" where "+_nomeprefisso+"_ID = "+BA.ObjectToString(__c.CallSubNew(ba,_obbj,"GetID"))),(String[]) __c.Null,(int) (1));
_esito = false;
if (_strlist.getSize()>0) { 
if (_ismod) { 
try { 
_dbutils._updaterecord2(getActivityBA(),_database,_nometabella,_campi,_idk);
__c.CallSubNew2(ba,_obbj,"setModified",__c.False);
_esito = __c.True;
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
_esito = __c.False;
 };
 };
 }else {
_mapsList.Initialize();
_mapsList.Add((Object)(_campi.getObject()));
try { 
_dbutils._insertmaps(getActivityBA(),_database,_nometabella,_mapsList);
__c.CallSubNew2(ba,_obbj,"setModified",__c.False);
_esito = __c.True;
 } 
       catch (Exception e27) {
			ba.setLastException(e27);
_esito = __c.False;
 };
 };
if (true) return _esito;
return false;
}
/**
 * Records the sender and answers SubNotFound for every name, since this class handles no subs
 * through this path.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
