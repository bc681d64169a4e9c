/*
 * Binds voided signature images to rows. Each row shows the sign type, a void time with a label,
 * and the signature image loaded without a placeholder.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.SignImageBean;

import app.util.ImageLoader;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class SignImageAdapter extends BaseAdapter<SignImageBean>{
    public SignImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sign_image;
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {
        SignImageBean bean = dataList.get(position);
        ImageView ivImage = viewHolder.getView(R.id.sign_iv);
        TextView tvSignType = viewHolder.getView(R.id.sign_type_tv);
        TextView tvDropTime = viewHolder.getView(R.id.drop_time_tv);

        // The views are looked up before this check, but a null bean leaves them unchanged.
        if (null != bean) {
            tvSignType.setText(bean.signTypeValue);
            // The void time is inserted into the label with String.format; a null time would print
            // as "null".
            tvDropTime.setText(String.format("作废时间：%s",bean.sealDropTime));
            ImageLoader.loadPlain(context, bean.signUrl, ivImage);
        }

    }
}
