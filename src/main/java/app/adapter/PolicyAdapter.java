/*
 * Lists policy items with title, release time and creator. A tap opens PolicyActivity, with the
 * item's content and title passed as intent extras.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PolicyBean;
import com.garsator.expertsign.view.activity.PolicyActivity;

import app.util.DateUtil;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class PolicyAdapter extends BaseAdapter<PolicyBean> {
    public PolicyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_policy;
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {
        // A null item is skipped entirely, with no text and no click listener set.
        PolicyBean bean = dataList.get(position);

        if (bean != null) {
            TextView tvTitle = viewHolder.getView(R.id.title);
            TextView tvTime = viewHolder.getView(R.id.time);
            TextView tvMan = viewHolder.getView(R.id.man);

            tvTitle.setText(bean.title);
            // The release date is shown only after DateUtil.normalizeDateTime has reformatted it.
            tvTime.setText(DateUtil.normalizeDateTime(bean.relDate));
            tvMan.setText(bean.createUser);

            // The listener captures this row's bean. It is set on every bind, so recycled rows
            // open the right policy.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PolicyActivity.class);
                    intent.putExtra("content",bean.content);
                    intent.putExtra("title",bean.title);
                    context.startActivity(intent);
                }
            });
        }
    }
}
