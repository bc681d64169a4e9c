/*
 * Binds signature image rows: the image from signUrl with ic_default_sign passed to ImageLoader,
 * the sign type text, the user's real name and a check mark for isSelected.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import v4.BaseAdapter;
import v4.ItemViewHolder;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.SignImageBean;

import app.util.ImageLoader;
import app.util.PrefsUtil;

public class SignImageAdapter extends BaseAdapter<SignImageBean> {

    public SignImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v_full_layout_sign_item;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        SignImageBean data = dataList.get(position);
        ImageLoader.load(context,data.signUrl,R.drawable.ic_default_sign,(ImageView) holder.getView(R.id.mVFullSignItemAvatarIv));

        TextView userNameTt = holder.getView(R.id.mVFullSignItemUserNameTt);
        ImageView selectIv = holder.getView(R.id.iv_is_selected);
        TextView signType = holder.getView(R.id.mVFullSignItemTypeTt);
        signType.setText(data.signTypeValue);
        // The name comes from preferences under "sp_user_real_name", not from the bean, so every
        // row shows the same name.
        userNameTt.setText(PrefsUtil.getString(context,"sp_user_real_name"));
        // Set on every bind so recycled rows show the current bean's selection.
        selectIv.setImageResource(data.isSelected?R.drawable.ic_check_on:R.drawable.ic_check_off);

    }
}
