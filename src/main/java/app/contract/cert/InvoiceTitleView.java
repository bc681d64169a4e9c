/*
 * Invoice title operations keyed by id: delete, save with bean and type, or show a bean with its
 * type.
 */
package app.contract.cert;

import com.garsator.expertsign.app.bean.OpenInvoiceListBean;

public interface InvoiceTitleView {
    void deleteInvoiceTitle(String id);

    void saveInvoiceTitle(String id, OpenInvoiceListBean openInvoiceListBean, String type);

    void showInvoiceTitle(OpenInvoiceListBean openInvoiceListBean, String type);
}
