package event;

/** The user chose a foreign identity document. */
public class ForeignIdentityRefreshEvent {
}
