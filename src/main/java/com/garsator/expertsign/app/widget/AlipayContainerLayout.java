/*
 * Hosts a vertical column inside an AlipayScrollView that fills the frame. setDecorator fills that
 * column with the decorator's header view and then its content view, so both scroll together as
 * one page.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Home container: one AlipayScrollView holding the header view above the content view, both made
 * by the Decorator.
 */
public class AlipayContainerLayout extends FrameLayout {

    public interface Decorator {
        View createHeaderView();

        View createContentView();
    }

    private final AlipayScrollView scrollView;
    private final LinearLayout column;

    public AlipayContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new AlipayScrollView(context);
        // Fill viewport stretches the column to at least the visible height when the header and
        // content together are shorter.
        scrollView.setFillViewport(true);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDecorator(Decorator decorator) {
        // Earlier views are removed first, so a second decorator replaces the old views rather
        // than adding to them.
        column.removeAllViews();
        column.addView(decorator.createHeaderView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(decorator.createContentView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AlipayScrollView getScrollView() {
        return scrollView;
    }
}
