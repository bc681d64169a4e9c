package event;

/** Posted (sticky) when the account is being cancelled; the login screen then says so. */
public class CancellationEvent {
}
