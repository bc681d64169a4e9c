/*
 * Binds seal usage records to rows. Each row shows the platform name, the user name with a divider
 * above it only when a name exists, a usage time with a label prefix, and the user's head
 * portrait.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.SealRecordBean;

import app.util.ImageLoader;

import v4.BaseAdapter;
import v4.ItemViewHolder;

/**
 * There is no constructor here, so the base adapter's no-argument constructor is used.
 */
public class SealRecordAdapter extends BaseAdapter<SealRecordBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_seal_record;
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {
        SealRecordBean bean=dataList.get(position);
        if(bean != null){
            TextView tvPlatformName= viewHolder.getView(R.id.platform_name);
            TextView tvUserName = viewHolder.getView(R.id.tv_user_name);
            View lineTop = viewHolder.getView(R.id.tv_user_name_line_top);
            //////================= 如果用戶姓名为空，则隐藏该布局
            tvUserName.setVisibility((null != bean.userName && !bean.userName.isEmpty() ? View.VISIBLE : View.GONE));
            // The divider follows the same rule as the name, so no stray line is left when the
            // name is missing.
            lineTop.setVisibility((null != bean.userName && !bean.userName.isEmpty() ? View.VISIBLE : View.GONE));
            ////================= 如果用戶姓名为空，则隐藏该布局 end
            TextView tvUseTime = viewHolder.getView(R.id.tv_use_time);
            ImageView ivPlatformLogo=viewHolder.getView(R.id.iv_user_logo);

            tvPlatformName.setText(bean.platformName);
            tvUserName.setText(bean.userName);
            // The time is prefixed with the "usage time:" label.
            tvUseTime.setText("使用时间："+bean.createTime);
            // The head portrait loads into the logo view, with the app icon as the placeholder.
            ImageLoader.loadWithPlaceholder(context,bean.headPortraitUrl, R.drawable.app_icon,ivPlatformLogo);
        }
    }
}
