/*
 * Shared base for paged certificate record lists with keyword search and a right-hand filter
 * drawer. Subclasses supply the title, the filter handling and the actual query. Results arrive
 * through showData, where id 100 carries a page of records and id 101 the filter conditions
 * requested in initView. Search changes, search cancel and confirmed filters all go through
 * reloadList, which restarts paging; onPageLoad then calls the subclass's loadRecords. The drawer
 * is locked closed, so only the title bar's filter text opens it.
 */
package com.garsator.expertsign.view.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CertRecordBean;
import com.garsator.expertsign.app.bean.FilterConditionBean;
import com.garsator.expertsign.app.widget.RecordFilterView;
import com.garsator.expertsign.app.widget.SearchView;
import com.garsator.expertsign.base.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import app.presenter.CertRecordPresenter;

public abstract class CaRecordBaseActivity extends BaseListActivity<CertRecordPresenter, CertRecordBean> {

    @BindView(R.id.rfvFilter)
    RecordFilterView rfvFilter; //筛选详细信息view
    @BindView(R.id.svSearch)
    SearchView svSearch; //搜索view
    @BindView(R.id.recordDrawerLayout)
    DrawerLayout recordDrawerLayout; //侧滑菜单相关布局

    /**
     * Stays empty unless setFilterConditions fills it. The filter click binds whatever it holds at
     * that moment.
     */
    List<FilterConditionBean> filterConditions = new ArrayList<>(); //筛选条件
    String keyword; //输入框关键字
    String filterValue1; //筛选结果
    String filterValue2; //筛选结果
    String defaultKeyword; //无关键字时使用的查询条件

    abstract String getTitleText();

    protected abstract void loadRecords(String keyword);

    private void initToolbar() {
        titleBar.getRightText().setText("筛选");
        titleBar.getRightText().setVisibility(View.VISIBLE);
        titleBar.getRightText().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_filter, 0);
        titleBar.getRightText().setCompoundDrawablePadding(10);
        titleBar.setTitle(getTitleText());
    }

    /**
     * Only the first two values are kept here for redisplay in the drawer. The third reaches the
     * subclass through setFilterValues alone.
     */
    private void applyFilter(String s1, String s2, String s3) {
        setFilterValues(s1, s2, s3);
        filterValue1 = s1;
        filterValue2 = s2;
        reloadList();
        recordDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    abstract void setFilterValues(String s1, String s2, String s3);

    /**
     * The adapter and page index are reset before onRefresh, so the first page replaces the old
     * rows instead of adding to them. setNoMore(false) then clears any earlier end-of-list state
     * so that more pages can load again.
     */
    private void reloadList() {
        adapter.clear();
        pageIndex = 0;
        onRefresh();
        recyclerView.setNoMore(false);
    }

    private void bindFilter(List<FilterConditionBean> filterList) {
        // The drawer is filled with the stored choices each time it opens, so it shows the last
        // confirmed filter.
        rfvFilter.setFilterData(filterList, filterValue1, filterValue2);
        rfvFilter.setOnFilterConfirmListener((s1, s2, s3) -> applyFilter(s1, s2, s3));
    }

    abstract void setFilterConditions(List<FilterConditionBean> filterList);

    @Override
    public void showData(int id, Object data) {
        // Both ids pass through the base onListLoaded first, and the cast assumes data is a List
        // for either id.
        List items = (List) data;
        super.onListLoaded(id, items);
        switch (id) {
            case 100:
                this.items = items;
                onDataLoaded(items);
                break;
            case 101:
                setFilterConditions(items);
                break;
        }
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initView() {
        super.initView();
        // Requested once at start-up; the answer comes back as id 101 in showData.
        presenter.getFilterConditionList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        titleBar.getRightText().setOnClickListener(view -> {
            bindFilter(filterConditions);
            recordDrawerLayout.openDrawer(Gravity.RIGHT);
        });
        svSearch.setOnSearchStatusChangedListener(new SearchView.SearchStatusListener() {
            @Override
            public void onTextChanged(String keyword) {
                CaRecordBaseActivity.this.keyword = keyword;
                reloadList();
            }

            @Override
            public void onStart() {
                titleBar.getRightText().setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                titleBar.getRightText().setVisibility(View.VISIBLE);
                CaRecordBaseActivity.this.keyword = null;
                reloadList();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new CertRecordPresenter(activity, this);
    }

    @Override
    public void initData() {
        super.initData();
        initToolbar();
        // LOCK_MODE_LOCKED_CLOSED blocks the swipe gesture, but the openDrawer call in the filter
        // click still works.
        recordDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        // With no keyword, the subclass receives defaultKeyword. With a keyword it receives null,
        // and the typed text stays in the keyword field.
        loadRecords(TextUtils.isEmpty(keyword) ? defaultKeyword : null);
    }
}
