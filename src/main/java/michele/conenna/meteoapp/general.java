/*
 * Holds app-wide state: theme colors, shared lists for news, forecasts, results and cache, a data
 * URL, a font face, the internal directory and a localization object. _process_globals must run
 * first, since it creates the lists and the localization object and fills the strings. _initialize
 * then sets the colors and initializes localization with a debug flag. Helper subs build a loading
 * page, read asset text and read, write or delete a map file under _dirinternal. Nested record
 * types describe a news item, a forecast, a web-service result and general service settings, each
 * with an Initialize that marks it initialized and fills defaults.
 */
package michele.conenna.meteoapp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

import calnelia.clservices.act2;
import calnelia.clservices.cllocalization;

public class general
{
    private static general mostCurrent = new general();
    /**
     * Created in _process_globals and initialized in _initialize, so it must not be used before
     * both have run.
     */
    public static cllocalization _localization = null;
    /**
     * The colors stay 0 (fully transparent black) until _initialize sets them. Colors.RGB packs
     * alpha 255 into the top byte, so RGB(52,58,64) gives 0xFF343A40.
     */
    public static int _colorbgdark = 0;
    public static int _colorbgdark2 = 0;
    public static int _coloraccent = 0;
    public static int _coloraccent2 = 0;
    public static int _colorlight = 0;
    /**
     * Shared lists created in _process_globals; nothing in this module fills them.
     */
    public static anywheresoftware.b4a.objects.collections.List _listnews;
    public static anywheresoftware.b4a.objects.collections.List _listforecasts;
    public static anywheresoftware.b4a.objects.collections.List _listresults;
    public static anywheresoftware.b4a.objects.collections.List _listcache;
    /**
     * Filled in _process_globals through main._decodestring, and empty before that.
     */
    public static String _dataurl = "";
    public static String _fontface = "";
    /**
     * Internal storage directory used by the read, write and delete subs.
     */
    public static String _dirinternal = "";
    public anywheresoftware.b4a.keywords.Common __c = null;
    public act2 _act2 = null;
    public anywheresoftware.b4a.samples.dbutils.dbutils _dbutils = null;
    public michele.conenna.meteoapp.main _main = null;
    public michele.conenna.meteoapp.starter _starter = null;
    public michele.conenna.meteoapp.modprevisioni _modprevisioni = null;
    public michele.conenna.meteoapp.actorarie _actorarie = null;
    public michele.conenna.meteoapp.actaltro _actaltro = null;
    public michele.conenna.meteoapp.actconf _actconf = null;
    public michele.conenna.meteoapp.firebasemessaging _firebasemessaging = null;
    public michele.conenna.meteoapp.meteoappwidget2x2 _meteoappwidget2x2 = null;
    public michele.conenna.meteoapp.meteoappwidget4x2 _meteoappwidget4x2 = null;
    public michele.conenna.meteoapp.meteoappwidget4x3 _meteoappwidget4x3 = null;
    public michele.conenna.meteoapp.utility _utility = null;
    public michele.conenna.meteoapp.httputils2service _httputils2service = null;

