// Stand-in for the NotificationBuilder B4A library: a small replacement written from this project's callers.
// A real Android notification through NotificationManager, on a notification channel of its own.
package barxdroid.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationBuilder {
	public static final String CHANNEL_ID = "notifications";
	private Context context;
	private Notification.Builder builder;
	private int defaults;
	private int priority;
	private String tag;

	public void Initialize(BA ba) {
		context = ba.context;
		builder = new Notification.Builder(context, CHANNEL_ID).setAutoCancel(true);
	}

	/** The name of a drawable resource of the app. */
	public void setSmallIcon(String drawableName) {
		builder.setSmallIcon(context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));
	}

	public void setContentTitle(String text) {
		builder.setContentTitle(text);
	}

	public void setContentText(String text) {
		builder.setContentText(text);
	}

	public void setContentInfo(String text) {
		builder.setContentInfo(text);
	}

	public void setSubText(String text) {
		builder.setSubText(text);
	}

	public void setDefaultLight(boolean on) {
		setDefault(Notification.DEFAULT_LIGHTS, on);
	}

	public void setDefaultSound(boolean on) {
		setDefault(Notification.DEFAULT_SOUND, on);
	}

	public void setDefaultVibrate(boolean on) {
		setDefault(Notification.DEFAULT_VIBRATE, on);
	}

	private void setDefault(int flag, boolean on) {
		defaults = on ? defaults | flag : defaults & ~flag;
		builder.setDefaults(defaults);
	}

	/** Clamped to the notification priority range (-2..2). */
	public void setPriority(int value) {
		priority = Math.max(Notification.PRIORITY_MIN, Math.min(Notification.PRIORITY_MAX, value));
		builder.setPriority(priority);
	}

	/** The tag the notification is posted with. */
	public void setTag(String value) {
		tag = value;
	}

	/** The activity class opened when the notification is tapped. */
	public void setActivity(BA ba, Object activityClass) {
		Intent in = new Intent(context, (Class<?>) activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		builder.setContentIntent(PendingIntent.getActivity(context, 0, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	public void Notify(BA ba, int id) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifiche",
				priority > 0 ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
		nm.notify(tag, id, builder.build());
	}
}
