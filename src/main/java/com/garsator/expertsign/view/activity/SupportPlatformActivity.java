/*
 * Lists the platforms linked to one CA organisation, described by a CaBean passed in the launching
 * intent. initData reads the bean and the bundle_type extra, then fills the header name, the logo
 * and, for type 0, a colored money icon. onPageLoad asks the presenter for either the available
 * platforms or the CA's supported platforms. onListLoaded pushes a successful result into the base
 * list.
 */
package com.garsator.expertsign.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.presenter.CaPlatformPresenter;

import butterknife.BindView;

import app.adapter.PaidPlatformAdapter;
import v4.BaseAdapter;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.base.activity.BaseListActivity;

import java.util.List;

import app.util.ImageLoader;
import app.util.StringUtils;

public class SupportPlatformActivity extends BaseListActivity<CaPlatformPresenter, SupportPlatformBean> {
    @BindView(R.id.tv_applyca)
    TextView mTvCaName;
    @BindView(R.id.img_paltform_header)
    ImageView mImgCa;

    private String caOrgType, algorithmType;
    /**
     * 0 selects the available-platforms query and shows the money icon; any other value selects
     * the supported-platforms query. getInt yields 0 when the extra is absent.
     */
    private int bundleType = 0;
    private PaidPlatformAdapter listAdapter;

    @Override
    public void onListLoaded(int flag, List paltforms) {
        super.onListLoaded(flag, paltforms);
        // Only flag 100 replaces the items; other flags go only to the base class.
        if (flag == 100) {
            items = paltforms;
            onDataLoaded(items);
        }
    }

    @Override
    public void initData() {

        // The extras are read before super.initData(), so caOrgType, algorithmType and bundleType
        // are set for any base step that reaches onPageLoad.
        CaBean info = (CaBean) getIntent().getExtras().getSerializable("bundle_object");
        bundleType = getIntent().getExtras().getInt("bundle_type");
        caOrgType = info.caOrgType;
        algorithmType = info.algorithmType;

        super.initData();

        setTitle("支持的平台");


        mTvCaName.setText(info.caOrgName);

        if (bundleType == 0) {
            mTvCaName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    StringUtils.isEqual(info.algorithmType, "00") ? R.drawable.money_red :
                            R.drawable.money_blue, 0);
        }

        ImageLoader.loadRounded(this, info.caLogoDownUrl, R.drawable.unplash_3, mImgCa);

    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Load-more is off, so one load supplies the whole list.
        recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        if (bundleType == 0) {
            presenter.loadAvailablePlatforms(caOrgType, algorithmType);
        } else {
            presenter.loadCaSupportPlatforms(caOrgType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ca_platform;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected BaseAdapter createAdapter() {
        listAdapter = new PaidPlatformAdapter(context);
        return listAdapter;
    }

    @Override
    protected void initPresenter() {
        presenter = new CaPlatformPresenter(activity, this);
    }
}
