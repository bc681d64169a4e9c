/*
 * Lists certificates for payment with a logo, a name and an algorithm label, and checks the row
 * whose position equals selectedPosition. Tapping a row's R.id.view area stores that position and
 * refreshes every row. The getters then read the chosen bean's org type and algorithm type.
 */
package com.garsator.expertsign.view.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;

import java.util.List;

import app.util.StringUtils;

public class AdapterPayCertificate1 extends BaseQuickAdapter<CaBean, BaseViewHolder> {


    /**
     * Starts at 0 as an int field, so the first row is checked until a tap or setSelectedPosition
     * changes it. The getters need it to be a valid index into the data.
     */
    public int selectedPosition;

    public AdapterPayCertificate1(List<CaBean> list) {
        super(R.layout.item_pay_chose_ca, list);
    }

    private void onItemClicked(BaseViewHolder holder, View v) {
        selectedPosition = holder.getAdapterPosition();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, CaBean item) {

        TextView tvName = holder.getView(R.id.item_applyCert_name);
        holder.setText(R.id.item_applyCert_name, item.caOrgName);
        final ImageView ivLogo = holder.getView(R.id.item_logo);
        final CheckedTextView itemCheckBox = holder.getView(R.id.item_checkBox);

        // The same image is used as the placeholder while the logo loads and as the fallback when
        // the load fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.ic_image_mine).error(R.mipmap.ic_image_mine);
        Glide.with(mContext)
                .applyDefaultRequestOptions(requestOptions)
                .load(item.caLogoDownUrl)
                .into(ivLogo);

        // An algorithmType of "00" puts the guomi label at the end of the name, and any other
        // value puts the sm2 label there.
        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, StringUtils.isEqual(item.algorithmType, "00") ? R.mipmap.ic_cert_label_guomi : R.mipmap.ic_cert_label_sm2,
                0);

        holder.getView(R.id.view).setOnClickListener(v -> onItemClicked(holder, v));

        // This is set on every bind so that a recycled row clears a stale check.
        itemCheckBox.setChecked(holder.getAdapterPosition() == selectedPosition);
    }

    public String getSelectedOrgType() {
        return mData.get(selectedPosition).caOrgType;
    }

    public String getSelectedAlgorithmType() {
        return mData.get(selectedPosition).algorithmType;
    }

}
