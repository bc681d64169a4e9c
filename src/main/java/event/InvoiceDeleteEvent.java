package event;

/** An invoice title was saved or deleted; {@code success} holds the id of a deleted one. */
public class InvoiceDeleteEvent {
    public String success;

    public void setInvoiceId(String invoiceId) {
        success = invoiceId;
    }
}
