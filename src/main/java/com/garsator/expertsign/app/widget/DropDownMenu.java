/*
 * Updates the clickable state of a row of tabs and the text of the selected tab.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DropDownMenu extends LinearLayout {
    private LinearLayout tabLayout;
    private int currentTabIndex;

    public void setTabClickable(boolean clickable) {
        // Steps by two, so only children at indices 0, 2, 4 and so on change, and odd-indexed
        // children keep their state.
        for (int i = 0; i < tabLayout.getChildCount(); i += 2) {
            tabLayout.getChildAt(i).setClickable(clickable);
        }
    }

    public void setTabText(String text) {
        // An index of -1 means no tab is selected, so nothing changes; otherwise that child must
        // be a TextView.
        if (currentTabIndex != -1) {
            TextView tabText = (TextView) tabLayout.getChildAt(currentTabIndex);
            tabText.setText(text);
        }
    }

    protected DropDownMenu() {
        super(null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
