/*
 * Shows the user's operation records on top of CaRecordBaseActivity, with an operation-type
 * filter, a search hint and a page size of 15. setFilterConditions keeps the operation-type
 * condition, and setFilterValues turns the chosen option into defaultKeyword. loadRecords then
 * queries the presenter for the user id stored in preferences.
 */
package com.garsator.expertsign.view.activity;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CertRecordBean;
import com.garsator.expertsign.app.bean.FilterConditionBean;

import app.adapter.CertAlgorithmAdapter;
import v4.BaseAdapter;

import java.util.List;

import app.util.PrefsUtil;

public class UserCaRecordActivity extends CaRecordBaseActivity {

    @Override
    String getTitleText() {
        return "操作记录";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operation_records;
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();
        svSearch.setSeekHint("请输入平台名称");
    }


    @Override
    void setFilterConditions(List<FilterConditionBean> filterList) {
        for (FilterConditionBean filter : filterList) {
            // Only type "07" conditions with at least one item are added, each as a single-choice
            // filter.
            if ("07".equals(filter.conditionType)) {//操作类型
                List<FilterConditionBean.ListBean> items = filter.list;
                if (items != null && !items.isEmpty()) {
                    filter.isRadio = true;
                    filter.desc = "操作类型";
                    filterConditions.add(filter);
                }
            }
        }
    }

    @Override
    void setFilterValues(String searchString, String startDate, String endDate) {
        String operationType = "";
        // If several items are marked selected, the last one wins; with none, the value stays an
        // empty string.
        for (FilterConditionBean filter : filterConditions) {
            for (FilterConditionBean.ListBean item : filter.list) {
                //操作类型
                if ("07".equals(filter.conditionType) && item.isSelected) {
                    operationType = item.type;
                }
            }
        }
        defaultKeyword = operationType;
    }

    @Override
    protected void loadRecords(String pagination) {
        // Page size is 15; the user id comes from preferences under "sp_user_id".
        presenter.loadOperationLogs(pageIndex, 15,
                PrefsUtil.getString(context, "sp_user_id"), filterValue1, filterValue2, keyword, pagination);
    }

    @Override
    protected BaseAdapter<CertRecordBean> createAdapter() {
        return new CertAlgorithmAdapter(context);
    }
}
