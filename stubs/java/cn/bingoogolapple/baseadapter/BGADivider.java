// Stand-in for BGABaseAdapter's BGADivider: drawable dividers between rows plus category headers that stick to the top.
package cn.bingoogolapple.baseadapter;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BGADivider extends RecyclerView.ItemDecoration {

    /** Groups rows into categories; each category's first row gets a header naming it. */
    public abstract static class StickyDelegate {
        protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        protected int mCategoryBackgroundColor = Color.parseColor("#F2F2F2");
        protected int mCategoryTextColor = Color.parseColor("#999999");
        protected int mCategoryTextSize = sp(14);
        protected int mCategoryPaddingLeft = dp(16);
        protected int mCategoryHeight = dp(32);

        public StickyDelegate() {
            initCategoryAttr();
            mPaint.setTextSize(mCategoryTextSize);
        }

        /** Hook to change the m* header attributes before first use. */
        public abstract void initCategoryAttr();

        protected abstract boolean isCategoryFistItem(int position);

        protected abstract String getCategoryName(int position);

        protected abstract int getFirstVisibleItemPosition();

        public int getCategoryHeight() {
            return mCategoryHeight;
        }

        void drawCategory(Canvas c, int left, int right, int top, String name) {
            mPaint.setColor(mCategoryBackgroundColor);
            c.drawRect(left, top, right, top + mCategoryHeight, mPaint);
            if (name == null) return;
            mPaint.setColor(mCategoryTextColor);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = top + (mCategoryHeight - fm.bottom - fm.top) / 2;
            c.drawText(name, left + mCategoryPaddingLeft, baseline, mPaint);
        }

        private static int dp(float v) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, Resources.getSystem().getDisplayMetrics());
        }

        private static int sp(float v) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, Resources.getSystem().getDisplayMetrics());
        }
    }

    private final int drawableResId;
    private Drawable drawable;
    private int startSkipCount;
    private int marginLeftResId, marginRightResId;
    private StickyDelegate delegate;

    private BGADivider(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public static BGADivider newDrawableDivider(int drawableResId) {
        return new BGADivider(drawableResId);
    }

    /** No divider is drawn below the first count rows. */
    public BGADivider setStartSkipCount(int count) {
        startSkipCount = Math.max(0, count);
        return this;
    }

    public BGADivider setMarginLeftResource(int dimenResId) {
        marginLeftResId = dimenResId;
        return this;
    }

    public BGADivider setMarginRightResource(int dimenResId) {
        marginRightResId = dimenResId;
        return this;
    }

    public BGADivider setDelegate(StickyDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    private Drawable drawable(RecyclerView parent) {
        if (drawable == null) drawable = ContextCompat.getDrawable(parent.getContext(), drawableResId);
        return drawable;
    }

    private int dimen(RecyclerView parent, int resId) {
        return resId == 0 ? 0 : parent.getResources().getDimensionPixelOffset(resId);
    }

    private boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || position < startSkipCount || position >= adapter.getItemCount() - 1) return false;
        return delegate == null || !delegate.isCategoryFistItem(position + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int top = delegate != null && delegate.isCategoryFistItem(position) ? delegate.getCategoryHeight() : 0;
        Drawable d = drawable(parent);
        int bottom = hasDivider(parent, position) && d != null ? Math.max(1, d.getIntrinsicHeight()) : 0;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        Drawable d = drawable(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (d != null && hasDivider(parent, position)) {
                int top = child.getBottom() + (int) child.getTranslationY();
                d.setBounds(left + dimen(parent, marginLeftResId), top, right - dimen(parent, marginRightResId),
                        top + Math.max(1, d.getIntrinsicHeight()));
                d.draw(c);
            }
            if (delegate != null && delegate.isCategoryFistItem(position)) {
                delegate.drawCategory(c, left, right, child.getTop() - delegate.getCategoryHeight(), delegate.getCategoryName(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (delegate == null) return;
        int first = delegate.getFirstVisibleItemPosition();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (first < 0 || adapter == null || first >= adapter.getItemCount()) return;
        int height = delegate.getCategoryHeight();
        int top = parent.getPaddingTop();
        // the next category's header pushes the sticky one up as it arrives
        RecyclerView.ViewHolder next = parent.findViewHolderForAdapterPosition(first + 1);
        if (next != null && delegate.isCategoryFistItem(first + 1)) {
            top = Math.min(top, next.itemView.getTop() - 2 * height);
        }
        delegate.drawCategory(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, delegate.getCategoryName(first));
    }
}
