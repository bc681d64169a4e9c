/*
 * A BaseView that receives invoice records as a list, or a signal that none exist.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.OpenInvoiceListBean;

import java.util.List;

public interface InvoiceEmptyView extends BaseView {
    void onInvoiceEmpty();

    void showInvoiceRecords(List<OpenInvoiceListBean> list);
}
