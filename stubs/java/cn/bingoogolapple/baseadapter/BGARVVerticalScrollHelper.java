// Stand-in for BGABaseAdapter's BGARVVerticalScrollHelper: first-visible lookup and smooth scrolling that leaves room for a sticky category header.
package cn.bingoogolapple.baseadapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class BGARVVerticalScrollHelper {

    public abstract static class SimpleDelegate {
        /** Height of the sticky header drawn over the top of the list, 0 for none. */
        public abstract int getCategoryHeight();
    }

    private final RecyclerView recyclerView;
    private final SimpleDelegate delegate;

    private BGARVVerticalScrollHelper(RecyclerView recyclerView, SimpleDelegate delegate) {
        this.recyclerView = recyclerView;
        this.delegate = delegate;
    }

    public static BGARVVerticalScrollHelper newInstance(RecyclerView recyclerView, SimpleDelegate delegate) {
        return new BGARVVerticalScrollHelper(recyclerView, delegate);
    }

    private LinearLayoutManager layoutManager() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    public int findFirstVisibleItemPosition() {
        return layoutManager() == null ? RecyclerView.NO_POSITION : layoutManager().findFirstVisibleItemPosition();
    }

    /** Scrolls until the row sits at the top; a row without its own header goes below the sticky one. */
    public void smoothScrollToPosition(int position) {
        final LinearLayoutManager lm = layoutManager();
        if (lm == null || position < 0) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                int dy = super.calculateDyToMakeVisible(view, snapPreference);
                if (delegate != null && lm.getTopDecorationHeight(view) == 0) dy += delegate.getCategoryHeight();
                return dy;
            }
        };
        scroller.setTargetPosition(position);
        lm.startSmoothScroll(scroller);
    }
}
