/*
 * Lists platform names and shows a blue check at the end of the one row whose position was passed
 * to setSelectedPosition. The adapter itself handles no taps.
 */
package com.garsator.expertsign.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PlatformListBean;

import java.util.List;

public class AdapterPlatform extends BaseQuickAdapter<PlatformListBean, BaseViewHolder> {

    /**
     * A value of -1 matches no row, so nothing is marked until a position is set.
     */
    private int selectedPosition = -1;

    public AdapterPlatform(List<PlatformListBean> list) {
        super(R.layout.item_chose_platform, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlatformListBean item) {

        holder.setText(R.id.item_name, item.platformName);

        TextView tvName = holder.getView(R.id.item_selected_name);
        // Resource 0 removes the drawable, which clears the mark from recycled rows.
        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, selectedPosition == holder.getAdapterPosition() ? R.mipmap.ic_selected_blue : 0, 0);

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
