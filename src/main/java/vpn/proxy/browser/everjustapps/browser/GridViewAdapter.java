/*
 * Fills a grid of icon-and-name cells from one of three data sources, chosen by the constructor
 * used: home grid entries, ToolsResults entries or AVSResults entries. isMainGrid selects the home
 * list first; otherwise isType selects the AVSResults list when true and the ToolsResults list
 * when false. getCount and getView follow the same choice, so the count matches the list that is
 * read. Icons are loaded with Glide from each entry's image value. getDeviceMaxSideSizeByDensity
 * acts on the icon of the most recently built cell, so getView must have run before it is called.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

public class GridViewAdapter extends BaseAdapter{

        private Context context;
        private TextView menuName;
        private int screenDensity;
        private ImageView menuIcon;
        /**
         * The constructor fixes these flags; a list that the chosen constructor leaves null is
         * never read as long as the flags point away from it.
         */
        private boolean isType, isVideo, isMainGrid;
        private ArrayList<AVSResults> gridViewDataLists;
        private ArrayList<ToolsResults> topGamesLists;
        private ArrayList<HomeMainGridResults> homeGridMainList;

        /**
         * Home grid form: isMainGrid must be true, or getCount will read a list that this
         * constructor leaves null.
         */
        public GridViewAdapter(Context context, ArrayList<HomeMainGridResults> homeGridMainList, boolean isMainGrid) {
                this.context = context;
                this.homeGridMainList = homeGridMainList;
                this.isMainGrid = isMainGrid;
        }

        /**
         * ToolsResults form: isMainGrid and isType must both be false for this list to be the one
         * that is read.
         */
        public GridViewAdapter(Context context, ArrayList<ToolsResults> topGamesLists, boolean isType, boolean isMainGrid, int size) {
                this.topGamesLists = topGamesLists;
                this.context = context;
                this.isType = isType;
                this.isMainGrid = isMainGrid;
        }

        /**
         * AVSResults form: isType must be true and isMainGrid false for this list to be shown;
         * isVideo only affects getDeviceMaxSideSizeByDensity.
         */
        public GridViewAdapter(Context context, ArrayList<AVSResults> gridViewDataLists, boolean isType, boolean isVideo, boolean isMainGrid) {
                this.gridViewDataLists = gridViewDataLists;
                this.context = context;
                this.isType = isType;
                this.isVideo = isVideo;
                this.isMainGrid = isMainGrid;
        }

        /**
         * Returns the size of the same list that getView reads, chosen by the same two flags.
         */
        @Override
        public int getCount() {
                int count;
                if (isMainGrid){
                        count = homeGridMainList.size();
                }else {
                        count = isType ? gridViewDataLists.size() : topGamesLists.size();
                }

                return count;
        }

        /**
         * getItem always yields null and getItemId always yields 0, so any lookup must go by
         * position.
         */
        @Override
        public Object getItem(int position) {
                return null;
        }

        @Override
        public long getItemId(int position) {
                return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new cell is inflated on every call, with no parent, and convertView is not
                // reused; menuIcon and menuName are then pointed at this new cell.
                View gridView = mInflater.inflate(R.layout.custom_menu_gridview, null);
                menuIcon = gridView.findViewById(R.id.menu_icon);
                menuName = gridView.findViewById(R.id.menu_name);

                // Stores the screen density in dpi in a field each time a cell is built.
                screenDensity = context.getResources().getDisplayMetrics().densityDpi;

                if (isMainGrid){
                        menuName.setText(homeGridMainList.get(position).getName());
                        Glide.with(context).load(homeGridMainList.get(position).getImage()).into(menuIcon);
                }else {
                        if (isType) {
                                menuName.setText(gridViewDataLists.get(position).getName());
                                Glide.with(context).load(gridViewDataLists.get(position).getImage()).into(menuIcon);
                        } else {
                                menuName.setText(topGamesLists.get(position).getName());
                                Glide.with(context).load(topGamesLists.get(position).getImage()).into(menuIcon);
                        }
                }

                return gridView;
        }

        // Icon side size for the given screen density; for video grids also resizes the icon
        public int getDeviceMaxSideSizeByDensity(int densityInDpi) {
                // 108 is returned for any density that has no case below, such as one between the
                // named buckets.
                int size = 108;

                // Example: at DENSITY_XHIGH this returns 72, and for a video grid it also sets the
                // last built icon's layout height to 100 and width to 150 pixels; at DENSITY_LOW
                // it returns 32 and, for video, sets 30 by 50.
                switch (densityInDpi) {
                        case DisplayMetrics.DENSITY_XXHIGH :
                                size = 96;
                                if (isVideo){
                                        menuIcon.getLayoutParams().height = 150;
                                        menuIcon.getLayoutParams().width = 200;
                                }
                                break;
                        case DisplayMetrics.DENSITY_HIGH :
                                size = 48;
                                if (isVideo){
                                        menuIcon.getLayoutParams().height = 75;
                                        menuIcon.getLayoutParams().width = 100;
                                }
                                break;
                        case DisplayMetrics.DENSITY_MEDIUM :
                                size = 36;
                                if (isVideo){
                                        menuIcon.getLayoutParams().height = 50;
                                        menuIcon.getLayoutParams().width = 75;
                                }
                                break;
                        case DisplayMetrics.DENSITY_LOW :
                                size = 32;
                                if (isVideo){
                                        menuIcon.getLayoutParams().height = 30;
                                        menuIcon.getLayoutParams().width = 50;
                                }
                                break;
                        case DisplayMetrics.DENSITY_XHIGH :
                                size = 72;
                                if (isVideo){
                                        menuIcon.getLayoutParams().height = 100;
                                        menuIcon.getLayoutParams().width = 150;
                                }
                                break;
                        // Densities without a case keep size 108 and, for video, get the largest
                        // icon, 175 by 250.
                        default:
                                if (isVideo){
                                        menuIcon.getLayoutParams().height = 175;
                                        menuIcon.getLayoutParams().width = 250;
                                }
                                break;
                }

                return size;
        }
}
