/*
 * Rows are built in code rather than inflated, and the two halves of the adapter share one
 * contract. onCreateViewHolder makes a vertical LinearLayout holding five TextViews. bindView then
 * casts the row back and fills those children by index from the record at that position in
 * dataList, so the two methods must agree on the count and the order of the children.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsator.expertsign.app.bean.ActivationRecodeBean;

import common.Utils;
import v4.BaseAdapter;
import v4.ItemViewHolder;

/**
 * Rows of the activation-record list: platform, CA, code, time of use and validity of each record.
 * The row is built in code (no layout of its own).
 */
public class ActivationRecordAdapter extends BaseAdapter<ActivationRecodeBean> {

    public ActivationRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The row view comes from onCreateViewHolder, so no layout id is given.
        return 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // Sides get 15 dp and top and bottom get half of that pixel value by integer division,
        // e.g. 30 px gives 30 at the sides and 15 above and below.
        int pad = Utils.dpToPx(parent.getContext(), 15);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Five children, in the order bindView reads them: platform, CA, code, activation time and
        // valid-until date. Changing the count or order here means changing bindView too.
        for (int i = 0; i < 5; i++) {
            row.addView(new TextView(parent.getContext()));
        }
        return new ItemViewHolder(row);
    }

    @Override
    public void bindView(ItemViewHolder holder, int position) {
        ActivationRecodeBean item = dataList.get(position);
        // Children are read by index, so this cast and the getChildAt calls depend on the five
        // TextViews made in onCreateViewHolder. The effective date is appended as it is, without
        // the orDefault used for the other fields.
        ViewGroup row = (ViewGroup) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(Utils.orDefault(item.getPlatformName(), ""));
        ((TextView) row.getChildAt(1)).setText(Utils.orDefault(item.getCaOrgName(), ""));
        ((TextView) row.getChildAt(2)).setText("激活码：" + Utils.orDefault(item.getCardNo(), ""));
        ((TextView) row.getChildAt(3)).setText("激活时间：" + Utils.orDefault(item.getUseTime(), ""));
        ((TextView) row.getChildAt(4)).setText("有效期至：" + item.getEffectiveDate());
    }
}
