// Stand-in for the B4A runtime's StringUtils: a small replacement written from this project's callers.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class StringUtils {

    public byte[] DecodeBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public String EncodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String DecodeUrl(String url, String charset) throws Exception {
        return URLDecoder.decode(url, charset);
    }

    public String EncodeUrl(String url, String charset) throws Exception {
        return URLEncoder.encode(url, charset);
    }

    /** Height in px of text laid out at the TextView's (layout) width with its paint. */
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        int width = (lp != null && lp.width >= 0 ? lp.width : tv.getWidth()) - tv.getPaddingLeft() - tv.getPaddingRight();
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), width).build().getHeight();
    }
}
