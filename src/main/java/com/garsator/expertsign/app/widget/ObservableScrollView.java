/*
 * A ScrollView that passes every scroll-offset change on to at most one registered listener, after
 * the base class has handled the change.
 */
package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private ScrollChangedListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Nothing is reported until a listener is set, and passing null to the setter stops
        // reporting again.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnObservableScrollViewScrollChanged(ScrollChangedListener listener) {
        scrollListener = listener;
    }

    protected ObservableScrollView() {
        super(null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollChangedListener {
        /**
         * Receives the new horizontal and vertical scroll offsets, followed by the previous ones.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
