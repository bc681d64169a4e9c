/*
 * Lists a user's certificate records for one CA organisation, filling in CaRecordBaseActivity's
 * adapter, title, query and filter hooks. The CaBean passed in the intent gives the title and the
 * organisation and algorithm types for every load. Filters are limited to conditions of type "07",
 * and the selected item's type becomes the default keyword.
 */
package com.garsator.expertsign.view.activity;

import androidx.drawerlayout.widget.DrawerLayout;

import app.adapter.CertRecordAdapter;
import app.util.PrefsUtil;

import butterknife.BindView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CertRecordBean;
import com.garsator.expertsign.app.bean.FilterConditionBean;
import com.garsator.expertsign.app.widget.RecordFilterView;
import com.garsator.expertsign.app.widget.SearchView;

import java.util.List;

import v4.BaseAdapter;

public class CertRecordActivity extends CaRecordBaseActivity {
    @BindView(R.id.record_drawer_layout)
    DrawerLayout recordDrawerLayout;
    @BindView(R.id.rfv_filter)
    RecordFilterView rfvFilter;
    @BindView(R.id.sv_search)
    SearchView svSearch;
    private CaBean buyCaBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cert_record;
    }

    @Override
    protected BaseAdapter<CertRecordBean> createAdapter() {
        return new CertRecordAdapter(context);
    }

    @Override
    public void initData() {
        // Set before super.initData() so buyCaBean exists for getTitleText and loadRecords. An
        // intent without extras fails here with NullPointerException.
        buyCaBean = (CaBean) getIntent().getExtras().getSerializable("bundle_object");
        super.initData();
        svSearch.getEditView().setHint("请输入平台名称");
    }

    @Override
    protected void loadRecords(String maxFlowId) {
        // Page size is fixed at 15. Page index, both filter values and keyword come from
        // base-class fields.
        presenter.loadCertRecords(pageIndex, 15, PrefsUtil.getString(context, "sp_user_id"), buyCaBean.caOrgType,
                filterValue1, filterValue2, keyword, maxFlowId,buyCaBean.algorithmType);
    }

    @Override
    String getTitleText() {
        return buyCaBean.caOrgName;
    }

    @Override
    void setFilterConditions(List<FilterConditionBean> listBeanList) {
        // Keeps only "07" conditions whose item list is non-empty, and marks each as single
        // choice.
        for (FilterConditionBean item : listBeanList) {
            if ("07".equals(item.conditionType)) {
                if (null == item.list || item.list.isEmpty()) {
                    // 列表为空时不添加此项到筛选框中
                    continue;
                }
                item.isRadio = true;
                filterConditions.add(item);
            }
        }
    }

    @Override
    void setFilterValues(String valueType1, String valueType2, String valueType) {
        // Scans every kept condition. The last selected "07" item's type wins, and if none is
        // selected defaultKeyword becomes the empty string.
        String type = "";
        for (FilterConditionBean existCondition : filterConditions) {
            for (FilterConditionBean.ListBean existConditionItem : existCondition.list) {
                if ("07".equals(existCondition.conditionType) && existConditionItem.isSelected) {
                    type = existConditionItem.type;
                }
            }
        }
        defaultKeyword=type;
    }
}
