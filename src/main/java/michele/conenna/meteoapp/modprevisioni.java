/*
 * Builds the forecast screens in code from a forecast string whose segments are separated by ':'
 * and whose fields within a segment are separated by ';'. Each segment becomes a panel of icons
 * and labels added to a calnelia custom list view, followed by a 1dip separator, with ad panels
 * placed between some rows. buildForecastList, fillForecastRows and buildCurrentView clear or
 * rebuild a list and call one of the two item builders once per segment; buildMenuPanel,
 * renderTextBitmap, configureWebView and setTransition are standalone helpers. Every image is
 * loaded from assetsDir, which _process_globals sets, so it must run before any builder. The
 * static noteText carries a note from buildForecastItem to buildCurrentView, so it is state shared
 * between those two calls.
 */
package michele.conenna.meteoapp;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.samples.dbutils.dbutils;

import calnelia.clservices.act2;

import com.khaan.googleadssdk.AdViewWrapper;

import uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface;
import uk.co.martinpearman.b4a.webkit.DefaultWebChromeClient;
import uk.co.martinpearman.b4a.webkit.WebViewExtras;
import uk.co.martinpearman.b4a.webviewsettings.WebViewSettings;

public class modprevisioni {
    /**
     * The builders reach _starter and _utility through this instance; both are declared
     * null here.
     */
    private static modprevisioni mostCurrent = new modprevisioni();
    public static String cachedText = "";
    /**
     * Assets folder path that every bitmap load here uses; it is empty until _process_globals sets
     * it.
     */
    public static String assetsDir = "";
    /**
     * Holds the note taken from a "POMERIGGIO" slot; buildForecastItem writes it and
     * buildCurrentView reads it.
     */
    public static String noteText = "";
    public anywheresoftware.b4a.keywords.Common __c = null;
    public act2 _act2 = null;
    public dbutils _dbutils = null;
    public main _main = null;
    public starter _starter = null;
    public actorarie _actorarie = null;
    public actaltro _actaltro = null;
    public actconf _actconf = null;
    public firebasemessaging _firebasemessaging = null;
    public meteoappwidget2x2 _meteoappwidget2x2 = null;
    public general _general = null;
    public meteoappwidget4x2 _meteoappwidget4x2 = null;
    public meteoappwidget4x3 _meteoappwidget4x3 = null;
    public utility _utility = null;
    public httputils2service _httputils2service = null;

