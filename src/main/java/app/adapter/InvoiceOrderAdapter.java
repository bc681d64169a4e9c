/*
 * Lists paid orders for invoicing. bindView fills each row from the order and the first entry of
 * its pack list, and sets the invoice button's label from invoiceStatus. The same status test in
 * onInvoiceClick decides whether a tap opens the form for a new invoice or the view of an existing
 * one. The two status checks must stay in step so the label matches the screen that opens.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.OrderCenterBean;
import com.garsator.expertsign.view.activity.OpenInvoiceActivity;
import com.garsator.expertsign.view.activity.ViewInvoiceActivity;

import java.util.List;

import app.util.ImageLoader;
import app.util.StringUtils;

import toast.ToastUtils2;

import v4.BaseAdapter;
import v4.ItemViewHolder;

public class InvoiceOrderAdapter extends BaseAdapter<OrderCenterBean.TSOrderListBean> {

    /**
     * This is overwritten on every bindView, so it only ever holds the pack list of the row bound
     * last; it is not per-row state.
     */
    private List<OrderCenterBean.TSOrderListBean.OrderPackListBean> orderPacks;

    public InvoiceOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invoice_list;
    }

    /**
     * Routes a tap on the invoice button. Status "00" or "02" leads to OpenInvoiceActivity with
     * org name, amount and order id. Any other status leads to ViewInvoiceActivity with just the
     * order id.
     */
    private void onInvoiceClick(OrderCenterBean.TSOrderListBean bean, View view) {

        if ("00".equals(bean.invoiceStatus) || "02".equals(bean.invoiceStatus)) {
            // An amount of zero shows a toast saying the order cannot be invoiced and to contact
            // support, and then returns without opening any screen.
            if (TextUtils.isEmpty(String.valueOf(bean.payMount)) || bean.payMount == 0 || bean.payMount == 0.0) {
                ToastUtils2.show("该订单无法开具发票，如有疑问，请联系客服。");
                return;
            }
            // The amount is passed as a string under orderid_money, formatted by String.valueOf.
            Bundle bundle=new Bundle();
            bundle.putString("orgName",bean.orgName);
            bundle.putString("orderid_money",String.valueOf(bean.payMount));
            bundle.putString("orderid",bean.orderId);
            context.startActivity(new Intent(context, OpenInvoiceActivity.class).putExtras(bundle));
        } else {
            // Viewing an existing invoice needs only the order id.
            Bundle bundle=new Bundle();
            bundle.putString("orderid",bean.orderId);
            context.startActivity(new Intent(context, ViewInvoiceActivity.class).putExtras(bundle));
        }
    }

    @Override
    public void bindView(ItemViewHolder viewHolder, int position) {

        OrderCenterBean.TSOrderListBean bean = dataList.get(position);
        TextView caOrgName = viewHolder.getView(R.id.tv_ca_org_name);
        TextView tvPlatformName = viewHolder.getView(R.id.tv_platform_name);
        ImageView ivPlatformLogo = viewHolder.getView(R.id.iv_platform_logo);
        TextView tvServiceType = viewHolder.getView(R.id.tv_service_type);
        TextView tvCreateTime = viewHolder.getView(R.id.tv_pay_time);
        TextView tvAmount = viewHolder.getView(R.id.tv_amount);
        TextView btnInvoice = viewHolder.getView(R.id.btn_invoice);

        // The label reads "issue invoice" for status "00" or "02" and "invoice issued" for
        // anything else. This is the same condition onInvoiceClick branches on.
        btnInvoice.setText(
                "00".equals(bean.invoiceStatus) || "02".equals(bean.invoiceStatus)
                        ?
                        "开具发票"
                        :
                        "已开发票");

        orderPacks = bean.orderPackList;
        // Rows are filled from a pack only when the order has at least one pack. Only the first
        // pack is used, even when there are more.
        if (null != orderPacks && orderPacks.size() != 0) {
            OrderCenterBean.TSOrderListBean.OrderPackListBean orderPack = orderPacks.get(0);
            // The amount is prefixed with the full-width yen sign; for example, a payAmount of 100
            // shows "￥100".
            tvServiceType.setText(orderPack.getPayServiceTypeTitle());
            tvCreateTime.setText(orderPack.createTime);
            tvAmount.setText("￥" + orderPack.payAmount);

            // For payServiceType "00", the platform slot shows the pack's CA logo and name and the
            // separate CA name view is hidden. For any other type, the slot shows the order's
            // platform, and the CA name moves to its own visible view.
            if (StringUtils.isEqual("00", bean.payServiceType)) {
                ImageLoader.loadWithPlaceholder(context, orderPack.caLogoDownUrl, R.drawable.ic_logo_default, ivPlatformLogo);
                tvPlatformName.setText(orderPack.caOrgName);
                caOrgName.setVisibility(View.GONE);
            } else {
                tvPlatformName.setText(bean.platformName);
                ImageLoader.loadWithPlaceholder(context, bean.platformDownUrl, R.drawable.ic_logo_default, ivPlatformLogo);
                caOrgName.setText(orderPack.caOrgName);
                caOrgName.setVisibility(View.VISIBLE);
            }
        } else {
            // With no packs, the text fields are cleared so a recycled row does not keep values
            // from an earlier order.
            tvServiceType.setText("");
            tvCreateTime.setText("");
            tvAmount.setText("");
            tvPlatformName.setText(bean.platformName);
            ImageLoader.loadWithPlaceholder(context, bean.platformDownUrl, R.drawable.ic_logo_default, ivPlatformLogo);
            caOrgName.setText("");
        }

        // The listener is set again on every bind so a recycled button always acts on the order
        // now in its row.
        btnInvoice.setOnClickListener(view -> onInvoiceClick(bean, view));
    }
}
