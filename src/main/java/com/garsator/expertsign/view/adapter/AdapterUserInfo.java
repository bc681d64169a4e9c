/*
 * Lists plain strings with a check box that is checked only on the row whose position was given to
 * setSelectedPosition. The initial value of -1 checks none.
 */
package com.garsator.expertsign.view.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;

import java.util.List;

public class AdapterUserInfo extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition = -1;

    public AdapterUserInfo(List<String> list) {
        super(R.layout.item_chose_userinfo, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

        holder.setText(R.id.item_organization_name, item);

        CheckBox check = holder.getView(R.id.item_check);
        // Unchecking every other row clears the state a recycled check box carries over, and the
        // second test checks the chosen row.
        if (selectedPosition != holder.getAdapterPosition()) {
            check.setChecked(false);
        }
        if (selectedPosition == holder.getAdapterPosition()) {
            check.setChecked(true);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
