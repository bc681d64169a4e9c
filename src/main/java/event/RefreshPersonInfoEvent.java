package event;

/** Asks the foreign identity-upload screen to close. */
public class RefreshPersonInfoEvent {
}
