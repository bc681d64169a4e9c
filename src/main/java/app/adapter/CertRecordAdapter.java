/*
 * Binds certificate records to rows showing the platform logo, platform name, creation time and
 * operation text. It is the same binding as the algorithm list, minus the algorithm icon and the
 * CA fields.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CertRecordBean;

import app.util.ImageLoader;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class CertRecordAdapter extends BaseAdapter<CertRecordBean>{
    public CertRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recycle_service_certificate;
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {
        // A null record skips all binding, so the row's views keep their earlier content.
        CertRecordBean bean = dataList.get(position);

        if (bean != null) {
            ImageView ivPlatformLogo = viewHolder.getView(R.id.platform_logo);
            TextView tvPlatformName = viewHolder.getView(R.id.platform_name);
            TextView tvCreateTime = viewHolder.getView(R.id.tv_create_time);
            TextView tvOperration = viewHolder.getView(R.id.tv_operation);

            // The rounded logo falls back to the app icon while loading or on failure.
            ImageLoader.loadRounded(context, bean.platformDownUrl, R.drawable.app_icon, ivPlatformLogo);
            tvPlatformName.setText(bean.platformName);
            tvCreateTime.setText(bean.createTime);
            tvOperration.setText(bean.operation);
        }
    }
}
