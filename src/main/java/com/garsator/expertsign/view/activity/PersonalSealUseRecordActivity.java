/*
 * Seal usage records with a filter in a right-side drawer. The title bar's right action fills
 * RecordFilterView with the stored conditions and dates and opens the drawer. Confirming stores
 * the start date, end date and keyword, joins the selected record types from the first condition
 * group into a comma-separated string, updates the filter view, clears the adapter and runs
 * onPageLoad again. Load-more is off on the list.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.EmptyView;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.presenter.ContentPresenter;

import butterknife.BindView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.FilterConditionBean;
import com.garsator.expertsign.app.bean.SealRecordBean;
import com.garsator.expertsign.app.widget.RecordFilterView;
import com.garsator.expertsign.base.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SealRecordAdapter;

import v4.BaseAdapter;

/**
 * 个人印章使用记录
 */

public class PersonalSealUseRecordActivity extends BaseListActivity<Object, SealRecordBean> implements EmptyView {
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.record_filter_view)
    RecordFilterView recordFilterView;

    /**
     * Filter values start empty and are replaced each time a filter is confirmed.
     */
    private String filterStartDate = "";
    private String filterEndDate = "";
    private String filterKeyword = "";
    private String selectedTypes = "";

    /**
     * Passed to RecordFilterView and back into applyFilter; while it is empty no types are
     * selected.
     */
    private List<FilterConditionBean> filterConditions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_seal_record;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Turns load-more off on the list.
        recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    protected BaseAdapter<SealRecordBean> createAdapter() {
        return new SealRecordAdapter();
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The confirm listener is set again on each opening, bound to this same filterConditions
        // list.
        setupFilterView(filterConditions);
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    private void applyFilter(String startDate, String endDate, String keyword, List<FilterConditionBean> conditions) {
        filterStartDate = startDate;
        filterEndDate = endDate;
        filterKeyword = keyword;
        StringBuilder builder = new StringBuilder();
        // The first entry of conditions, if any, holds the record types in its list. Selected types
        // are joined with commas, e.g. types 1 and 3 give "1,3," before trimming.
        for (int i = 0; !conditions.isEmpty() && i < conditions.get(0).list.size(); i++) {
            FilterConditionBean.ListBean typeBean = conditions.get(0).list.get(i);
            if (typeBean.isSelected) {
                builder.append(typeBean.type);
                builder.append(",");
            }
        }
        selectedTypes = builder.toString();
        if (builder.length() > 0) {
            // Drops the trailing comma; if nothing was selected the builder is empty and
            // selectedTypes stays an empty string.
            selectedTypes = builder.substring(0, builder.length() - 1);
        }
        // The new dates go back into the view, so reopening the drawer shows them.
        recordFilterView.setFilterData(conditions, filterStartDate, filterEndDate);
        reloadRecords();
    }

    @Override
    protected void initPresenter() {
        presenter = new ContentPresenter(this, this);
    }

    private void onFilterConfirm(List filterConditions, String startDate, String endDate, String keyword) {
        applyFilter(startDate, endDate, keyword, filterConditions);
        // The drawer closes only after the reload has started.
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    private void reloadRecords() {
        // Cleared first so the next load starts from an empty list instead of adding to the old
        // rows.
        adapter.getDataList().clear();
        onPageLoad();
    }

    private void setupFilterView(List<FilterConditionBean> filterConditions) {
        recordFilterView.setFilterData(filterConditions, filterStartDate, filterEndDate);
        recordFilterView.setOnFilterConfirmListener((startDate, endDate, keyword) -> onFilterConfirm(filterConditions, startDate, endDate, keyword));
    }
}