    /**
     * A code module has no instance to hand out, so every call throws RuntimeException; callers
     * use the static methods instead.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Appends one row built from a slot's ';' fields to listView, followed by a 1dip separator. It
     * reads field 0 as the label, 1 and 2 as the two temperatures (only 2 when showWeather is
     * false), 3 as the icon file, 4 as rain, 5 as the ur text, 6 as the wind icon suffix and 7 as
     * the wind text, so dayData needs at least eight entries. Fields 8 and 12 are read only when
     * present. showWeather chooses between the tmax/tmin layout and one large temperature.
     */
    public static String buildForecastItem(BA ba,
                                           calnelia.clservices.clcustomlistview listView, String[] dayData, int itemWidth, String itemTag, boolean showWeather) throws Exception {
        PanelWrapper itemPanel = new PanelWrapper();
        itemPanel.Initialize(ba, "");
        ImageViewWrapper mainIcon = new ImageViewWrapper();
        mainIcon.Initialize(ba, "");
        // Field 3 is an asset file name; the bitmap manager samples it at 256x256 and the view
        // shows it at 64dip.
        mainIcon.setBitmap(mostCurrent._starter._bitmapmanager._myloadbitmapsample(
                assetsDir, dayData[3], 256, 256).getObject());
        mainIcon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
        // x is half the row width minus half of the 64dip icon, which centres the icon. With
        // itemWidth 360 and a scale of 1, x = 180 - 32 = 148 and the icon spans 148 to 212.
        itemPanel.AddView((View) mainIcon.getObject(),
                (int) (itemWidth / 2.0 - Common.DipToCurrent(32)), Common.DipToCurrent(13),
                Common.DipToCurrent(64), Common.DipToCurrent(64));
        LabelWrapper dayLabel = new LabelWrapper();
        dayLabel.Initialize(ba, "");
        dayLabel.setText(BA.ObjectToCharSequence(dayData[0]));
        dayLabel.setTextSize(12.0f);
        dayLabel.setColor(Colors.Transparent);
        dayLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        itemPanel.AddView((View) dayLabel.getObject(), Common.DipToCurrent(3), Common.DipToCurrent(5),
                Common.DipToCurrent(200), Common.DipToCurrent(25));

        // Two-row layout: the tmax icon and dayData[2] sit near 25dip, the tmin icon and
        // dayData[1] near 57 to 59dip, and the labels start at 40dip, to the right of the 32dip
        // icons.
        if (showWeather) {
            ImageViewWrapper tmaxIcon = new ImageViewWrapper();
            tmaxIcon.Initialize(ba, "");
            tmaxIcon.setBitmap(mostCurrent._starter._bitmapmanager._myloadbitmap(assetsDir, "tmax.png").getObject());
            itemPanel.AddView((View) tmaxIcon.getObject(), Common.DipToCurrent(3), Common.DipToCurrent(25),
                    Common.DipToCurrent(32), Common.DipToCurrent(32));

            ImageViewWrapper tminIcon = new ImageViewWrapper();
            tminIcon.Initialize(ba, "");
            tminIcon.setBitmap(mostCurrent._starter._bitmapmanager._myloadbitmap(assetsDir, "tmin.png").getObject());
            itemPanel.AddView((View) tminIcon.getObject(), Common.DipToCurrent(3), Common.DipToCurrent(57),
                    Common.DipToCurrent(32), Common.DipToCurrent(32));

            LabelWrapper tmaxLabel = new LabelWrapper();
            tmaxLabel.Initialize(ba, "");
            tmaxLabel.setText(BA.ObjectToCharSequence(dayData[2]));
            tmaxLabel.setTextSize(18.0f);
            tmaxLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
            tmaxLabel.setTextColor(Colors.White);
            tmaxLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
            itemPanel.AddView((View) tmaxLabel.getObject(), Common.DipToCurrent(40), Common.DipToCurrent(25),
                    Common.DipToCurrent(60), Common.DipToCurrent(35));

            LabelWrapper tminLabel = new LabelWrapper();
            tminLabel.Initialize(ba, "");
            tminLabel.setText(BA.ObjectToCharSequence(dayData[1]));
            tminLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
            tminLabel.setTextSize(18.0f);
            tminLabel.setTextColor(Colors.White);
            tminLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
            itemPanel.AddView((View) tminLabel.getObject(), Common.DipToCurrent(40), Common.DipToCurrent(59),
                    Common.DipToCurrent(60), Common.DipToCurrent(35));
        } else {
            // Single-temperature layout used by buildCurrentView: it shows only dayData[2], at 26
            // points, where the two-row layout would go.
            LabelWrapper singleTempLabel = new LabelWrapper();
            singleTempLabel.Initialize(ba, "");
            singleTempLabel.setText(BA.ObjectToCharSequence(dayData[2]));
            singleTempLabel.setTextSize(26.0f);
            singleTempLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
            singleTempLabel.setTextColor(Colors.White);
            singleTempLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
            itemPanel.AddView((View) singleTempLabel.getObject(), Common.DipToCurrent(40), Common.DipToCurrent(35),
                    Common.DipToCurrent(80), Common.DipToCurrent(65));

            // The afternoon slot carries the note shown under the current conditions
            if (dayData[0].equals("POMERIGGIO") && dayData.length > 8) {
                // noteText is static; buildCurrentView clears it before its loop and reads it
                // after.
                noteText = dayData[8];
            }
        }
        // The right column is anchored to itemWidth. The icons start 88dip in from the right edge.
        // The right-aligned labels run from 90dip to 10dip in from that edge, so their text ends
        // 10dip inside the row at any width. The three rows sit at 14, 38 and 62dip, 24dip apart.
        ImageViewWrapper rainIcon = new ImageViewWrapper();
        rainIcon.Initialize(ba, "");
        rainIcon.setBitmap(mostCurrent._starter._bitmapmanager._myloadbitmapsample(
                assetsDir, "rain.png", 48, 48).getObject());
        rainIcon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
        itemPanel.AddView((View) rainIcon.getObject(), itemWidth - Common.DipToCurrent(88), Common.DipToCurrent(14),
                Common.DipToCurrent(24), Common.DipToCurrent(24));

        LabelWrapper rainLabel = new LabelWrapper();
        rainLabel.Initialize(ba, "");
        rainLabel.setText(BA.ObjectToCharSequence(dayData[4]));
        rainLabel.setTextSize(12.0f);
        rainLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
        rainLabel.setTextColor(Colors.RGB(240, 240, 255));
        rainLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        itemPanel.AddView((View) rainLabel.getObject(), itemWidth - Common.DipToCurrent(90), Common.DipToCurrent(17),
                Common.DipToCurrent(80), Common.DipToCurrent(35));

        ImageViewWrapper urIcon = new ImageViewWrapper();
        urIcon.Initialize(ba, "");
        urIcon.setBitmap(mostCurrent._starter._bitmapmanager._myloadbitmapsample(
                assetsDir, "ur.png", 48, 48).getObject());
        urIcon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
        itemPanel.AddView((View) urIcon.getObject(), itemWidth - Common.DipToCurrent(88), Common.DipToCurrent(38),
                Common.DipToCurrent(24), Common.DipToCurrent(24));

        LabelWrapper urLabel = new LabelWrapper();
        urLabel.Initialize(ba, "");
        urLabel.setText(BA.ObjectToCharSequence(dayData[5]));
        urLabel.setTextSize(12.0f);
        urLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
        urLabel.setTextColor(Colors.RGB(240, 240, 255));
        urLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        itemPanel.AddView((View) urLabel.getObject(), itemWidth - Common.DipToCurrent(90), Common.DipToCurrent(41),
                Common.DipToCurrent(80), Common.DipToCurrent(35));

        // The wind icon's file name is built from field 6; for example, a field of "x" loads
        // "wind_x.png" from assetsDir.
        ImageViewWrapper windIcon = new ImageViewWrapper();
        windIcon.Initialize(ba, "");
        windIcon.setBitmap(mostCurrent._starter._bitmapmanager._myloadbitmapsample(
                assetsDir, "wind_" + dayData[6] + ".png", 48, 48).getObject());
        windIcon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
        itemPanel.AddView((View) windIcon.getObject(), itemWidth - Common.DipToCurrent(88), Common.DipToCurrent(62),
                Common.DipToCurrent(24), Common.DipToCurrent(24));
        LabelWrapper windLabel = new LabelWrapper();
        windLabel.Initialize(ba, "");
        windLabel.setText(BA.ObjectToCharSequence(dayData[7]));
        windLabel.setTextSize(12.0f);
        windLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
        windLabel.setTextColor(Colors.RGB(240, 240, 255));
        windLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        itemPanel.AddView((View) windLabel.getObject(), itemWidth - Common.DipToCurrent(90), Common.DipToCurrent(65),
                Common.DipToCurrent(80), Common.DipToCurrent(35));

        // With more than twelve fields, field 12 holds a base64 title. It is decoded through
        // mostCurrent._utility and placed below the icons at 95dip, and the row grows from 90dip
        // to 160dip to make room for it.
        if (dayData.length > 12) {
            LabelWrapper titolo = new LabelWrapper();
            titolo.Initialize(ba, "");
            titolo.setColor(Colors.Transparent);
            titolo.setTextColor(Colors.RGB(240, 240, 255));
            titolo.setTypeface(TypefaceWrapper.LoadFromAssets("dosis-medium.ttf"));
            titolo.setTextSize(13.0f);
            titolo.setText(BA.ObjectToCharSequence(mostCurrent._utility._decodebase64string(ba, dayData[12])));
            // The title width is _percentwidth[100] minus 10dip, which leaves 5dip on each side.
            itemPanel.AddView((View) titolo.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(95),
                    mostCurrent._utility._percentwidth[100] - Common.DipToCurrent(10), Common.DipToCurrent(80));
            // itemTag is passed through unchanged; the callers here build it as G or GG followed
            // by the segment index.
            listView._add(itemPanel,
                    Common.DipToCurrent(160), itemTag);
        } else {
            listView._add(itemPanel, Common.DipToCurrent(90), itemTag);
        }

        // Every row, short or tall, is followed by a 1dip translucent grey separator with an empty
        // tag, so n rows add 2n items to the list.
        PanelWrapper separatorPanel = new PanelWrapper();
        separatorPanel.Initialize(ba, "");
        separatorPanel.setColor(Colors.ARGB(180, 230, 230, 230));
        listView._add(separatorPanel, Common.DipToCurrent(1), "");

        return "";
    }

