package app.contract.cert;

import base.BasePresenter;

import com.garsator.expertsign.app.bean.OpenInvoiceListBean;

/**
 * Presenter-side contract that saves an invoice with a type and an email and reports its id.
 */
public interface InvoiceSaveView extends BasePresenter {
    void onInvoiceSaved(String id);

    void saveInvoice(OpenInvoiceListBean openInvoiceListBean, String type, String email);
}
