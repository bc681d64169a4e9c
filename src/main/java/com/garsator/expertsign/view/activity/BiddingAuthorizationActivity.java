/*
 * Lists the user's certificates and reads the certificates held by the local CFCA SCAP SDK.
 * initData registers on EventBus, gets the SDK instance, sets up the title bar and list, and loads
 * the local serial numbers. initView asks CaListPresenter for the list using the stored user id
 * and card type "01". onDataLoaded and showErrorState then switch between the list and
 * ErrorLayout. Tapping an item opens CertDetailActivity with that CaBean. Taps on the error layout
 * and incoming payment events both reload through initView. The EventBus registration is removed
 * in onDestroy.
 */
package com.garsator.expertsign.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.CaListPresenter;

import app.util.NetworkUtils;
import app.util.PrefsUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.event.BaseEvent;
import com.garsator.expertsign.app.widget.ErrorLayout;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.adapter.AdapterBiddingAuthorization;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 我的证书
 */
public class BiddingAuthorizationActivity extends BaseActivity<CaListPresenter> {

    /**
     * Null until initData gets the SDK instance. loadCertificates dereferences it, so it must run
     * after that assignment.
     */
    protected SCAP cfcaSdk = null;
    protected List<CFCACertificate> certificates;
    /**
     * Rebuilt from scratch on each loadCertificates call.
     */
    protected ArrayList<String> serialNumbers = new ArrayList<>();
    /**
     * Sent under the "ORG" extra when opening MoreCertificatesActivity.
     */
    private String orgName = "";
    /**
     * Comma-joined serial numbers with a trailing comma: two certificates "A1" and "B2" give
     * "A1,B2,". It is an empty string when the SDK returns none.
     */
    private String certSerialNumbers;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.mLineSeeMore)
    LinearLayout mLineSeeMore;
    @BindView(R.id.errorLayout)
    ErrorLayout errorLayout;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<CaBean> caList = new ArrayList<>();
    private AdapterBiddingAuthorization adapter;

    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.mLineSeeMore:
                Bundle bundle = new Bundle();
                bundle.putString("ORG", orgName);
                openActivityWithBundle(MoreCertificatesActivity.class, bundle);
                break;
            case R.id.tvPay:
                openActivity(PersonalCerPayActivity.class);
                break;
            default:
                break;
        }
    }

    private void initRecycler() {
        adapter = new AdapterBiddingAuthorization(caList);
        // The lambda's parameters shadow the adapter field. It passes the clicked position to
        // onItemClick.
        adapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off, so the list does not run its own nested scroll inside
        // the scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(adapter);
    }

    private void loadCertificates() {
        // Clearing first keeps repeated calls from adding the same serial numbers again.
        serialNumbers.clear();
        StringBuilder mResultString = new StringBuilder();
        certificates = cfcaSdk.getCertificates();
        for (CFCACertificate certificate : certificates) {
            serialNumbers.add(certificate.getSerialNumber());
            mResultString.append(certificate.getSerialNumber());
            mResultString.append(",");
        }
        certSerialNumbers = mResultString.toString();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        Bundle bundle = new Bundle();
        // Position i indexes caList directly, which lines up with the adapter's rows because both
        // use the same list.
        bundle.putSerializable("bundle_object", caList.get(i));
        openActivityWithBundle(CertDetailActivity.class, bundle);
    }

    @Override
    public void onDataLoaded(int retCode, List list) {
        super.onDataLoaded(retCode, list);
        // list is raw-typed and is added as is. An empty result sets ErrorLayout type 7 and hides
        // the recycler; otherwise the recycler is shown and the type is set to 4.
        caList.clear();
        caList.addAll(list);
        adapter.notifyDataSetChanged();
        if (caList.size() == 0) {
            errorLayout.setErrorType(7);
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            errorLayout.setErrorType(4);
        }
    }

    @Override
    protected void initListener() {
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 is set before reloading, and the next onDataLoaded or showErrorState
                // replaces it.
                errorLayout.setErrorType(2);
                initView();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The guard prevents a duplicate registration, which EventBus rejects with an exception,
        // if initData runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        cfcaSdk = SCAP.getInstance(this);
        titleBar.getTitleView().setText("个人证书");
        titleBar.getRightText().setText("可用平台");
        titleBar.getRightText().setVisibility(View.VISIBLE);
        initRecycler();
        loadCertificates();
        String phone = PrefsUtil.getString(context, "sp_user_phone");
        // For this one stored phone number the pay entry is hidden, and the rest of the screen is
        // unchanged.
        if ("13800000000".equals(phone)) {
            findViewById(R.id.tvPay).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initData, so events stop reaching the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showErrorState() {
        // Both branches hide the list. With a network connection the type is 7, the same as an
        // empty result; without one it is 8.
        if (NetworkUtils.isNetworkConnected(context)) {
            errorLayout.setErrorType(7);
            recycler.setVisibility(View.GONE);
        } else {
            errorLayout.setErrorType(8);
            recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        // The right-hand "可用平台" text opens RenewalListActivity.
        openActivity(RenewalListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_bidding_authorization;
    }

    @Override
    public void initView() {
        String userId = PrefsUtil.getString(this, "sp_user_id");
        // The card type is fixed to "01" for this screen; only the user id comes from preferences.
        String cardType = "01";
        presenter.loadCaList(userId, cardType);
    }

    /**
     * Runs on the main thread. It reloads for any successful event, and for any PAY event whether
     * or not it succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySueeccd(BaseEvent event) {
        if (event.success || event.eventType == BaseEvent.EventEnum.PAY) {
            initView();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new CaListPresenter(activity, this);
    }

}
