package event;

/** The user chose a foreign identity document; as a CloseAuthPageEvent it closes the mainland upload screen. */
public class ForeignIdentityRefreshEvent extends CloseAuthPageEvent {
}
