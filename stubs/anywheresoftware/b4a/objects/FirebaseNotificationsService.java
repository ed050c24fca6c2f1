// Stand-in for the B4A Firebase messaging library: a small replacement written from this project's callers.
// Push messaging is NOT rebuilt: no server is reached (SubscribeToTopic does nothing, the token is empty);
// HandleIntent turns the extras of a forwarded message intent into a RemoteMessageWrapper and raises
// <event>_MessageArrived.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {

	public static class FirebaseMessageWrapper {
		private BA ba;
		private String eventName;

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		/** Returns false when the intent carries no data. */
		public boolean HandleIntent(Intent intent) {
			Bundle extras = intent == null ? null : intent.getExtras();
			if (extras == null) return false;
			Map data = new Map();
			data.Initialize();
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (value != null) data.Put(key, String.valueOf(value));
			}
			RemoteMessageWrapper message = new RemoteMessageWrapper();
			message.setObject(data.getObject());
			ba.raiseEvent(null, eventName + "_messagearrived", message);
			return true;
		}

		/** No messaging server: nothing to subscribe to. */
		public void SubscribeToTopic(String topic) {
		}

		/** No messaging server: no token. */
		public String getToken() {
			return "";
		}
	}

	/** A received message; its object is the data map (Map.MyMap). */
	public static class RemoteMessageWrapper extends AbsObjectWrapper<Object> {
		public Map GetData() {
			return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), getObject());
		}
	}
}
