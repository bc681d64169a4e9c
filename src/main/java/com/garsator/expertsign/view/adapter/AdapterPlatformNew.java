/*
 * Lists platform names with a check box that is checked only on the row at selectedPosition, which
 * callers set through setSelectedPosition.
 */
package com.garsator.expertsign.view.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PlatformListNewBean;

import java.util.List;

public class AdapterPlatformNew extends BaseQuickAdapter<PlatformListNewBean, BaseViewHolder> {
    public AdapterPlatformNew(List<PlatformListNewBean> list) {
        super(R.layout.item_chose_platform_new, list);
    }

    /**
     * A value of -1 means no row is checked.
     */
    private int selectedPosition = -1;


    @Override
    protected void convert(BaseViewHolder holder, PlatformListNewBean item) {
        holder.setText(R.id.item_name, item.platformName);

        CheckBox tvName = holder.getView(R.id.item_check);
        // Both tests are needed because a recycled check box keeps its previous state, so each
        // non-selected row must be unchecked explicitly. Together they check the box exactly when
        // the positions match.
        if (selectedPosition != holder.getAdapterPosition()) {
            tvName.setChecked(false);
        }
        if (selectedPosition == holder.getAdapterPosition()) {
            tvName.setChecked(true);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