    /**
     * Uses the same right-hand column as buildForecastItem, but always with the single large
     * temperature, a larger white time label, no note, no title and a fixed 90dip height. It reads
     * only fields 0 and 2 to 7, so dayData needs at least eight entries.
     */
    public static String buildForecastItemCompact(BA ba,
                                                  calnelia.clservices.clcustomlistview listView, String[] dayData, int itemWidth, String itemTag) throws Exception {
        PanelWrapper itemPanel = new PanelWrapper();
        itemPanel.Initialize(ba, "");
        ImageViewWrapper mainIcon = new ImageViewWrapper();
        mainIcon.Initialize(ba, "");
        mainIcon.setBitmap(mostCurrent._starter._bitmapmanager._myloadbitmapsample(
                assetsDir, dayData[3], 256, 256).getObject());
        mainIcon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
        itemPanel.AddView((View) mainIcon.getObject(),
                (int) (itemWidth / 2.0 - Common.DipToCurrent(32)), Common.DipToCurrent(13),
                Common.DipToCurrent(64), Common.DipToCurrent(64));
        LabelWrapper dayLabel = new LabelWrapper();
        dayLabel.Initialize(ba, "");
        // ':' separates segments in navData, so a field cannot contain it; a '.' in the label is
        // shown as ':' instead, so "14.00" is displayed as "14:00".
        dayLabel.setText(BA.ObjectToCharSequence(dayData[0].replace(".", ":")));
        dayLabel.setTextSize(16.0f);
        dayLabel.setTextColor(Colors.White);
        dayLabel.setColor(Colors.Transparent);
        dayLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        itemPanel.AddView((View) dayLabel.getObject(), Common.DipToCurrent(3), Common.DipToCurrent(5),
                Common.DipToCurrent(200), Common.DipToCurrent(25));

        LabelWrapper singleTempLabel = new LabelWrapper();
        singleTempLabel.Initialize(ba, "");
        singleTempLabel.setText(BA.ObjectToCharSequence(dayData[2]));
        singleTempLabel.setTextSize(26.0f);
        singleTempLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
        singleTempLabel.setTextColor(Colors.White);
        singleTempLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        itemPanel.AddView((View) singleTempLabel.getObject(), Common.DipToCurrent(40), Common.DipToCurrent(35),
                Common.DipToCurrent(80), Common.DipToCurrent(65));

        ImageViewWrapper rainIcon = new ImageViewWrapper();
        rainIcon.Initialize(ba, "");
        rainIcon.setBitmap(mostCurrent._starter._bitmapmanager._myloadbitmapsample(
                assetsDir, "rain.png", 48, 48).getObject());
        rainIcon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
        itemPanel.AddView((View) rainIcon.getObject(), itemWidth - Common.DipToCurrent(88), Common.DipToCurrent(14),
                Common.DipToCurrent(24), Common.DipToCurrent(24));

        LabelWrapper rainLabel = new LabelWrapper();
        rainLabel.Initialize(ba, "");
        rainLabel.setText(BA.ObjectToCharSequence(dayData[4]));
        rainLabel.setTextSize(12.0f);
        rainLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
        rainLabel.setTextColor(Colors.RGB(240, 240, 255));
        rainLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        itemPanel.AddView((View) rainLabel.getObject(), itemWidth - Common.DipToCurrent(90), Common.DipToCurrent(17),
                Common.DipToCurrent(80), Common.DipToCurrent(35));

        ImageViewWrapper urIcon = new ImageViewWrapper();
        urIcon.Initialize(ba, "");
        urIcon.setBitmap(mostCurrent._starter._bitmapmanager._myloadbitmapsample(
                assetsDir, "ur.png", 48, 48).getObject());
        urIcon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
        itemPanel.AddView((View) urIcon.getObject(), itemWidth - Common.DipToCurrent(88), Common.DipToCurrent(38),
                Common.DipToCurrent(24), Common.DipToCurrent(24));

        LabelWrapper urLabel = new LabelWrapper();
        urLabel.Initialize(ba, "");
        urLabel.setText(BA.ObjectToCharSequence(dayData[5]));
        urLabel.setTextSize(12.0f);
        urLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
        urLabel.setTextColor(Colors.RGB(240, 240, 255));
        urLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        itemPanel.AddView((View) urLabel.getObject(), itemWidth - Common.DipToCurrent(90), Common.DipToCurrent(41),
                Common.DipToCurrent(80), Common.DipToCurrent(35));

        ImageViewWrapper windIcon = new ImageViewWrapper();
        windIcon.Initialize(ba, "");
        windIcon.setBitmap(mostCurrent._starter._bitmapmanager._myloadbitmapsample(
                assetsDir, "wind_" + dayData[6] + ".png", 48, 48).getObject());
        windIcon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
        itemPanel.AddView((View) windIcon.getObject(), itemWidth - Common.DipToCurrent(88), Common.DipToCurrent(62),
                Common.DipToCurrent(24), Common.DipToCurrent(24));
        LabelWrapper windLabel = new LabelWrapper();
        windLabel.Initialize(ba, "");
        windLabel.setText(BA.ObjectToCharSequence(dayData[7]));
        windLabel.setTextSize(12.0f);
        windLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
        windLabel.setTextColor(Colors.RGB(240, 240, 255));
        windLabel.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        itemPanel.AddView((View) windLabel.getObject(), itemWidth - Common.DipToCurrent(90), Common.DipToCurrent(65),
                Common.DipToCurrent(80), Common.DipToCurrent(35));

        // Adds the fixed 90dip row, then the same 1dip separator that buildForecastItem adds.
        listView._add(itemPanel, Common.DipToCurrent(90), itemTag);
        PanelWrapper separatorPanel = new PanelWrapper();
        separatorPanel.Initialize(ba, "");
        separatorPanel.setColor(Colors.ARGB(180, 230, 230, 230));
        listView._add(separatorPanel, Common.DipToCurrent(1), "");

        return "";
    }

