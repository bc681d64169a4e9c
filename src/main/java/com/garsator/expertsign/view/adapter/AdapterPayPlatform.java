/*
 * Lists platforms with a price and an end date, allows at most one selection, and reports each
 * change to the PlatformSelectListener. A tap on the selected row clears the selection and reports
 * null, while a tap on another row selects it and reports its bean. Either way all rows rebind so
 * the indicator moves.
 */
package com.garsator.expertsign.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PlatformPriceBean;

import java.util.List;

import app.util.ImageLoader;

public class AdapterPayPlatform extends BaseQuickAdapter<PlatformPriceBean, BaseViewHolder> {

    /**
     * A value of -1 means no row is selected.
     */
    private int selectedPosition = -1;

    private PlatformSelectListener listener;

    public AdapterPayPlatform(List<PlatformPriceBean> list, PlatformSelectListener listener) {
        super(R.layout.item_pay_chose_platform, list);
        this.listener = listener;
    }

    private void onItemClicked(BaseViewHolder holder, PlatformPriceBean item, View v) {
        // For example, with row 2 selected, tapping row 2 sets -1 and reports null; tapping row 0
        // after that sets 0 and reports bean 0.
        if (holder.getAdapterPosition() == selectedPosition) {
            selectedPosition = -1;
            listener.onPlatformSelected(null);
        } else {
            selectedPosition = holder.getAdapterPosition();
            listener.onPlatformSelected(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Changes the selection without calling the listener.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final PlatformPriceBean item) {

        // Hides item_view on the last row only, for example row 4 of 5.
        holder.getView(R.id.item_view).setVisibility(mData.size() - 1 == holder.getAdapterPosition() ? View.GONE : View.VISIBLE);
        holder.setText(R.id.item_platform_name, item.platformName);
        holder.setText(R.id.item_time, item.getEndDate());
        final TextView tvCost = holder.getView(R.id.item_cost);
        final ImageView ivLogo = holder.getView(R.id.item_logo);
        final ImageView ivChecked = holder.getView(R.id.item_checked);

        ImageLoader.loadWithPlaceholder(mContext, item.platformDownUrl, R.mipmap.glide_radius, ivLogo);
        tvCost.setText(item.getPrice());

        holder.itemView.setOnClickListener(v -> onItemClicked(holder, item, v));

        ivChecked.setImageResource(selectedPosition == holder.getAdapterPosition() ? R.mipmap.ic_selected : R.mipmap.ic_unselected);
    }

    public interface PlatformSelectListener {

        void onPlatformSelected(PlatformPriceBean selectedBean);
    }
}
