/*
 * A BaseView that is handed a list of CA beans.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.CaBean;

import java.util.List;

public interface CaListView extends BaseView {
    void showCaList(List<CaBean> list);
}
