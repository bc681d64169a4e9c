/*
 * Lists payment modes with a logo, a name and a selection icon on the row at selectedPosition,
 * which callers set and later read back through getSelectedBean.
 */
package com.garsator.expertsign.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PayModeBean;

import java.util.List;

public class PayModelAdapter extends BaseQuickAdapter<PayModeBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first mode is shown as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public PayModelAdapter(List<PayModeBean> list) {
        super(R.layout.item_pay_model, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayModeBean item) {
        final ImageView ivLogo = holder.getView(R.id.item_pay_logo);
        final TextView tvName = holder.getView(R.id.item_pay_name);
        final ImageView ivChecked = holder.getView(R.id.item_checked);

        // Only "01" (支付宝) and "04" (微信) set a logo and a name; other codes leave both views as
        // they were.
        switch (item.payMode) {
            case "01":
                ivLogo.setImageResource(R.mipmap.ic_pay_dialog_ali);
                tvName.setText("支付宝");
                break;
            case "04":
                ivLogo.setImageResource(R.mipmap.ic_pay_dialog_wechat);
                tvName.setText("微信");
                break;
        }

        ivChecked.setImageResource(selectedPosition == holder.getAdapterPosition() ? R.mipmap.ic_selected : R.mipmap.ic_unselected);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Reads mData at selectedPosition, so the list must hold that index.
     */
    public PayModeBean getSelectedBean() {
        return mData.get(selectedPosition);
    }

}
