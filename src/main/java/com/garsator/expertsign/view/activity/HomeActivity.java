/*
 * Main screen with two fragments behind a row of tab views, plus a guide banner and an update
 * check. initData decides whether the guide shows, builds the TabItem list, inflates one
 * equal-width view per tab and selects the first. switchTab adds each fragment on first use and
 * later only shows or hides it, so both stay alive while hidden. currentTab is the only record of
 * the visible tab, and leaving takes two back presses within two seconds.
 */
package com.garsator.expertsign.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseNotTitleActivity;
import com.garsator.expertsign.view.fragment.HomeFragment;
import com.garsator.expertsign.view.fragment.MeFragment;

import app.contract.cert.EmptyView;

import java.util.ArrayList;
import java.util.List;

import app.presenter.CertPresenter;

import toast.ToastUtils2;

import app.util.PrefsUtil;
import app.util.UpdateChecker;

public class HomeActivity extends BaseNotTitleActivity<Object> implements EmptyView {

    @BindView(R.id.ll_tabs_container)
    LinearLayout llTabsContainer;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    private List<TabItem> tabs = new ArrayList<>();

    /**
     * Ties a fragment to its icon, label and inflated tab view; view is null until addTabViews
     * fills it, so switchTab must only run after that.
     */
    class TabItem {
        Fragment fragment;
        int iconRes;
        String title;
        View view;

        public TabItem(Fragment fragment, int iconRes, String title, View view) {
            this.fragment = fragment;
            this.iconRes = iconRes;
            this.title = title;
            this.view = view;
        }
    }

    private TabItem currentTab = null;
    private long lastBackPressTime = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initPresenter() {
        presenter = new CertPresenter(activity, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks for updates on every resume; only error codes 4000 and 4001 raise a toast, other
        // errors stay silent.
        new UpdateChecker(context, true).checkUpdateWithCallback(error -> {
            if (error.getCode() == 4000) {
                Toast.makeText(context, "下载更新失败,请重试", Toast.LENGTH_LONG).show();
            } else if (error.getCode() == 4001) {
                Toast.makeText(context, "安装新版需要授予文件读写权限，请同意", Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.relativeLayout)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout:
                // Saving aut_guide as true keeps the banner hidden on later launches.
                openPage(StatusAuthenticationActivity.class);
                PrefsUtil.putBoolean(context, "aut_guide", true);
                relativeLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        boolean isGuideWatch = PrefsUtil.getBoolean(this, "aut_guide", false);
        // Shown only if the banner was never tapped and the saved real name or id number is empty;
        // for example aut_guide false, name set, id number empty gives VISIBLE.
        relativeLayout.setVisibility(isGuideWatch ? View.GONE :
                (TextUtils.isEmpty(PrefsUtil.getString(context, "sp_user_real_name"))
                        || TextUtils.isEmpty(PrefsUtil.getString(context, "sp_user_idnumber")) ? View.VISIBLE : View.GONE));
        initTabs();
        addTabViews();
        switchTab(tabs.get(0));
    }

    private void initTabs() {
        tabs.add(new TabItem(new HomeFragment(), R.drawable.ic_menu_home, "首页", null));
        tabs.add(new TabItem(new MeFragment(), R.drawable.ic_menu_me, "我的", null));
    }

    private void addTabViews() {
        for (final TabItem tab : tabs) {
            View tabView = View.inflate(context, R.layout.layout_tab_item, null);
            ((ImageView) tabView.findViewById(R.id.imageview)).setImageResource(tab.iconRes);
            ((TextView) tabView.findViewById(R.id.textview)).setText(tab.title);
            tab.view = tabView;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(tab);
                }
            });

            // Zero width with weight 1 splits the row evenly, so each of the two tabs takes half.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            llTabsContainer.addView(tabView, params);
        }
    }

    private void switchTab(final TabItem tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Choosing the tab already shown does nothing.
        if (tab == currentTab) {
            return;
        }
        // A fragment is added the first time its tab is chosen and only shown after that, so its
        // state survives switching.
        if (!tab.fragment.isAdded()) {
            transaction.add(R.id.frameLayout, tab.fragment);
        } else {
            transaction.show(tab.fragment);
        }

        tab.view.setSelected(true);

        if (currentTab != null) {
            transaction.hide(currentTab.fragment);
            currentTab.view.setSelected(false);
        }

        // Commits synchronously and tolerates saved state, so currentTab changes only once the
        // fragments have really switched.
        transaction.commitNowAllowingStateLoss();
        currentTab = tab;
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last only shows a hint and records the time; one
        // within 2000 ms runs the normal back behaviour. Since lastBackPressTime starts at 0, the
        // first press always gives the hint.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            ToastUtils2.show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        }
    }
}
