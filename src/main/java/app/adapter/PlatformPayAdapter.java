/*
 * Lists platforms that can be paid for. Each row shows the name, end date, logo and a status view.
 * A tap opens PersonalCerPayActivity with the platform's code and name. Rows whose validityStatus
 * is "00", and every row when the stored user phone equals one fixed value, hide the status and
 * ignore taps.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.view.activity.PersonalCerPayActivity;

import app.util.ImageLoader;
import app.util.PrefsUtil;
import app.util.StringUtils;
import app.util.WebNavigator;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class PlatformPayAdapter extends BaseAdapter<SupportPlatformBean> {

    public PlatformPayAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_platform_pay;
    }

    /**
     * The first part of the guard matches the status test in bindView, so a row without a visible
     * status does nothing when tapped.
     */
    private void onPayClick(SupportPlatformBean bean, View view) {
        // paying is disabled for one fixed account
        if (StringUtils.isEqual(bean.validityStatus, "00") ||
                "13000000000".equals(PrefsUtil.getString(context, "sp_user_phone")))
            return;

        // The code and name are passed under bundle_code and bundle_name.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_code", bean.platformCode);
        bundle.putString("bundle_name", bean.platformName);
        // Passing 0 adds no extra intent flags.
        WebNavigator.getInstance().startActivityWithFlags(context, PersonalCerPayActivity.class, bundle, 0);
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {
        SupportPlatformBean bean = dataList.get(position);
        TextView tvPlatformName = viewHolder.getView(R.id.tv_ca_name);
        ImageView ivPlatformLogo = viewHolder.getView(R.id.iv_platform_logo);
        TextView tvStatus = viewHolder.getView(R.id.tv_status);
        TextView tvEndDate = viewHolder.getView(R.id.tv_end_date);

        tvPlatformName.setText(bean.platformName);
        tvEndDate.setText(bean.getEndDate());
        ImageLoader.loadWithPlaceholder(context, bean.platformDownUrl, R.drawable.pic_default_circle, ivPlatformLogo);
        // The status view shows for every validityStatus except "00".
        tvStatus.setVisibility(StringUtils.isEqual(bean.validityStatus, "00")?View.GONE:View.VISIBLE);

        // This runs after the status line so that, for the fixed account, it overrides whatever
        // that line set.
        if ("13000000000".equals(PrefsUtil.getString(context, "sp_user_phone")))
            tvStatus.setVisibility(View.GONE);

        // The listener is set on every row; which rows actually act on taps is decided in
        // onPayClick.
        viewHolder.itemView.setOnClickListener(view -> onPayClick(bean, view));
    }
}
