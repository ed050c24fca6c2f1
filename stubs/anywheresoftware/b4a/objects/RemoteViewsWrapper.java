// Stand-in for the B4A runtime's RemoteViewsWrapper: a small replacement written from this project's callers.
// Home-screen widget views: real RemoteViews of the widget layout, views addressed by name, clicks
// sent back to the widget's service, updates pushed through AppWidgetManager to the widget's receiver.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

public class RemoteViewsWrapper {
	/** Extra of the click intents: the lower-cased name of the clicked view. */
	public static final String CLICK_EXTRA = "b4a_widget_click";
	public static final String CLICK_ACTION = "b4a.widget.CLICK";
	private RemoteViews views;
	private Context context;
	private ComponentName provider;
	private String eventName;

	/** layoutName is not needed: the layout id already names the layout. */
	public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) {
		RemoteViewsWrapper w = new RemoteViewsWrapper();
		w.context = ba.context;
		w.eventName = eventName.toLowerCase(BA.cul);
		Class<?> service = ba.context.getClass();
		// The widget's receiver is the service's nested <service>_BR class.
		w.provider = new ComponentName(w.context, service.getName() + "$" + service.getSimpleName() + "_BR");
		w.views = new RemoteViews(w.context.getPackageName(), layoutId);
		// Every <view>_click sub gets a click intent on the view of that name.
		for (String sub : ba.htSubs.keySet()) {
			if (!sub.endsWith("_click")) continue;
			String view = sub.substring(0, sub.length() - "_click".length());
			int id = w.idOf(view);
			if (id == 0) continue;
			Intent in = new Intent(w.context, service).setAction(CLICK_ACTION + "." + view).putExtra(CLICK_EXTRA, view);
			w.views.setOnClickPendingIntent(id, PendingIntent.getService(w.context, id, in,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		return w;
	}

	/** Raises <view>_click, <event>_requestupdate or <event>_disabled; false if the intent is none of these. */
	public boolean HandleWidgetEvents(BA ba, Intent intent) {
		String clicked = intent.getStringExtra(CLICK_EXTRA);
		if (clicked != null) {
			ba.raiseEvent(null, clicked + "_click");
			return true;
		}
		String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
			ba.raiseEvent(null, eventName + "_requestupdate");
			return true;
		}
		if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
			ba.raiseEvent(null, eventName + "_disabled");
			return true;
		}
		return false;
	}

	public void SetText(BA ba, String viewName, CharSequence text) {
		views.setTextViewText(idOf(viewName), text);
	}

	public void SetImage(BA ba, String viewName, Bitmap bitmap) {
		views.setImageViewBitmap(idOf(viewName), bitmap);
	}

	public void SetVisible(BA ba, String viewName, boolean visible) {
		views.setViewVisibility(idOf(viewName), visible ? View.VISIBLE : View.INVISIBLE);
	}

	/** Pushed to every placed widget of the provider (by id, as Robolectric's AppWidgetManager records them). */
	public void UpdateWidget(BA ba) {
		AppWidgetManager am = AppWidgetManager.getInstance(context);
		am.updateAppWidget(am.getAppWidgetIds(provider), views);
	}

	/** The id resource of that name; matched without regard to case when the exact name is not found. */
	private int idOf(String name) {
		String pkg = context.getPackageName();
		int id = context.getResources().getIdentifier(name, "id", pkg);
		if (id != 0) return id;
		try {
			for (java.lang.reflect.Field f : Class.forName(pkg + ".R$id").getFields())
				if (f.getName().equalsIgnoreCase(name)) return f.getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return 0;
	}
}