    /**
     * A code module has no object to return, so this always throws.
     */
    public static Object getObject()
    {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Returns an HTML page with a near-white background, the loading.gif asset at half width and a
     * please-wait message in the _fontface font.
     */
    public static String _getloadinghtml(anywheresoftware.b4a.BA _ba) throws Exception
    {
        return "<body bgcolor='#fffffe'>"+
"<br><br>"+
"<center><img src='file:///android_asset/loading.gif' width='50%'><br><br>"+
"<font face='"+_fontface+"' size='3'>Attendere prego ...</font></center>"+
"</body>";
    }
    /**
     * Returns the asset's text, or an empty string when the asset is absent, so callers cannot
     * tell a missing file from an empty one.
     */
    public static String  _readassetstring(anywheresoftware.b4a.BA _ba,String _filename) throws Exception
    {
        String _strreturn = "";
        _strreturn = "";
        if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_filename)) { 
        _strreturn = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_filename);
        }
        return _strreturn;
    }
    /**
     * A delete failure is caught, stored as the last exception on the process BA and logged, so
     * this sub does not throw for it.
     */
    public static String  _deletedata(anywheresoftware.b4a.BA _ba) throws Exception
    {
        try {
            anywheresoftware.b4a.keywords.Common.File.Delete(_dirinternal,"");
            } 
       catch (Exception e4) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e4);
            anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
        }
        return "";
    }
    /**
     * Sets the five theme colors and initializes localization. It requires _process_globals to
     * have created _localization first. The two dark colors match, and so do the two accent
     * colors; RGB(220,220,170) packs to 0xFFDCDCAA.
     */
    public static String  _initialize(anywheresoftware.b4a.BA _ba,boolean _bdebug) throws Exception
    {
        _colorbgdark = Colors.RGB((int) (52),(int) (58),(int) (64));
        _colorbgdark2 = Colors.RGB((int) (52),(int) (58),(int) (64));
        _coloraccent = Colors.RGB((int) (220),(int) (220),(int) (170));
        _coloraccent2 = Colors.RGB((int) (220),(int) (220),(int) (170));
        _colorlight = Colors.RGB((int) (225),(int) (225),(int) (255));
        // Uses _ba's processBA when it has one, and otherwise treats _ba itself as the process BA.
        _localization._initialize((_ba.processBA == null ? _ba : _ba.processBA),"",_bdebug);
        return "";
    }
    /**
     * Resets every global to its starting value; it must precede _initialize.
     */
    public static String  _process_globals() throws Exception
    {
        _localization = new cllocalization();
        _colorbgdark = (int) (0);
        _colorbgdark2 = (int) (0);
        _coloraccent = (int) (0);
        _coloraccent2 = (int) (0);
        _colorlight = (int) (0);
        _listnews = new anywheresoftware.b4a.objects.collections.List();
        _listforecasts = new anywheresoftware.b4a.objects.collections.List();
        _listresults = new anywheresoftware.b4a.objects.collections.List();
        _listcache = new anywheresoftware.b4a.objects.collections.List();
        _dataurl = main._decodestring(new byte[]{},745274);
        _fontface = main._decodestring(new byte[]{},163330);
        _dirinternal = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
        return "";
    }
    /**
     * Reads the map file only when it exists under _dirinternal, and returns an empty string
     * either way.
     */
    public static String  _read_dati(anywheresoftware.b4a.BA _ba) throws Exception
    {
        anywheresoftware.b4a.objects.collections.Map _dati = null;
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_dirinternal,"")) { 
            _dati = new anywheresoftware.b4a.objects.collections.Map();
            _dati.Initialize();
            // The data read is not kept
            anywheresoftware.b4a.keywords.Common.File.ReadMap(_dirinternal,"");
        }
        return "";
    }
    /**
     * Deletes the existing data through _deletedata and then writes a fresh empty map. A write
     * failure is stored as the last exception and logged instead of thrown.
     */
    public static String  _write_dati(anywheresoftware.b4a.BA _ba) throws Exception
    {
        anywheresoftware.b4a.objects.collections.Map _dati = null;
        _deletedata(_ba);
        _dati = new anywheresoftware.b4a.objects.collections.Map();
        _dati.Initialize();
        try {
            anywheresoftware.b4a.keywords.Common.File.WriteMap(_dirinternal,"",_dati);
            } 
       catch (Exception e14) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);
            anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
        }
        return "";
    }

    /**
     * News item record; Initialize blanks every string and marks it initialized, and toString
     * formats the fields through BA.TypeToString.
     */
    public static class _clsnews
    {
        public String IDArt;
        public boolean IsInitialized;
        public String LinkImage;
        public String Title;

        public void Initialize()
        {
            IsInitialized = true;
            LinkImage = "";
            Title = "";
            IDArt = "";
        }

        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Forecast record whose values are held as strings, with AltitudeInt as the only numeric
     * field. Initialize blanks all strings and zeroes AltitudeInt.
     */
    public static class _clsforecast
    {
        public String Altitude;
        public int AltitudeInt;
        public String Date;
        public String GPH500;
        public boolean IsInitialized;
        public String Latitude;
        public String Longitude;
        public String Nube64;
        public String PressSrc;
        public String PrevText;
        public String RainMM;
        public String RainProb;
        public String SunRise;
        public String SunSet;
        public String Temperature;
        public String Temperature850;
        public String Time;
        public String UR;
        public String WindBarb64;
        public String WindDescr;

        public void Initialize()
        {
            IsInitialized = true;
            Date = "";
            Time = "";
            Latitude = "";
            Longitude = "";
            Altitude = "";
            AltitudeInt = 0;
            Temperature = "";
            Temperature850 = "";
            GPH500 = "";
            Nube64 = "";
            UR = "";
            PressSrc = "";
            SunRise = "";
            SunSet = "";
            RainProb = "";
            RainMM = "";
            WindBarb64 = "";
            WindDescr = "";
            PrevText = "";
        }

        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Web-service result holding a name, a success flag, the raw response, an attached object and
     * a nested settings record. Initialize creates a new _clsgenerale without calling its
     * Initialize, so clsGeneral.IsInitialized stays false until set separately.
     */
    public static class _clsresultws
    {
        public boolean IsInitialized;
        public int LastCallType;
        public String ResponseWS;
        public boolean Success;
        public String WSName;
        public _clsgenerale clsGeneral;
        public Object clsObject;

        public void Initialize()
        {
            IsInitialized = true;
            WSName = "";
            Success = false;
            ResponseWS = "";
            clsObject = new Object();
            clsGeneral = new _clsgenerale();
            LastCallType = 0;
        }

        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Settings record of numeric limits and hours. Initialize zeroes them all and sets
     * ServizioDisponibile to false.
     */
    public static class _clsgenerale
    {
        public boolean IsInitialized;
        public double LimiteMinimoSpeseSpedizioneEuro;
        public int OrarioFineOrdini;
        public int OrarioInizioOrdini;
        public int ResponseBytes;
        public double SecondsToElaborate;
        public boolean ServizioDisponibile;

        public void Initialize()
        {
            IsInitialized = true;
            ResponseBytes = 0;
            SecondsToElaborate = 0.0;
            LimiteMinimoSpeseSpedizioneEuro = 0.0;
            OrarioInizioOrdini = 0;
            OrarioFineOrdini = 0;
            ServizioDisponibile = false;
        }

        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }
}
