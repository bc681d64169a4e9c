/*
 * A BaseView for filter conditions: it receives the condition list, a selected condition string,
 * or an empty, error or reset signal.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.FilterConditionBean;

import java.util.List;

public interface FilterConditionView extends BaseView {
    void onFilterEmpty();

    void onFilterError(String message);

    void onFilterReset();

    void onFilterSelected(String condition);

    void showFilterConditions(List<FilterConditionBean> list);
}
