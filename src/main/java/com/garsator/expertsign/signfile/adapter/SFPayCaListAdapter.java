/*
 * Binds each CA price entry into a list row: the organisation name with a trailing icon picked
 * from the algorithm type, a logo loaded from a URL with a default placeholder, the price, and a
 * check mark on the single row whose adapter position equals selectedPosition.
 */
package com.garsator.expertsign.signfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaPriceBean;

import app.util.ImageLoader;
import app.util.StringUtils;

public class SFPayCaListAdapter extends BaseQuickAdapter<CaPriceBean, BaseViewHolder> {
    /**
     * Position of the checked row. The owning screen writes it directly or through
     * setSelectedPosition, and -1 leaves every row unchecked; no bounds check is made here.
     */
    public int selectedPosition = -1;

    public SFPayCaListAdapter() {
        super(R.layout.item_sf_pay_ca);
    }

    @Override
    protected void convert(BaseViewHolder record, CaPriceBean bean) {
        record.setText(R.id.tv_ca_name, bean.getCaOrgName());
        TextView textView = record.getView(R.id.tv_ca_name);
        int id;
        // Only algorithm type "01" gets the RSA icon, and any other value falls back to the second
        // icon.
        if (StringUtils.isEqual(bean.getAlgorithmType(), "01")) {
            id = R.mipmap.icon_rsa;
        } else {
            id = R.mipmap.icon_sa2;
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, id, 0);
        ImageLoader.loadImage(mContext,  bean.getCaLogoDownUrl(), R.mipmap.icon_ca_default, (ImageView)record.getView(R.id.iv_ca_logo));
        ((ImageView) record.getView(R.id.iv_selected)).setImageResource(this.selectedPosition == record.getAdapterPosition() ? R.mipmap.icon_check_select : R.mipmap.icon_check_unselect);
        record.setText(R.id.tv_ca_pay, bean.getPrice());
    }

    /**
     * Redraws every row so the old check mark clears and the new one appears.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
