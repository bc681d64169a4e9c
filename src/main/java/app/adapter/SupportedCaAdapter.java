/*
 * Lists supported CA organisations with a rounded logo, a name and a count of supported platforms.
 * A tap opens SupportPlatformActivity with the chosen CA.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.widget.RoundAngleImageView;
import com.garsator.expertsign.view.activity.SupportPlatformActivity;

import app.util.ImageLoader;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class SupportedCaAdapter extends BaseAdapter<CaBean> {

    public SupportedCaAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_supported_calist;
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {
        CaBean bean = dataList.get(position);
        TextView tvCaName = viewHolder.getView(R.id.tv_ca_name);
        TextView tvSupportPlatformNum = viewHolder.getView(R.id.tv_support_platform_num);
        // The logo view is a RoundAngleImageView, and the placeholder is the default logo.
        RoundAngleImageView ivPlatformLogo = viewHolder.getView(R.id.iv_platform_logo);

        ImageLoader.loadRounded(context, bean.caLogoDownUrl, R.drawable.ic_logo_default, ivPlatformLogo);
        tvCaName.setText(bean.caOrgName);
        // Html.fromHtml renders "supports N platforms" with the number in orange and the rest in
        // dark grey. For example, a supportPlatformNum of 5 shows "支持5个平台", with only the 5
        // colored.
        tvSupportPlatformNum.setText( Html.fromHtml("<font color='#333333'>支持</font><font color='#FF6600'>"+bean.supportPlatformNum+"</font><font color='#333333'>个平台</font>"));

        // The bean is passed whole under bundle_object, together with bundle_type 1.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_object", bean);
                bundle.putInt("bundle_type",1);
                context.startActivity(
                        new Intent(context, SupportPlatformActivity.class).putExtras(bundle)
                );
            }
        });
    }
}
