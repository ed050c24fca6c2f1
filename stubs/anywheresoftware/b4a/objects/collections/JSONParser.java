// Stand-in for the B4A runtime's JSONParser and JSONGenerator: a small replacement written from this project's callers.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/** Parses JSON text: objects become Map.MyMap, arrays java.util.List, JSON null becomes null. */
public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((Map.MyMap) convert(new JSONObject(text)));
        return m;
    }

    private static Object convert(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map.MyMap m = new Map.MyMap();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                m.put(k, convert(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            java.util.List<Object> l = new ArrayList<Object>();
            for (int i = 0; i < a.length(); i++)
                l.add(convert(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    /** Writes a list (of maps, lists and values) as JSON array text. */
    public static class JSONGenerator {
        private java.util.List<Object> list;

        public void Initialize2(List list) {
            this.list = list.getObject();
        }

        public String ToString() {
            return new JSONArray(list).toString();
        }
    }
}
