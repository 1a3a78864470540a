/*
 * Shows the open tabs as rows and deletes them. Each row displays the tab's URL, or the
 * placeholder "Browser" when the title or URL is empty or blank. Its delete icon removes the tab
 * from the "TAB" database table, from the list and from MainActivity.myBar at the same index. The
 * list is the caller's own object, stored without a copy, so removals here change MainActivity's
 * data too, and myBar positions must stay aligned with list positions. Row taps go to the
 * ItemClickListener given through setClickListener.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

public class TabListRecyclerAdapter extends RecyclerView.Adapter<TabListRecyclerAdapter.TabListViewHolder> {

    private ItemClickListener mItemClickListener;
    Context context;
    MainActivity mainActivity;

    /**
     * The list passed in by the caller; its indices are expected to match tab indices in
     * MainActivity.myBar.
     */
    ArrayList<TabsModel> tabsArrayList;
    RecordsDatabase recordsDatabase;

    /**
     * Scratch fields overwritten on every bind, so they hold the last bound row's values, not any
     * particular tab's.
     */
    String tabTitle, tabUrl;


    public TabListRecyclerAdapter(Context context, MainActivity mainActivity, ArrayList<TabsModel> tabsArrayList) {

        this.tabsArrayList = tabsArrayList;
        this.context = context;
        this.mainActivity = mainActivity;

    }

    @Override
    public TabListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_tab_layout, parent, false);
        return new TabListViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(TabListViewHolder holder, final int position) {

        // A tab with any title but URL "about:blank" fails the first test and matches the second,
        // so it shows "Browser" with the URL view hidden.
        tabTitle = tabsArrayList.get(position).getTitle();
        tabUrl = tabsArrayList.get(position).getUrl();


        if (tabTitle == null || tabTitle.equals("") || tabTitle.equals("about:blank")) {
            holder.defaultText.setVisibility(View.VISIBLE);
            holder.defaultText.setText("Browser");
            holder.tabUrlTxt.setVisibility(View.GONE);
        } else if (tabUrl == null || tabUrl.equals("") || tabUrl.equals("about:blank")) {
            holder.defaultText.setVisibility(View.VISIBLE);
            holder.defaultText.setText("Browser");
            holder.tabUrlTxt.setVisibility(View.GONE);
        } else {
            // A recycled row may still show the placeholder.
            holder.defaultText.setVisibility(View.GONE);
            holder.tabUrlTxt.setVisibility(View.VISIBLE);
            holder.tabUrlTxt.setText(tabUrl);
        }

        holder.deletetab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // position was captured when this row was bound. notifyDataSetChanged below
                // rebinds every visible row, which installs listeners with the shifted positions
                // after a removal. The UI changes only when deleteContact reports at least one
                // deleted row for this tab's id.
                recordsDatabase = new RecordsDatabase(context);
                if (recordsDatabase.deleteContact(tabsArrayList.get(position).getId(), "TAB") > 0) {

                    // The list entry is removed before the matching bar tab, so both keep the same
                    // indices for later deletes.
                    tabsArrayList.remove(position);

                    MainActivity.myBar.removeTabAt(position);
                    notifyDataSetChanged();
                    mainActivity.getTabCountText();
                    // With no tabs left, the back, forward and home buttons switch to their off
                    // variants.
                    if(tabsArrayList.size() == 0){

                        mainActivity.goBackOn.setVisibility(View.GONE);
                        mainActivity.goBackOff.setVisibility(View.VISIBLE);

                        mainActivity.goForwardOn.setVisibility(View.GONE);
                        mainActivity.goForwardOff.setVisibility(View.VISIBLE);

                        mainActivity.homeOn.setVisibility(View.GONE);
                        mainActivity.homeOff.setVisibility(View.VISIBLE);


                        }

                    // If tabs remain, the tab the bar now marks as selected is reloaded through
                    // onGetPrefTab; the check skips a selection that reports a negative position.
                    if(MainActivity.myBar.getTabCount() >= 1){


                        int selectedPosition = MainActivity.myBar.getSelectedTab().getPosition();

                        if(selectedPosition >= 0){
                            mainActivity.onGetPrefTab(selectedPosition);
                        }


                    }
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return tabsArrayList.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public class TabListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tabTitleTxt;
        TextView defaultText;
        TextView tabUrlTxt;
        ImageView deletetab;



        public TabListViewHolder(View itemView) {
            super(itemView);

            defaultText = itemView.findViewById(R.id.defaultText);
            tabUrlTxt = itemView.findViewById(R.id.tabUrl);
            deletetab = itemView.findViewById(R.id.deleteTab);

            itemView.setOnClickListener(this);
        }

        /**
         * Forwards the tap with getAdapterPosition, which is -1 while the row is being removed or
         * rebound. Nothing happens when no listener was set.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());

            }


        }
    }
}
