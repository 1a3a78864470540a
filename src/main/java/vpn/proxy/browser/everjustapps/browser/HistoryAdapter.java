/*
 * Backs a list view of history entries, building one row per entry with the title and URL from the
 * list passed in, so the row count is that list's size.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import vpn.proxy.browser.everjustapps.R;

public class HistoryAdapter extends BaseAdapter{
    List<HistoryModel> historyLists;
    Context context;
    RecordsDatabase recordsDatabase;

    public HistoryAdapter(Context context, List<HistoryModel> historyLists) {
        this.historyLists = historyLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return historyLists.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0, so rows can only be told apart
     * by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Creates a RecordsDatabase for each row it builds, and inflates a new row each time without
     * reusing convertView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        recordsDatabase = new RecordsDatabase(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listViewItem = inflater.inflate(R.layout.custom_history_list,null);
        TextView textUrl = listViewItem.findViewById(R.id.texturl);
        TextView textTitle = listViewItem.findViewById(R.id.textTitle);
        textTitle.setText(historyLists.get(position).getTitle());
        textUrl.setText(historyLists.get(position).getUrl());


        return listViewItem;
    }
}