    /**
     * Draws text into a new 90x60dip mutable bitmap and returns it; nothing is added to any view.
     * The x of 45dip is half the width, and CENTER alignment centres the text on it. The y of
     * 40dip is the baseline, which leaves 20dip below it. Text wider than 90dip at size 28 is cut
     * off on both sides.
     */
    public static CanvasWrapper.BitmapWrapper renderTextBitmap(BA ba, String text) throws Exception {
        // LoadFromAssets returns a raw Typeface; ConvertToWrapper wraps it so that getObject can
        // pass it on to DrawText.
        TypefaceWrapper tf = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(
                new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("Dosis-Bold.ttf"));
        CanvasWrapper canvas = new CanvasWrapper();
        CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
        bmp.InitializeMutable(Common.DipToCurrent(90), Common.DipToCurrent(60));
        canvas.Initialize2(bmp.getObject());
        canvas.DrawText(ba, text, Common.DipToCurrent(45), Common.DipToCurrent(40),
                (Typeface) tf.getObject(), 28.0f, Colors.White,
                (Paint.Align) BA.getEnumFromString(Paint.Align.class, "CENTER"));
        return canvas.getBitmap();
    }

    /**
     * Adds three menu rows and an ad strip to parentPanel at fixed offsets from 160dip down. Each
     * row is a translucent panel, 2dip narrower than width and inset 1dip, holding a 48dip icon,
     * an 18 point label and a forward arrow 34dip from the right. The rows start at 160, 240 and
     * 320dip and are 70dip high, which leaves a 10dip gap between them.
     */
    public static String buildMenuPanel(BA ba, Object parentObj, String eventName, PanelWrapper parentPanel, int width, int height) throws Exception {
        PanelWrapper pnlcam = new PanelWrapper();
        // Names such as pnlWebCam, IVWCam and IVFr1 are B4A event prefixes: clicks on these views
        // raise subs with those prefixes in the component behind ba. Renaming one here separates
        // the view from its handler.
        pnlcam.Initialize(ba, "pnlWebCam");
        pnlcam.setColor(Colors.ARGB(30, 255, 255, 255));
        parentPanel.AddView((View) pnlcam.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(160),
                width - Common.DipToCurrent(2), Common.DipToCurrent(70));

        LabelWrapper labelcam = new LabelWrapper();
        labelcam.Initialize(ba, "");
        labelcam.setText(BA.ObjectToCharSequence("Web Cam Puglia e Basilicata"));
        labelcam.setTextColor(Colors.White);
        labelcam.setColor(Colors.Transparent);
        labelcam.setTextSize(18.0f);
        pnlcam.AddView((View) labelcam.getObject(), Common.DipToCurrent(60), Common.DipToCurrent(22),
                Common.DipToCurrent(320), Common.DipToCurrent(45));

        ImageViewWrapper imgcam = new ImageViewWrapper();
        imgcam.Initialize(ba, "IVWCam");
        // Menu icons load directly through Common.LoadBitmapSample, not through the bitmap manager
        // the forecast builders use.
        imgcam.setBitmap(Common.LoadBitmapSample(assetsDir, "webcam2.png", 48, 48).getObject());
        pnlcam.AddView((View) imgcam.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(10),
                Common.DipToCurrent(48), Common.DipToCurrent(48));

        ImageViewWrapper imgfrdx1 = new ImageViewWrapper();
        imgfrdx1.Initialize(ba, "IVFr1");
        imgfrdx1.setBitmap(Common.LoadBitmapSample(assetsDir, "forward.png", 24, 24).getObject());
        pnlcam.AddView((View) imgfrdx1.getObject(), width - Common.DipToCurrent(34), Common.DipToCurrent(25),
                Common.DipToCurrent(24), Common.DipToCurrent(24));

        PanelWrapper pnlSat = new PanelWrapper();
        pnlSat.Initialize(ba, "pnlSat");
        pnlSat.setColor(Colors.ARGB(30, 255, 255, 255));
        parentPanel.AddView((View) pnlSat.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(240),
                width - Common.DipToCurrent(2), Common.DipToCurrent(70));

        LabelWrapper lblSat = new LabelWrapper();
        lblSat.Initialize(ba, "");
        lblSat.setText(BA.ObjectToCharSequence("NowCasting"));
        lblSat.setTextColor(Colors.White);

        lblSat.setTextSize(18.0f);
        pnlSat.AddView((View) lblSat.getObject(), Common.DipToCurrent(60), Common.DipToCurrent(22),
                Common.DipToCurrent(320), Common.DipToCurrent(45));

        ImageViewWrapper imgsat = new ImageViewWrapper();
        imgsat.Initialize(ba, "IVSat");
        imgsat.setBitmap(Common.LoadBitmapSample(assetsDir, "sat.png", 48, 48).getObject());
        pnlSat.AddView((View) imgsat.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(10),
                Common.DipToCurrent(48), Common.DipToCurrent(48));

        ImageViewWrapper imgfrdx2 = new ImageViewWrapper();
        imgfrdx2.Initialize(ba, "IVFr2");
        imgfrdx2.setBitmap(Common.LoadBitmapSample(assetsDir, "forward.png", 24, 24).getObject());
        pnlSat.AddView((View) imgfrdx2.getObject(), width - Common.DipToCurrent(34), Common.DipToCurrent(25),
                Common.DipToCurrent(24), Common.DipToCurrent(24));

        PanelWrapper pnlImp = new PanelWrapper();
        pnlImp.Initialize(ba, "pnlImp");
        pnlImp.setColor(Colors.ARGB(30, 255, 255, 255));
        parentPanel.AddView((View) pnlImp.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(320),
                width - Common.DipToCurrent(2), Common.DipToCurrent(70));

        LabelWrapper lblImp = new LabelWrapper();
        lblImp.Initialize(ba, "");
        lblImp.setText(BA.ObjectToCharSequence("Impostazioni generali"));
        lblImp.setTextColor(Colors.White);
        lblImp.setTextSize(18.0f);
        pnlImp.AddView((View) lblImp.getObject(), Common.DipToCurrent(60), Common.DipToCurrent(22),
                Common.DipToCurrent(320), Common.DipToCurrent(45));

        ImageViewWrapper imgimp = new ImageViewWrapper();
        imgimp.Initialize(ba, "IVImp");
        imgimp.setBitmap(Common.LoadBitmapSample(assetsDir, "imp.png", 48, 48).getObject());
        pnlImp.AddView((View) imgimp.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(10),
                Common.DipToCurrent(48), Common.DipToCurrent(48));

        ImageViewWrapper imgfrdx3 = new ImageViewWrapper();
        imgfrdx3.Initialize(ba, "IVFr3");
        imgfrdx3.setBitmap(Common.LoadBitmapSample(assetsDir, "forward.png", 24, 24).getObject());
        pnlImp.AddView((View) imgfrdx3.getObject(), width - Common.DipToCurrent(34), Common.DipToCurrent(25),
                Common.DipToCurrent(24), Common.DipToCurrent(24));

        // The ad strip starts at 400dip, just below the third row, which ends at 390dip; it is
        // full width and 120dip high. The ad inside is centred: its x is 50% of the width minus
        // half the ad's own width.
        PanelWrapper pnlAD = new PanelWrapper();
        pnlAD.Initialize(ba, "");
        AdViewWrapper adView = new AdViewWrapper();
        adView.Initialize(ba, "AdView", "YOUR_AD_UNIT_ID", adView.SIZE_LARGE_BANNER);
        pnlAD.AddView((View) adView.getObject(), (int) (Common.PerXToCurrent(50f, ba) - adView.getAdWidth(ba) / 2.0)
                , 0, adView.getAdWidth(ba), adView.getAdHeight(ba));
        adView.LoadAd();
        parentPanel.AddView((View) pnlAD.getObject(), 0, Common.DipToCurrent(400)
                , Common.PerXToCurrent(100f, ba), Common.DipToCurrent(120));

        return "";
    }

