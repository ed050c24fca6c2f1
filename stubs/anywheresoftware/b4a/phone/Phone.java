// Stand-in for the B4A Phone library: a small replacement written from this project's callers.
// SDK version, an e-mail intent and a browser intent.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import anywheresoftware.b4a.objects.collections.List;

public class Phone {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static class Email {
		public List To = new List();
		public String Subject = "";
		public String Body = "";

		public Email() {
			To.Initialize();
		}

		/** ACTION_SEND intent with the body as HTML. */
		public Intent GetHtmlIntent() {
			Intent in = new Intent(Intent.ACTION_SEND);
			in.setType("text/html");
			in.putExtra(Intent.EXTRA_EMAIL, To.getObject().toArray(new String[0]));
			in.putExtra(Intent.EXTRA_SUBJECT, Subject);
			in.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Body, Html.FROM_HTML_MODE_LEGACY));
			return in;
		}
	}

	public static class PhoneIntents {
		public static Intent OpenBrowser(String uri) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		}
	}
}
