package event;

/** The user's signatures or seals changed; signature lists reload. */
public class SignatureUpdateEvent {
}
