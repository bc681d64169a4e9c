/*
 * Binds certificate beans to rows showing the authority name and logo, a coloured count of
 * supported platforms, the effective date, and a label icon for the algorithm type.
 */
package com.garsator.expertsign.view.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;

import java.util.List;

import app.util.ImageLoader;
import app.util.StringUtils;

/***
 * 通过证书获取投标授权书的adapter
 */

public class AdapterBiddingAuthorization extends BaseQuickAdapter<CaBean, BaseViewHolder> {
    public AdapterBiddingAuthorization(List<CaBean> list) {
        super(R.layout.item_chose_ca, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CaBean item) {
        TextView check = holder.getView(R.id.item_name_check);
        TextView tv_organization_name = holder.getView(R.id.item_tv_organization_name);
        TextView tv_organization_time = holder.getView(R.id.item_tv_organization_time);
        ImageView item_iv = holder.getView(R.id.item_iv);
        holder.setText(R.id.item_tv_organization_name, item.caOrgName);
        ImageLoader.loadWithPlaceholder(mContext, item.caLogoDownUrl, R.mipmap.glide_radius, item_iv);
        // Html.fromHtml renders the count in orange between grey text, so a count of 3 reads
        // "支持3个平台" with only the 3 highlighted.
        check.setText(Html.fromHtml("<font color='#333333'>支持</font>" +
                "<font color='#FF6600'>" + item.supportPlatformNum + "</font>" +
                "<font color='#333333'>个平台</font>"));
        tv_organization_time.setText(item.getCaEffectiveDate());
        // The label goes in the end slot of the name, and the zeros leave the start, top and
        // bottom slots empty. An algorithmType of "00" picks the guomi label and any other value
        // picks the sm2 label.
        tv_organization_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, StringUtils.isEqual(item.algorithmType, "00") ? R.mipmap.ic_cert_label_guomi : R.mipmap.ic_cert_label_sm2, 0);

    }
}
