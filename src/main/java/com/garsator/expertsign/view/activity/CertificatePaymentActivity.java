/*
 * Shows the platform named by a scanned code while the user pays for a certificate, reusing
 * BaseBuyCaActivity's purchase flow. initData takes the platform code from the QRCodeBean extra
 * before the base setup runs. initView requests the platform and submits the certificate request.
 * Event code 2101 either shows the platform name or blocks the screen with an error dialog. On
 * payment success, the same extras bundle, plus the chosen organisation type, goes to
 * ChoseCertificateActivity.
 */
package com.garsator.expertsign.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.presenter.SupportPlatformPresenter;

import butterknife.BindView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.base.activity.BaseBuyCaActivity;
import com.garsator.expertsign.view.dialog.HintDialog;

public class CertificatePaymentActivity extends BaseBuyCaActivity<SupportPlatformPresenter> {

    @BindView(R.id.tv_platformName)
    TextView tv_platformName;
    private Bundle bundle;

    @Override
    protected void initPresenter() {
        presenter = new SupportPlatformPresenter(activity, this);
    }

    @Override
    public void initView() {
        super.initView();
        presenter.getPlatformByCode(platformCode);
        submitCertRequest(platformCode);
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        super.onEvent(eventCode, data);
        // For code 2101 the data is a SupportPlatformBean. Its name is shown in bold and kept in
        // extraInfo for the base flow.
        if (eventCode == 2101) {
            SupportPlatformBean platformBean = (SupportPlatformBean) data;
            tv_platformName.setVisibility(View.VISIBLE);
            tv_platformName.setText(Html.fromHtml("正在使用<b><font>" + platformBean.platformName + "</font></b>，您尚未缴费"));
            extraInfo = platformBean.platformName;
        }
    }

    @Override
    public void onStatus(int eventCode, String message) {
        super.onStatus(eventCode, message);
        // Code 2101 arriving here is the failure case of the platform lookup.
        if (eventCode == 2101) {
            showPlatformErrorDialog("平台获取失败，请联系客服后重试！");
        }
    }

    @Override
    protected void initData() {
        bundle = getIntent().getExtras();
        // platformCode must be set before super.initData() and initView use it.
        QRCodeBean currentCodeData = (QRCodeBean) bundle.getSerializable("bundle_object");
        platformCode = currentCodeData.getPlatformCode();
        super.initData();
    }

    private void showPlatformErrorDialog(String message) {
        // The dialog cannot be cancelled. Its sure button runs the default handling, then starts
        // HomeActivity.
        HintDialog errorDialog = new HintDialog(CertificatePaymentActivity.this) {
            @Override
            public void onSureClick() {
                super.onSureClick();
                CertificatePaymentActivity.this.startActivity(new Intent(CertificatePaymentActivity.this.context, HomeActivity.class));
            }
        };
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setCancelable(false);
        errorDialog.hideDividerAndCancel();
        errorDialog.setTitle(message);
        errorDialog.show();

    }

    @Override
    public void onPaySuccess() {
        // Writes into the bundle taken from the intent, so the next screen gets the original QR
        // object plus caOrgType.
        bundle.putString("caOrgType", certAdapter.getSelectedOrgType());
        startTargetActivity(ChoseCertificateActivity.class, true, bundle);
    }
}
