package event;

/** Asks the mainland identity-upload screen to close. */
public class CloseAuthPageEvent {
}
