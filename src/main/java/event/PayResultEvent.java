package event;

/** The outcome of a payment. */
public class PayResultEvent {
    public boolean success;
    public int resultCode;

    public PayResultEvent(boolean success) {
        this.success = success;
    }
}
