/*
 * A BaseView that displays a single invoice detail bean.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.ViewInvoiceBean;

public interface InvoiceDetailView extends BaseView {
    void showInvoiceDetail(ViewInvoiceBean viewInvoiceBean);
}