    /**
     * Rebuilds listView from scratch with one full row per segment of navData, with showWeather
     * on, each tagged G plus its index. A transparent 90dip spacer goes at each end, and a 260dip
     * ad panel follows the rows of segments 1 and 5. With seven segments the list is: spacer, G0,
     * separator, G1, separator, ad, G2 to G5 each with its separator, ad, G6, separator, spacer.
     */
    public static String buildForecastList(BA ba, String navData, calnelia.clservices.clcustomlistview listView, int itemWidth) throws Exception {
        // Divide ciascuna giornata->fascia
        String[] daySegments = Common.Regex.Split(":", navData);
        // ForecastList è una customlistview
        listView._clear();
        // definiamo due panelli come margine in alto e in fondo alla lista
        PanelWrapper panelWide = new PanelWrapper();
        panelWide.Initialize(ba, "");
        panelWide.setColor(Colors.Transparent);
        // The transparent spacer pushes the first row 90dip down; its twin at the end lets the
        // last row scroll 90dip above the list's bottom.
        listView._add(panelWide, Common.DipToCurrent(90), "");

        for (int i = 0; i <= daySegments.length - 1; i++) {

            String[] dayData = Common.Regex.Split(";", daySegments[i]);
            // Carica il pannello degli orari previsti nella listview
            buildForecastItem(ba, listView, dayData, itemWidth,
                    "G" + BA.NumberToString(i), true);
            // Only the second and sixth segments are followed by an ad, so fewer than two segments
            // give no ad and two to five segments give one.
            if (i == 1 || i == 5) {
                PanelWrapper pnlAD = new PanelWrapper();
                pnlAD.Initialize(ba, "");
                AdViewWrapper adView = new AdViewWrapper();
                adView.Initialize(ba, "AdView", "YOUR_AD_UNIT_ID", adView.SIZE_MEDIUM_RECTANGLE);
                // The ad is centred in the same way as in buildMenuPanel: 50% of the width minus
                // half the ad's width.
                pnlAD.AddView((View) adView.getObject(), (int) (Common.PerXToCurrent(50f, ba) - adView.getAdWidth(ba) / 2.0)
                        , 0, adView.getAdWidth(ba), adView.getAdHeight(ba));
                adView.LoadAd();
                // Ads and the notes panel carry the number -1 as their tag, and spacers and
                // separators carry an empty string, so only forecast rows have a G tag.
                listView._add(pnlAD, Common.DipToCurrent(260), -1);
            }

        }
        PanelWrapper panelWideEnd = new PanelWrapper();
        panelWideEnd.Initialize(ba, "");
        panelWideEnd.setColor(Colors.Transparent);
        listView._add(panelWideEnd, Common.DipToCurrent(90), "");

        return "";
    }

