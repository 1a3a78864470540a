/*
 * Shows either saved history or bookmarks in a RecyclerView, each row with a title, a URL and a
 * delete button; the constructor used sets isHistory, which decides the list every method reads.
 * Deleting goes through the shared database held by BrowserFragment, which gets the entry's id
 * with a HISTORY or BOOKMARK tag. Taps and long presses on a row go to the optional listeners with
 * the row's current adapter position.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

public class HistoryBookmarkRecyclerAdapter extends RecyclerView.Adapter<HistoryBookmarkRecyclerAdapter.BookmarkViewHolder> {


    private ArrayList<HistoryModel> historyLists;
    private ArrayList<BookMarkModel> bookMarkLists;
    private ItemClickListener mItemClickListener;
    private ItemLongClickListenr itemLongClickListenr;
    private boolean isHistory;
    private Context context;

    /**
     * Bookmark form; the history list stays null and isHistory is false.
     */
    public HistoryBookmarkRecyclerAdapter(Context context, ArrayList<BookMarkModel> bookMarkLists) {
        this.bookMarkLists = bookMarkLists;
        this.isHistory = false;
        this.context = context;
    }

    /**
     * isHistory must be true here, because false sends every read to the bookmark list, which this
     * constructor leaves null.
     */
    public HistoryBookmarkRecyclerAdapter(Context context, ArrayList<HistoryModel> historyLists, boolean isHistory) {
        this.historyLists = historyLists;
        this.isHistory = isHistory;
        this.context = context;
    }



    @NonNull
    @Override
    public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_bookmarks_adapter, parent, false));
    }

    /**
     * The delete listeners capture the bound position. A row is removed from the list only when the
     * database reports at least one deleted record.
     */
    @Override
    public void onBindViewHolder(@NonNull BookmarkViewHolder bookmarkViewHolder, int position) {
        // Only the isHistory flag picks the branch; bookmark rows also get the asset typeface,
        // while history rows keep the layout's font.
        if (isHistory){
            bookmarkViewHolder.adapterTitle.setText(historyLists.get(position).getTitle());
            bookmarkViewHolder.adapterUrl.setText(historyLists.get(position).getUrl());

            bookmarkViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's id together with the HISTORY tag tells the shared database which
                    // record to remove.
                    if (BrowserFragment.recordsDatabase.deleteContact(historyLists.get(position).getId(), "HISTORY") > 0){
                        historyLists.remove(position);
                        // notifyDataSetChanged rebinds every row, so each delete button then
                        // captures its new position.
                        notifyDataSetChanged();
                    }
                }
            });
        }else {
            bookmarkViewHolder.adapterTitle.setText(bookMarkLists.get(position).getTitle());
            bookmarkViewHolder.adapterUrl.setText(bookMarkLists.get(position).getUrl());

            bookmarkViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BrowserFragment.recordsDatabase.deleteContact(bookMarkLists.get(position).getId(), "BOOKMARK") > 0){
                        bookMarkLists.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });

            Typeface face = Typeface.createFromAsset(context.getAssets(), "Candara.ttf");
            bookmarkViewHolder.adapterTitle.setTypeface(face);
            bookmarkViewHolder.adapterUrl.setTypeface(face);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads.
        return isHistory ? historyLists.size() : bookMarkLists.size();
    }

    /**
     * Each holder registers itself once, at creation, as the row's click and long-click handler,
     * so listeners set later still take effect without a rebind.
     */
    public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView adapterTitle, adapterUrl;
        ImageView btnDelete;
        public BookmarkViewHolder(@NonNull View itemView) {
            super(itemView);

            adapterTitle = itemView.findViewById(R.id.adapterTitle);
            adapterUrl = itemView.findViewById(R.id.adapterUrl);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so a row shifted by a deletion reports its
            // current index; nothing happens when no listener is set.
            if (mItemClickListener != null) mItemClickListener.onItemClick(itemView, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListenr != null) itemLongClickListenr.onItemLongClicked(getAdapterPosition());
            // Returning true marks the long press as handled even with no listener set, so no
            // ordinary click follows it.
            return true;
        }
    }

    /**
     * Either listener can be set or replaced at any time, because holders read the field on each
     * event.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
    public void setLongClickListener(ItemLongClickListenr itemLongClickListenr) {
        this.itemLongClickListenr = itemLongClickListenr;
    }
}
