/*
 * Shows filter groups, each with a title and a nested list of options. Radio groups use a
 * three-column grid and a child adapter that keeps at most one option type selected, while other
 * groups use a vertical list where each option toggles on its own. Selection lives in each
 * option's isSelectedPreview flag, so it survives rebinding even though every bind creates a new
 * child adapter.
 */
package com.garsator.expertsign.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.FilterConditionBean;

public class SealFilterAdapter extends BaseQuickAdapter<FilterConditionBean, BaseViewHolder> {
    public SealFilterAdapter() {
        super(R.layout.item_seal_filter);
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterConditionBean item) {
        holder.setText(R.id.item_title, item.desc);

        RecyclerView rv = holder.getView(R.id.rv_seal_filter);
        // item.isRadio chooses both the layout manager and the child adapter, so the two always
        // match.
        rv.setLayoutManager(item.isRadio ? new GridLayoutManager(mContext, 3) : new LinearLayoutManager(mContext));
        BaseQuickAdapter<FilterConditionBean.ListBean, BaseViewHolder> adapter = item.isRadio ? new SealFilterChildRadioAdapter() : new SealFilterChildMultipleAdapter();
        rv.setAdapter(adapter);
        adapter.setNewData(item.list);
    }

    /**
     * Shared row binding for option lists: it shows the option text and sends taps to the
     * subclass's toggleSelection.
     */
    public static abstract class SealFilterChildAdapter extends BaseQuickAdapter<FilterConditionBean.ListBean, BaseViewHolder> {

        public SealFilterChildAdapter(int itemlayout) {
            super(itemlayout);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterConditionBean.ListBean item) {
            helper.setText(R.id.item_filter_name, item.typeValue);

            helper.itemView.setOnClickListener(v -> onItemClicked(helper, item, v));
        }

        private void onItemClicked(BaseViewHolder helper, FilterConditionBean.ListBean item, View v) {
            toggleSelection(helper, item);
        }

        abstract void toggleSelection(BaseViewHolder helper, FilterConditionBean.ListBean item);
    }

    public static class SealFilterChildRadioAdapter extends SealFilterChildAdapter {
        public SealFilterChildRadioAdapter() {
            super(R.layout.item_seal_filter_child1);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterConditionBean.ListBean item) {
            super.convert(helper, item);

            // Marks the choice through the row view's selected state.
            helper.itemView.setSelected(item.isSelectedPreview);
        }

        @Override
        void toggleSelection(BaseViewHolder helper, FilterConditionBean.ListBean item) {
            // Clears every option whose type differs from the tapped one, then flips the tapped
            // one. For example, with A selected, tapping B clears A and selects B, and tapping B
            // again leaves nothing selected. The full refresh redraws the cleared rows as well.
            for (FilterConditionBean.ListBean listBean : getData()) {
                if (!listBean.type.equals(item.type)) {
                    listBean.isSelectedPreview = false;
                }
            }
            item.isSelectedPreview = !item.isSelectedPreview;

            notifyDataSetChanged();
        }
    }

    public static class SealFilterChildMultipleAdapter extends SealFilterChildAdapter {
        public SealFilterChildMultipleAdapter() {
            super(R.layout.item_seal_filter_child2);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterConditionBean.ListBean item) {
            super.convert(helper, item);

            helper.setVisible(R.id.item_filter_checked, item.isSelectedPreview == true);
        }

        @Override
        void toggleSelection(BaseViewHolder helper, FilterConditionBean.ListBean item) {
            // Only the tapped option flips, so only its row is refreshed.
            item.isSelectedPreview = !item.isSelectedPreview;

            notifyItemChanged(helper.getAdapterPosition());
        }
    }
}
