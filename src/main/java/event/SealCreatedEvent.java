package event;

/** A template seal was made. */
public class SealCreatedEvent extends SignatureEvent {
}
