/*
 * Builds one equal-width TextView per tab entity and keeps their look in step with a ViewPager. A
 * tap goes through onTabSelect to setCurrentItem, and the pager's onPageSelected callback is the
 * one place that restyles the titles, so taps and swipes share a path. setViewPager must run
 * before any tap, since the click handlers and onTabSelect read the viewPager field.
 */
package vpn.proxy.browser.everjustapps.browser;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import vpn.proxy.browser.everjustapps.R;

/**
 * A row of equally wide tab titles over a ViewPager. Tapping a title shows its page, and the
 * selected title (bold, white) follows the page when it is swiped.
 */
public class SlidingTabLayout extends LinearLayout implements OnTabSelectListener {

    /**
     * Set by setViewPager and null until then.
     */
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager, ArrayList<CustomTabEntity> tabEntities) {
        this.viewPager = viewPager;
        // Clears tabs from an earlier call so that child indexes match entity positions, which
        // updateTabSelection relies on.
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView tabView = new TextView(getContext());
            tabView.setText(tabEntities.get(i).getTabTitle());
            tabView.setGravity(Gravity.CENTER);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the page already shown goes to onTabReselect, which does nothing,
                    // so the pager is neither moved nor restyled.
                    if (SlidingTabLayout.this.viewPager.getCurrentItem() == position) {
                        onTabReselect(position);
                    } else {
                        onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly; for example, three tabs each get a
            // third.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // setCurrentItem from a tap also ends up here, so taps and swipes update the titles alike.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        // The listener fires only on later changes, so the starting page is styled here.
        updateTabSelection(viewPager.getCurrentItem());
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Casts every child to TextView, so the layout must hold only the views that setViewPager
     * added.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tabView = (TextView) getChildAt(i);
            boolean selected = i == position;
            tabView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.grey));
            tabView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
