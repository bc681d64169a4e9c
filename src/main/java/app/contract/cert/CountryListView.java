/*
 * A BaseView that is handed the country list as a list of beans.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.CountryListBean;

import java.util.List;

public interface CountryListView extends BaseView {
    void showCountryList(List<CountryListBean> list);
}