    /**
     * Fills listView with compact rows and returns navData's first segment as raw text, without
     * splitting it on ';'. Segments from index 1 on become rows unless field 3 is "np"; a skipped
     * segment adds neither a row nor a separator. Tags keep the segment index, so skipping segment
     * 2 gives G1 followed by G3. Unlike buildForecastList, it adds no spacers or ads.
     */
    public static String fillForecastRows(BA ba, String navData, calnelia.clservices.clcustomlistview listView, int itemWidth) throws Exception {
        String[] daySegments = Common.Regex.Split(":", navData);
        String sretvalue = daySegments[0];
        listView._clear();

        for (int i = 1; i <= daySegments.length - 1; i++) {

            String[] dayData = Common.Regex.Split(";", daySegments[i]);
            // Field 3 is the icon file that buildForecastItemCompact loads, and "np" segments are
            // left out before any load happens.
            if (!dayData[3].equals("np")) {
                buildForecastItemCompact(ba, listView, dayData, itemWidth,
                        "G" + BA.NumberToString(i));
            }

        }
        return sretvalue;
    }

    /**
     * Rebuilds the current-conditions screen inside parentPanel. It empties the panel, creates a
     * new custom list view, and fills it with notesView's panel, an adaptive ad, a panel for
     * segment 0, and then segments 1 to 4 as single-temperature rows tagged GG1 to GG4. Segment 0
     * supplies field 1 (icon file), field 2 (description) and field 3 (temperature). parentObj and
     * eventName are handed to the list so that its events reach the caller.
     */
    public static String buildCurrentView(BA ba, Object parentObj, String eventName, String navData, PanelWrapper parentPanel, int width, int height, clhorizontalnotesview2 notesView) throws Exception {
        String[] daySegments = Common.Regex.Split(":", navData);
        //Seleziona l'attuale situazione meteo
        String[] currentData = Common.Regex.Split(";", daySegments[0]);

        PanelWrapper scrollPanel = new PanelWrapper();
        // Emptying parentPanel removes the list view built by the previous call before the new one
        // is added.
        parentPanel.RemoveAllViews();
        scrollPanel.Initialize(ba, "");
        LabelWrapper lblTitolo = new LabelWrapper();
        lblTitolo.Initialize(ba, "");
        lblTitolo.setText(BA.ObjectToCharSequence("SITUAZIONE ATTUALE"));
        lblTitolo.setTextSize(16.0f);
        lblTitolo.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        lblTitolo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
        lblTitolo.setTextColor(Colors.White);
        // The title spans scrollPanel.
        scrollPanel.AddView((View) lblTitolo.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(5),
                ViewGroup.LayoutParams.MATCH_PARENT, Common.DipToCurrent(30));
        lblTitolo.BringToFront();
        // The 128dip icon is centred at half the width minus 64dip. It is sampled at up to 1024
        // pixels, far larger than the 256 used for forecast icons.
        ImageViewWrapper ivcurr = new ImageViewWrapper();
        ivcurr.Initialize(ba, "");
        ivcurr.setBitmap(Common.LoadBitmapSample(assetsDir, currentData[1], 1024, 1024).getObject());
        ivcurr.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
        scrollPanel.AddView((View) ivcurr.getObject(), (int) (width / 2.0 - Common.DipToCurrent(64))
                , Common.DipToCurrent(18), Common.DipToCurrent(128), Common.DipToCurrent(128));
        // Aggiorna il completo dettaglio della situazione
        LabelWrapper lblDescrizione = new LabelWrapper();
        lblDescrizione.Initialize(ba, "");
        lblDescrizione.setText(BA.ObjectToCharSequence(currentData[2]));
        lblDescrizione.setTextSize(21.0f);
        lblDescrizione.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
        lblDescrizione.setTextColor(Colors.White);
        lblDescrizione.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-Medium.ttf"));
        scrollPanel.AddView((View) lblDescrizione.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(125),
                width, Common.DipToCurrent(35));

        LabelWrapper lblTemperatura = new LabelWrapper();
        lblTemperatura.Initialize(ba, "");
        lblTemperatura.setText(BA.ObjectToCharSequence(currentData[3]));
        lblTemperatura.setTextSize(44.0f);
        lblTemperatura.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
        lblTemperatura.setTextColor(Colors.White);
        lblTemperatura.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-medium.ttf"));
        scrollPanel.AddView((View) lblTemperatura.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(150),
                width, Common.DipToCurrent(70));

        // The description (125 to 160dip) overlaps the lower edge of the icon (18 to 146dip), the
        // temperature spans 150 to 220dip and the note 210 to 240dip; the BringToFront calls at
        // the end decide which view is drawn on top.
        LabelWrapper lblNote = new LabelWrapper();
        lblNote.Initialize(ba, "");
        lblNote.setText(BA.ObjectToCharSequence(noteText));
        lblNote.setTextSize(19.0f);
        lblNote.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
        lblNote.setTextColor(Colors.White);
        lblNote.setColor(Colors.ARGB(20, 255, 255, 255));
        lblNote.setTypeface(TypefaceWrapper.LoadFromAssets("Dosis-medium.ttf"));

        scrollPanel.AddView((View) lblNote.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(210), width, Common.DipToCurrent(30));

        // A new list is created on every call; the only view carried over from the previous list
        // is notesView's panel.
        calnelia.clservices.clcustomlistview forecastList = new calnelia.clservices.clcustomlistview();
        forecastList._initialize(ba, parentObj, eventName);
        forecastList._asview().setColor(Colors.Transparent);

        // An x of 0% is 0. The list fills the width and ends 35dip above parentPanel's bottom,
        // since 85 + (height - 120) = height - 35.
        parentPanel.AddView((View) forecastList._asview().getObject(), Common.PerXToCurrent(0.0f, ba), Common.DipToCurrent(85),
                width, height - Common.DipToCurrent(120));
        forecastList._clear();

        // The notes panel is still in the previous call's list: it is taken out before it is added again.
        notesView._getparentpanel().RemoveView();
        // The order of the _add calls is the order on screen: notes at 300dip, the ad at 60dip,
        // the current conditions at 285dip, then the four forecast rows.
        forecastList._add(notesView._getparentpanel(), Common.DipToCurrent(300), -1);
        PanelWrapper pnlAD = new PanelWrapper();
        pnlAD.Initialize(ba, "");
        AdViewWrapper adView = new AdViewWrapper();
        // The adaptive ad size is requested for the full width, and the ad is placed at the
        // panel's left edge without centring.
        adView.Initialize(ba, "AdView", "YOUR_AD_UNIT_ID", adView.SIZE_ADAPTIVE(ba, Common.PerXToCurrent(100, ba)));
        pnlAD.AddView((View) adView.getObject(), 0, 0, adView.getAdWidth(ba), adView.getAdHeight(ba));
        adView.LoadAd();
        forecastList._add(pnlAD, Common.DipToCurrent(60), -1); //pannello pubblicità
        forecastList._add(scrollPanel, Common.DipToCurrent(285), -1);
        noteText = "";
        // The indexes 1 to 4 are fixed, so navData with fewer than five segments throws
        // ArrayIndexOutOfBoundsException, and segments after the fifth are not shown here.
        for (int i = 1; i <= 4; i++) {
            String[] dayData = Common.Regex.Split(";", daySegments[i]);
            buildForecastItem(ba, forecastList, dayData, width, "GG" + BA.NumberToString(i), false);
        }

        // noteText is only filled while the four slots above are built, so the text set on lblNote
        // earlier shows the note left by the previous call. Setting it again here shows this
        // call's note, empty if no slot is "POMERIGGIO" with more than eight fields.
        lblNote.setText(BA.ObjectToCharSequence(noteText));
        lblNote.BringToFront();
        lblNote.BringToFront();
        // The title (5 to 35dip) overlaps the top of the icon (from 18dip); raising it last keeps
        // it above the icon, the note and every other view in scrollPanel.
        lblTitolo.BringToFront();

        return "";
    }

