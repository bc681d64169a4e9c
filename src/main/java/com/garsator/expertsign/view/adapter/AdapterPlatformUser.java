/*
 * Binds each PlatformByUserIdBean to an item row showing the platform name, its logo, a purchased
 * label and a check icon on one selected row. The selection is a single adapter position held
 * here; setSelectedPosition stores it and rebinds every row, so the icon moves from the old row to
 * the new one.
 */
package com.garsator.expertsign.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PlatformByUserIdBean;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.List;

public class AdapterPlatformUser extends BaseQuickAdapter<PlatformByUserIdBean, BaseViewHolder> {

    public AdapterPlatformUser(List<PlatformByUserIdBean> data) {
        super(R.layout.item_platform_user, data);
    }


    /**
     * -1 marks no selection because adapter positions are never negative.
     */
    private int selectedPosition = -1;
    @Override
    protected void convert(BaseViewHolder helper, PlatformByUserIdBean item) {
        TextView tvState = helper.getView(R.id.tv_state);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView imageView = helper.getView(R.id.iv_log);
        tvName.setText(item.platformName);
        ImageLoader.loadImage(mContext, item.platformDownUrl, R.mipmap.expert_headimg, imageView);
        // Only isPay equal to "01" shows the label and the blue name. Every other value clears
        // both, which matters because recycled rows keep their previous text and colour.
        if (StringUtils.isEqual(item.isPay, "01")) {
            tvState.setText("已购买");
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_blue));
        } else {
            tvState.setText("");
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }

        // The icon goes in the end slot only on the selected row; passing 0 removes it from
        // recycled rows.
        tvState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, (selectedPosition == helper.getAdapterPosition() ? R.mipmap.icon_right : 0), 0);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is rebound so the previously selected row loses its check icon.
        notifyDataSetChanged();
    }
}
