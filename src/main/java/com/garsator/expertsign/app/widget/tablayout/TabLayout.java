/*
 * Lays out tabs as equal-weight TextViews in a horizontal row, and onDraw paints a 2 dp bar under
 * the selected one. Tab clicks, the first addTab and pager page changes all go through selectTab.
 * selectTab recolours the texts, moves a bound ViewPager and notifies the listeners.
 * setupWithViewPager rebuilds the tabs from the adapter's page titles.
 */
package com.garsator.expertsign.app.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equal-width text tabs with an indicator line under the selected one. Tabs come from
 * addTab or from a ViewPager's page titles (setupWithViewPager keeps both in step).
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public final class Tab {
        private final TextView view;
        /**
         * Index in tabs, set by addTab from the list size at the moment the tab is added.
         */
        private int position;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setOnClickListener(v -> selectTab(this));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no width is set, so the bar spans the whole tab.
     */
    private int indicatorWidth = -1;
    private Tab selected;
    private ViewPager viewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.parseColor("#3F51B5"));
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        // Width 0 with weight 1 gives each tab an equal share of the row.
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected == null) {
            selectTab(tab);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Width of the indicator line in px; by default it spans the whole tab. */
    public void setSelectedTabIndicatorWidth(int width) {
        this.indicatorWidth = width;
        invalidate();
    }

    public void setupWithViewPager(ViewPager pager) {
        // The pager is unbound while the tabs are rebuilt, so selecting the first new tab does not
        // move the pager back to page 0.
        this.viewPager = null;
        tabs.clear();
        removeAllViews();
        selected = null;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
        }
        this.viewPager = pager;
        int current = pager.getCurrentItem();
        // Page 0 is already selected by addTab, so only a later page needs selecting here.
        if (current > 0 && current < tabs.size()) {
            selectTab(tabs.get(current));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages past the last tab are ignored, which covers an adapter that grows after
                // setup.
                if (position < tabs.size()) {
                    selectTab(tabs.get(position));
                }
            }
        });
    }

    private void selectTab(Tab tab) {
        Tab old = selected;
        selected = tab;
        for (Tab t : tabs) {
            t.view.setTextColor(t == tab ? indicatorPaint.getColor() : Color.DKGRAY);
        }
        invalidate();
        // The current-item check ends the loop that would otherwise follow, because the pager's
        // page change calls selectTab again.
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        // Listeners are iterated over a copy, so one of them may add another listener while it is
        // being notified.
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            // Tapping the selected tab reports only a reselect. A change reports an unselect of
            // the old tab, if there was one, and then a select of the new tab.
            if (old == tab) {
                l.onTabReselected(tab);
            } else {
                if (old != null) {
                    l.onTabUnselected(old);
                }
                l.onTabSelected(tab);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected == null) {
            return;
        }
        View v = selected.view;
        // Example: an indicator width of 80 on a 200 px tab gives left = tab left + 60. A width
        // larger than the tab is capped at the tab's width.
        int width = indicatorWidth > 0 ? Math.min(indicatorWidth, v.getWidth()) : v.getWidth();
        int left = v.getLeft() + (v.getWidth() - width) / 2;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        canvas.drawRect(left, getHeight() - height, left + width, getHeight(), indicatorPaint);
    }
}