    /**
     * Prepares a WebView for pages that use scripts and storage. It turns on JavaScript, DOM
     * storage, the database, the app cache and geolocation, hides the zoom controls, lets pages
     * open windows, and sets a fixed user agent string. Every setting is applied to wv itself, so
     * it holds for pages loaded into it later.
     */
    public static String configureWebView(BA ba, WebViewWrapper wv) throws Exception {
        wv.setJavaScriptEnabled(true);
        WebViewExtras webExtras = new WebViewExtras();
        WebViewSettings webSettings = new WebViewSettings();
        DefaultWebChromeClient chromeClient = new DefaultWebChromeClient();
        DefaultJavascriptInterface jsInterface = new DefaultJavascriptInterface();
        // webExtras is bound to wv first, because the chrome client and the script interface below
        // are both installed through it.
        webExtras.Initialize(wv.getObject());
        chromeClient.Initialize(ba, "");
        webExtras.SetWebChromeClient(chromeClient.getObject());
        jsInterface.Initialize(ba);
        // Scripts in a loaded page reach jsInterface under the global name B4A, so the page code
        // and this name must match.
        webExtras.AddJavascriptInterface(jsInterface, "B4A");
        webSettings.setUserAgentString(wv.getObject(),
                "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_5_7; en-us) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Safari/530.17");
        webSettings.setDisplayZoomControls(wv.getObject(), false);
        webSettings.setDatabaseEnabled(wv.getObject(), true);
        webSettings.setAppCacheEnabled(wv.getObject(), true);
        webSettings.setDOMStorageEnabled(wv.getObject(), true);
        webSettings.setGeolocationEnabled(wv.getObject(), true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(wv.getObject(), true);
        webSettings.setLoadWithOverviewMode(wv.getObject(), true);
        webSettings.setDatabasePath(wv.getObject(), "");
        return "";
    }

    /**
     * Resets the module's statics and points assetsDir at the assets folder. Every builder here
     * passes assetsDir to its bitmap loads, so this must have run before any of them.
     */
    public static String _process_globals() throws Exception {
        cachedText = "";
        assetsDir = anywheresoftware.b4a.keywords.Common.File.getDirAssets();
        noteText = "";
        return "";
    }

    /**
     * Applies a custom activity transition. The two arguments are animation resource names, looked
     * up as static int fields of the app's R$anim class and passed to overridePendingTransition;
     * names "a" and "b" resolve to R.anim.a and R.anim.b. On Android this only changes the
     * transition of a startActivity or finish issued just before it, so it belongs right after one
     * of those.
     */
    public static String setTransition(BA ba, String transitionIn, String transitionOut) throws Exception {
        Reflection r = new Reflection();
        // The package name is read from BA by reflection because R is generated in the app's own
        // package; pkg + ".R$anim" names its nested anim class.
        String pkg = BA.ObjectToString(r.GetStaticField("anywheresoftware.b4a.BA", "packageName"));
        int animIn = (int) BA.ObjectToNumber(r.GetStaticField(pkg + ".R$anim", transitionIn));
        int animOut = (int) BA.ObjectToNumber(r.GetStaticField(pkg + ".R$anim", transitionOut));
        // The activity is looked up through processBA when ba has one, and through ba itself when
        // it does not.
        BA activityBA = ba.processBA != null ? ba.processBA : ba;
        r.Target = r.GetActivity(activityBA);
        // RunMethod4 needs the parameter types spelled out; "java.lang.int" stands for the
        // primitive int parameters that overridePendingTransition takes.
        r.RunMethod4("overridePendingTransition",
                new Object[] { Integer.valueOf(animIn), Integer.valueOf(animOut) },
                new String[] { "java.lang.int", "java.lang.int" });
        return "";
    }

}
