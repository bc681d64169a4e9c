/*
 * A BaseView taking either a list of invoice beans or one value wrapped in the http package's
 * Optional type.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.http.Optional;

import java.util.List;

public interface InvoiceListView extends BaseView {
    void showInvoiceList(List<OpenInvoiceListBean> list);

    void showOptionalInvoice(Optional optional);
}
