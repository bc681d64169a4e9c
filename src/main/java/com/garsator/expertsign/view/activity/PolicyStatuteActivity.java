/*
 * Shows legal and policy documents in tabs, one PolicyStatuteFragment per type code, through a
 * TabPagerAdapter on the view pager linked to the tab layout. The search view opens
 * PolicySearchResultActivity. Switching tabs hides the soft keyboard.
 */
package com.garsator.expertsign.view.activity;

import app.adapter.TabPagerAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.tablayout.TabLayout;
import com.garsator.expertsign.base.activity.BaseActivity;

import app.contract.cert.EmptyView;

import fragment.PolicyStatuteFragment;

import java.util.ArrayList;
import java.util.List;

import app.presenter.CertPresenter;

/**
 * 功能：//法规政策
 */
public class PolicyStatuteActivity extends BaseActivity implements EmptyView {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    @BindView(R.id.search)
    TextView mSearch;
    /**
     * titles and types are matched by index: "全部" pairs with the empty type. Adding a tab means
     * adding to both arrays.
     */
    private String[] titles = {"全部", "行政法规", "部门法规", "地方法规规章", "规范性文件"};
    private String[] types = {"", "01", "02", "03", "04"};

    /**
     * Filled in initView in the same order as types, so page i shows types[i] under titles[i].
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_policy_statute;
    }


    @OnClick({R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:   //内容检索
                openActivity(PolicySearchResultActivity.class);
                break;
        }
    }


    @Override
    public void initView() {

        for (int i = 0; i < types.length; i++) {
            PolicyStatuteFragment policyTsFragment = PolicyStatuteFragment.newInstance(types[i]);
            fragments.add(policyTsFragment);
        }
        mTabLayout.setSelectedTabIndicatorWidth(100);   //宽度设置为 100
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPage.setAdapter(tabPagerAdapter);
        // Linked after setAdapter, so the pager already has its pages and titles when the tabs are
        // built.
        mTabLayout.setupWithViewPager(viewPage);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing tabs hides any open keyboard.
                hideKeyboard();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter=new CertPresenter(activity,this);
    }
}
