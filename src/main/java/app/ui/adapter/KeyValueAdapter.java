/*
 * Binds KeyValueItem rows, showing the key as the title and the value beside it, and mirrors the
 * item's selected flag onto the row view so selection-dependent styling follows the data.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import v4.BaseAdapter;
import v4.ItemViewHolder;

import bean.KeyValueItem;

import com.garsator.expertsign.R;

public class KeyValueAdapter extends BaseAdapter<KeyValueItem> {

    public KeyValueAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v_full_layout_keyvalue_item;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        KeyValueItem attachValue = dataList.get(position);
        TextView textView = holder.getView(R.id.tv_title);
        TextView textView2 = holder.getView(R.id.mVFullKeyValueValueTt);
        textView.setText(attachValue.getKey());
        textView2.setText(attachValue.getValue());
        // Set on every bind, so a recycled row never keeps the selected state of a previous item.
        holder.itemView.setSelected(attachValue.isSelected());
    }
}
