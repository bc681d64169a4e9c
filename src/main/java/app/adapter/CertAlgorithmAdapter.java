/*
 * Binds certificate records to rows. Each row shows the platform logo and name, the creation time,
 * the operation text and the CA organisation name. An icon is chosen from the record's algorithm
 * type, and a CA logo area is shown only when a CA name exists.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CertRecordBean;

import app.util.ImageLoader;
import app.util.StringUtils;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class CertAlgorithmAdapter extends BaseAdapter<CertRecordBean>{
    public CertAlgorithmAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recycle_certificate_calist;
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {
        // The views are looked up only after the null check, so a null record leaves the row
        // untouched.
        CertRecordBean bean = dataList.get(position);

        if (bean != null) {
            ImageView ivPlatformLogo = viewHolder.getView(R.id.platform_logo);
            TextView tvPlatformName = viewHolder.getView(R.id.platform_name);
            ImageView ivAlgorithm = viewHolder.getView(R.id.iv_algorithm_type);
            TextView tvCreateTime = viewHolder.getView(R.id.tv_create_time);
            TextView tvOpreation = viewHolder.getView(R.id.tv_operation);

            // The platform logo is loaded rounded, with the app icon shown until it arrives or if
            // loading fails.
            ImageLoader.loadRounded(context, bean.platformDownUrl, R.drawable.app_icon, ivPlatformLogo);
            tvPlatformName.setText(bean.platformName);
            tvCreateTime.setText(bean.createTime);
            tvOpreation.setText(bean.operation);

            ((TextView) viewHolder.getView(R.id.tv_ca_org_name)).setText(bean.caOrgName);
            // The CA logo area is hidden when caOrgName is null or empty, since TextUtils.isEmpty
            // treats both alike. It uses INVISIBLE rather than GONE, so it still keeps its space
            // in the layout.
            viewHolder.getView(R.id.iv_ca_logo_support_layout).setVisibility(TextUtils.isEmpty(bean.caOrgName) ? View.INVISIBLE : View.VISIBLE);

            // An algorithm type of exactly "00" selects ic_gm; any other value selects ic_sha.
            ivAlgorithm.setImageResource(StringUtils.isEqual(bean.algorithmType, "00") ? R.drawable.ic_gm : R.drawable.ic_sha);
        }
    }
}
