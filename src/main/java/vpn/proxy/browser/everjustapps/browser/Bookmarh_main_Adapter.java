/*
 * Adapts a list of bookmarks for a ListView, each row showing one entry's title above its URL in
 * the history row layout. The list is held by reference, so the rows follow changes to it once
 * notifyDataSetChanged is called.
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
 * List adapter showing the title and URL of each bookmark.
 */
public class Bookmarh_main_Adapter extends BaseAdapter {

    private Context context;
    private ArrayList<BookMarkModel> bookMarkLists;

    public Bookmarh_main_Adapter(Context context, ArrayList<BookMarkModel> bookMarkLists) {
        this.context = context;
        this.bookMarkLists = bookMarkLists;
    }

    @Override
    public int getCount() {
        return bookMarkLists.size();
    }

    @Override
    public Object getItem(int position) {
        return bookMarkLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the bookmark's database id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row skips inflation, and only its two texts are set again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_history_list, parent, false);
        }
        TextView textTitle = view.findViewById(R.id.textTitle);
        TextView textUrl = view.findViewById(R.id.texturl);
        textTitle.setText(bookMarkLists.get(position).getTitle());
        textUrl.setText(bookMarkLists.get(position).getUrl());
        return view;
    }
}
