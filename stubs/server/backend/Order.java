/*
 * Part of the backend stand-in (see Backend): one order for a certificate or a platform fee.
 * Orders are created by the payment flow (payApply/createPayOrder) and stay unpaid: only a
 * test's own call sets paid. The invoice flow reads them (invoiceStatus, the invoice issued).
 */
package backend;

public class Order {
    public String orderNo;
    public String userId;
    public String payModeId;
    public float payAmount;
    /** "1" renewal, else a new purchase; "2" a signing certificate. */
    public String payServiceType;
    public String platformCode;
    public String platformName;
    public String caOrgType;
    public String caOrgName;
    public String algorithmType;
    public String paySubject;
    public String createTime;
    /** Set by a test's own call only: no payment service reports here. */
    public boolean paid;
    /** "00" not requested, "01" issued, "02" rejected. */
    public String invoiceStatus = "00";
}
