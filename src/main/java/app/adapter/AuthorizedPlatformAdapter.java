/*
 * Binds each authorized platform to a row that shows the platform name and a rounded logo loaded
 * from the platform's download URL, with the app icon as the placeholder.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.bean.AuthorizedPlatformBean;

import app.util.ImageLoader;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class AuthorizedPlatformAdapter extends BaseAdapter<AuthorizedPlatformBean> {
    public AuthorizedPlatformAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_authorized_platform;
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {
        // Rows come from the base adapter's dataList by position.
        AuthorizedPlatformBean bean = dataList.get(position);
        ImageView ivPlatformLogo = viewHolder.getView(R.id.platform_logo);
        TextView tvPlatformName = viewHolder.getView(R.id.tv_platform_name);

        // Only non-null entries are bound; for a null entry the row keeps whatever its views
        // already hold.
        if (bean != null) {
            tvPlatformName.setText(bean.platformName);
            // The image load uses the application instance as its context, not the adapter's own
            // context.
            ImageLoader.loadRounded(App.getInstance(), bean.platformDownUrl, R.drawable.app_icon, ivPlatformLogo);
        }
    }
}
