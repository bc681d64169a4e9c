/*
 * Shows one invoice's details for the order id passed in the launching Intent. It also lets the
 * user open the invoice's OFD, PDF or XML file, copy the invoice number, or see a notice about the
 * monthly closing period. initData reads the order id, and initView sends it with the saved user
 * id to the InvoicePresenter. showInvoiceDetail, the InvoiceDetailView callback, fills the text
 * fields, stores the three file URLs and reveals a link row for each non-empty one. onClick
 * forwards those stored URLs to FilePreviewWebActivity, so opening a file works only after
 * showInvoiceDetail has run.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.InvoiceDetailView;
import app.contract.cert.SealAuthView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.presenter.InvoicePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.ViewInvoiceBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;

import app.util.PrefsUtil;
import app.util.StringUtils;

/**
 * 查看发票
 */
public class ViewInvoiceActivity extends BaseActivity<SealAuthView> implements InvoiceDetailView {
    /**
     * Order id read from the Intent extra "orderid" in initData and sent with the detail request
     * in initView.
     */
    private String orderId;
    @BindView(R.id.tv_orderNum)
    TextView tv_orderNum;
    @BindView(R.id.tv_orderTime)
    TextView tv_orderTime;
    @BindView(R.id.tv_invoiceType)
    TextView tv_invoiceType;
    @BindView(R.id.tv_invoiceTitle)
    TextView tv_invoiceTitle;
    @BindView(R.id.tv_invoiceNum)
    TextView tv_invoiceNum;
    @BindView(R.id.tv_invoiceTax)
    TextView tv_invoiceTax;
    @BindView(R.id.tv_createTime)
    TextView tv_createTime;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.ll_check_ofd)
    LinearLayout ll_check_ofd;
    @BindView(R.id.ll_check_pdf)
    LinearLayout ll_check_pdf;
    @BindView(R.id.ll_check_xml)
    LinearLayout ll_check_xml;
    @BindView(R.id.tr_tax)
    TableRow tr_tax;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    /**
     * File URLs copied from the last ViewInvoiceBean. They stay null until showInvoiceDetail runs,
     * which is why onClick checks them before opening a preview.
     */
    private String ofdUrl;
    private String xmlUrl;
    private String pdfUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_invoice;
    }

    @Override
    protected void initPresenter() {
        presenter = new InvoicePresenter(activity, this);
    }

    /**
     * Fills the closed-period dialog's message and makes its OK button close the dialog. layoutRes
     * is accepted only to match the child-view listener's parameters.
     */
    private static void bindClosedPeriodDialog(Dismissable dialog, View contentView, int layoutRes) {
        TextView tvMsg = contentView.findViewById(R.id.tv_closed_period_msg);
        tvMsg.setText("每月26号至月底为结账期，结账期内暂无法开票，请您下月再试");
        contentView.findViewById(R.id.tv_closed_period_ok).setOnClickListener(v -> dismissDialog(dialog, v));
    }

    /**
     * Builds a centred dialog whose width ratio is parsed from a string resource. That resource
     * must hold a float literal, or Float.parseFloat throws NumberFormatException.
     */
    private void showClosedPeriodDialog() {
        new CommonDialog.Builder(context)
                .setAnimStyle(R.style.DialogCenterAnim)
                .setLayoutId(R.layout.dialog_closed_period)
                .setChildViewListener((dialog, contentView, layoutRes) -> bindClosedPeriodDialog(dialog, contentView, layoutRes))
                .setGravity(Gravity.CENTER)
                .setCancelableOutside(true)
                .setCancelable(false)
                .setWidthRatio(Float.parseFloat(context.getResources().getString(R.string.common_dialog_ratio)))
                .show();
    }

    @Override
    public void showInvoiceDetail(ViewInvoiceBean invoiceBean) {
        ofdUrl = invoiceBean.ofdUrl;
        xmlUrl = invoiceBean.xmlUrl;
        pdfUrl = invoiceBean.pdfUrl;
        // A file link row is made visible here only when its URL is non-empty. Rows for empty URLs
        // keep whatever visibility the layout gives them.
        if (!TextUtils.isEmpty(ofdUrl))
            ll_check_ofd.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(xmlUrl))
            ll_check_xml.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(pdfUrl))
            ll_check_pdf.setVisibility(View.VISIBLE);
        tv_orderNum.setText(invoiceBean.transNumber);
        tv_orderTime.setText(invoiceBean.orderCreateTime);
        tv_invoiceType.setText(invoiceBean.getInvoiceTypeStr());
        tv_invoiceTitle.setText(invoiceBean.invoiceTitle);
        tv_invoiceNum.setText(invoiceBean.invoiceNumber);
        // The tax row is hidden when the bean has no tax number, so an invoice without one shows
        // no blank tax line.
        if (TextUtils.isEmpty(invoiceBean.taxNumber)) {
            tr_tax.setVisibility(View.GONE);
        } else {
            tv_invoiceTax.setText(invoiceBean.taxNumber);
        }
        tv_createTime.setText(invoiceBean.createTime);
        tv_money.setText(invoiceBean.invoiceAmount);
    }

    @Override
    public void initView() {
        super.initView();
        // Uses orderId as set by initData, so initData must have run before this for the request
        // to name the order.
        presenter.onSealAuth(PrefsUtil.getString(this, "sp_user_id"), orderId);
    }

    @Override
    protected void initData() {
        super.initData();
        orderId = getIntent().getExtras().getString("orderid");
    }

    @OnClick
    public void onClick(View v) {
        // A fresh Bundle per click carries "web_url" and an int "type" to FilePreviewWebActivity:
        // 1 for OFD, 0 for PDF, 2 for XML.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_check_ofd:
                // Shows a toast and returns without opening anything while the URL is still empty,
                // for example if the row is tapped before the detail has arrived.
                if (StringUtils.isEmpty(ofdUrl)) {
                    showToastMessage("发票地址为空，不可查看！");
                    return;
                }
                bundle.putString("web_url", ofdUrl);
                bundle.putInt("type", 1);
                openActivityWithBundle(FilePreviewWebActivity.class, bundle);
                break;
            case R.id.ll_check_pdf:
                if (StringUtils.isEmpty(pdfUrl)) {
                    showToastMessage("发票地址为空，不可查看！");
                    return;
                }
                bundle.putString("web_url", pdfUrl);
                bundle.putInt("type", 0);
                openActivityWithBundle(FilePreviewWebActivity.class, bundle);
                break;
            case R.id.ll_check_xml:
                if (StringUtils.isEmpty(xmlUrl)) {
                    showToastMessage("发票地址为空，不可查看！");
                    return;
                }
                bundle.putString("web_url", xmlUrl);
                bundle.putInt("type", 2);
                openActivityWithBundle(FilePreviewWebActivity.class, bundle);
                break;
            // Copies the trimmed text shown in the invoice number field, not the bean value, with
            // the app package name as the clip label.
            case R.id.tv_copy:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(Utils.getApp().getPackageName(), tv_invoiceNum.getText().toString().trim());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                showToastMessage("复制成功");
                break;
            // The apply-invoice button always shows the closed-period notice; no date is checked
            // here.
            case R.id.tv_apply_invoice:
                showClosedPeriodDialog();
                break;
        }
    }

    /**
     * The clicked view is ignored; only the dialog is dismissed.
     */
    private static void dismissDialog(Dismissable dialog, View v) {
        dialog.dismiss();
    }
}
