/*
 * Lists saved invoice titles for choosing one when an invoice is issued. Tapping a row reports the
 * chosen entry to the registered InvoiceSelectListener. Tapping the edit icon opens
 * AddInvoiceActivity with that entry and an edit page type.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.view.activity.AddInvoiceActivity;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class OpenInvoiceAdapter extends BaseAdapter<OpenInvoiceListBean> {

    /**
     * Called on row taps; it must be set through setListener before any row is tapped, as it is
     * used without a null check.
     */
    private InvoiceSelectListener listener;

    public OpenInvoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_inovice_selection;
    }

    private void onItemClick(OpenInvoiceListBean bean, View view) {
        listener.onInvoiceSelected(bean);
    }

    /**
     * The whole bean goes in under bundle_object through putSerializable, so OpenInvoiceListBean
     * has to be Serializable. The page type goes under bundle_page_type.
     */
    private void onEditInvoice(OpenInvoiceListBean bean, View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_object", bean);
        bundle.putString("bundle_page_type", "PageEdit");
        context.startActivity(new Intent(context, AddInvoiceActivity.class).putExtras(bundle));
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {

        OpenInvoiceListBean bean = dataList.get(position);

        TextView tvTitle = viewHolder.getView(R.id.tv_title);
        TextView tvType = viewHolder.getView(R.id.tv_type);
        ImageView ivEdit = viewHolder.getView(R.id.iv_edit);

        tvTitle.setText(bean.invoiceTitle);
        // invoiceType "00" is shown as enterprise unit; any other value is shown as personal or
        // non-enterprise. invoiceType must be non-null, because equals is called on it.
        tvType.setText(bean.invoiceType.equals("00") ? "发票类型: 企业单位" : "发票类型: 个人/非企业单位");

        // The edit icon and the whole row have separate click listeners, so tapping the icon opens
        // the editor instead of selecting the entry.
        ivEdit.setOnClickListener(view -> onEditInvoice(bean, view));
        viewHolder.itemView.setOnClickListener(view -> onItemClick(bean, view));
    }

    public interface InvoiceSelectListener {
        void onInvoiceSelected(OpenInvoiceListBean bean);
    }

    public void setListener(InvoiceSelectListener listener) {
        this.listener = listener;
    }
}
