/*
 * Binds supported platforms to rows with the name, a logo that has a circular placeholder, and a
 * flag view. The flag is shown only for platforms whose isPay value is "01".
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.SupportPlatformBean;

import app.util.ImageLoader;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class PaidPlatformAdapter extends BaseAdapter<SupportPlatformBean> {
    public PaidPlatformAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_paid_platform;
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {
        SupportPlatformBean bean = dataList.get(position);
        TextView tvPlatformName = viewHolder.getView(R.id.tv_ca_name);
        ImageView ivPlatformLogo = viewHolder.getView(R.id.iv_platform_logo);
        TextView tvFlag = viewHolder.getView(R.id.tv_flag);

        tvPlatformName.setText(bean.platformName);
        ImageLoader.loadWithPlaceholder(context, bean.platformDownUrl, R.drawable.pic_default_circle, ivPlatformLogo);
        // The isEmpty check comes first, so a null isPay gives GONE before equals could be called
        // on it. Only an exact "01" makes the flag visible.
        tvFlag.setVisibility(TextUtils.isEmpty(bean.isPay) ? View.GONE : (bean.isPay.equals("01") ? View.VISIBLE : View.GONE));
    }
}
