/*
 * Saves an invoice bean with a type and email, and receives an id back.
 */
package app.contract.cert;

import com.garsator.expertsign.app.bean.OpenInvoiceListBean;

public interface InvoiceSaveView {
    void onInvoiceSaved(String id);

    void saveInvoice(OpenInvoiceListBean openInvoiceListBean, String type, String email);
}
