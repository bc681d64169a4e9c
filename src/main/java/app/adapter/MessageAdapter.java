/*
 * Shows user messages as rows with a title, creation time and optional body text. The title weight
 * reflects read state. A row tap is forwarded with the message and its position to a
 * MessageClickListener that the owner registers through setListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.UserAllMessageBean;

import app.util.StringUtils;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class MessageAdapter extends BaseAdapter<UserAllMessageBean> {

    /**
     * Set by setListener; there is one listener for all rows.
     */
    private MessageClickListener listener;

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_letter;
    }

    /**
     * Calls the listener directly, so setListener must have been called before any row can be
     * tapped.
     */
    private void onItemClick(UserAllMessageBean bean, int position, View view) {
        listener.onMessageClick(bean, position);
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {
        UserAllMessageBean bean = dataList.get(position);

        if (bean != null) {
            TextView tvTitle = viewHolder.getView(R.id.title);
            TextView tvTime = viewHolder.getView(R.id.tv_create_time);
            TextView tvContent = viewHolder.getView(R.id.text);

            tvTitle.setText(bean.msgTitle);
            tvTime.setText(bean.createTime);

            // A readType of "01" gets a normal title. Any other value, including null, gets a bold
            // title, because "01".equals(null) is false.
            if ("01".equals(bean.readType)){
                tvTitle.setTypeface(Typeface.DEFAULT);
            } else {
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // An empty body is removed with GONE so the row collapses. The non-empty branch resets
            // VISIBLE, because recycled rows may have been hidden earlier.
            if (StringUtils.isEmpty(bean.content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(bean.content);
            }

            // The position handed to the listener is the one captured when this row was bound.
            viewHolder.itemView.setOnClickListener(view -> onItemClick(bean, position, view));
        }
    }

    public interface MessageClickListener {
        void onMessageClick(UserAllMessageBean data, int position);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setListener(MessageClickListener listener) {
        this.listener = listener;
    }
}
