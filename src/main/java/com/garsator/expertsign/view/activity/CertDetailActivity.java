/*
 * Shows the details of a certificate from a CaBean passed in the intent extras under
 * "bundle_object", and opens related screens for it. initView fills in the name, logo, effective
 * date and an icon chosen by algorithm type. onViewClicked passes the same bean to the
 * supported-platform or record screen.
 */
package com.garsator.expertsign.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.contract.cert.EmptyView;
import app.presenter.CertPresenter;
import app.util.ImageLoader;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.widget.MediumBoldTextView;
import com.garsator.expertsign.app.widget.RoundAngleImageView;
import com.garsator.expertsign.base.activity.BaseActivity;

/**
 * 证书详情
 */
public class CertDetailActivity extends BaseActivity<Object> implements
        EmptyView {

    @BindView(R.id.tv_ca_org_name)
    MediumBoldTextView tvCaOrgName;
    @BindView(R.id.tv_ca_org_date)
    MediumBoldTextView tvCaOrgDate;
    @BindView(R.id.iv_ca_logo)
    RoundAngleImageView ivCaLogo;

    private CaBean caBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_detail;
    }


    @Override
    protected void initPresenter() {
        presenter = new CertPresenter(activity, this);
    }


    @Override
    public void initView() {
        super.initView();
        // The intent must carry extras with a CaBean under "bundle_object"; every line below reads
        // from it.
        caBean = (CaBean) getIntent().getExtras().getSerializable("bundle_object");
        tvCaOrgName.setText(caBean.caOrgName);
        ImageLoader.loadWithPlaceholder(context, caBean.caLogoDownUrl, R.mipmap.ic_logo, ivCaLogo);
        // When the effective date is empty, the date row is hidden instead of shown blank.
        if (!TextUtils.isEmpty(caBean.caEffectiveDate)) {
            tvCaOrgDate.setText(caBean.getCaEffectiveDate());
        } else {
            tvCaOrgDate.setVisibility(View.GONE);
        }

        // The end drawable is ic_hexin when algorithmType is "00" (ignoring case) and ic_guomi for
        // any other value.
        tvCaOrgName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, StringUtils.isEqualIgnoreCase(caBean.algorithmType, "00") ? R.mipmap.ic_hexin : R.mipmap.ic_guomi,0);

    }


    /**
     * The logo id is listed, but no case matches it, so a logo click builds the bundle and does
     * nothing else.
     */
    @OnClick({R.id.iv_ca_logo, R.id.ll_cert_record, R.id.ll_supported_platform})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_object", caBean);
        switch (view.getId()) {
            case R.id.ll_supported_platform:
                // The platform screen receives bundle_type 0 along with the certificate.
                bundle.putInt("bundle_type",0);
                openActivityWithBundle(SupportPlatformActivity.class, bundle);
                break;
            case R.id.ll_cert_record:
                openActivityWithBundle(CertRecordActivity.class, bundle);
                break;
        }
    }
}
