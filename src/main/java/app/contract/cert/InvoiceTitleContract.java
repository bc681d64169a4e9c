package app.contract.cert;

/**
 * What the invoice title list asks of its presenter.
 */
public interface InvoiceTitleContract {
    void loadInvoiceTitles(String status);

    void modifyInvoiceTitle(String addInvoiceType, String addInvoiceTitle, String addTaxpayerIdentification_input,
                             String addRegisterAddress, String addRegisterPhone, String addBank, String addBankAccount,
                             String addMail, String id, String token);
}
