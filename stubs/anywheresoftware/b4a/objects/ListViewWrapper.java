// Stand-in for the B4A runtime's ListViewWrapper: a small replacement written from this project's callers.
// A ListView of single-line rows styled after getSingleLineLayout().Label; raises
// <event>_itemclick(Integer position, Object value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

/**
 * Only single-line rows exist in this stub, kept as plain text in items, while the B4A ListView
 * also offers two-line and bitmap rows (AddTwoLines, AddTwoLinesAndBitmap).
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<CharSequence> items = new ArrayList<>();
    private ArrayAdapter<CharSequence> adapter;
    private SingleLineLayout singleLine;

    public static class SingleLineLayout {
        public LabelWrapper Label = new LabelWrapper();
        int itemHeight;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    @Override
    protected ListView createView(Context context) {
        ListView lv = new ListView(context);
        singleLine = new SingleLineLayout();
        TextView template = new TextView(context);
        template.setGravity(Gravity.CENTER_VERTICAL);
        singleLine.Label.setObject(template);
        singleLine.itemHeight = Math.round(50 * context.getResources().getDisplayMetrics().density);
        adapter = new ArrayAdapter<CharSequence>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView t = convertView != null ? (TextView) convertView : new TextView(getContext());
                TextView tpl = singleLine.Label.getObject();
                t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, tpl.getTextSize());
                t.setTextColor(tpl.getTextColors());
                t.setTypeface(tpl.getTypeface());
                t.setGravity(tpl.getGravity());
                t.setSingleLine(true);
                t.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, singleLine.itemHeight));
                t.setText(getItem(position));
                return t;
            }
        };
        lv.setAdapter(adapter);
        return lv;
    }

    @Override
    protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (hasSub("_itemclick"))
            getObject().setOnItemClickListener((parent, view, position, id) ->
                    this.ba.raiseEvent(getObject(), this.eventName + "_itemclick", Integer.valueOf(position), items.get(position)));
    }

    public SingleLineLayout getSingleLineLayout() {
        return singleLine;
    }

    public void AddSingleLine(CharSequence text) {
        items.add(text);
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }
}
