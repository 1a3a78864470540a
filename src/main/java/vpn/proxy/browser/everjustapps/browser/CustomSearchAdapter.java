/*
 * Adapts a list of suggestion strings for a ListView, one text row per entry. The list is held by
 * reference, so the rows follow changes to it once notifyDataSetChanged is called.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

/**
 * List adapter showing one search suggestion key per row.
 */
public class CustomSearchAdapter extends BaseAdapter {

    private Context context;
    private BrowserFragment browserFragment;
    private ArrayList<String> arrayList;

    public CustomSearchAdapter(Context context, BrowserFragment browserFragment, ArrayList<String> arrayList) {
        this.context = context;
        this.browserFragment = browserFragment;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the suggestion string itself; the entries have no model of their own.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, because a plain string has no id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips inflation, and only its text is replaced.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_search_list, parent, false);
        }
        TextView searchText = view.findViewById(R.id.searchText);
        searchText.setText(arrayList.get(position));
        return view;
    }
}
