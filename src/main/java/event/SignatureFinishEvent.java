package event;

/** A hand-drawn signature was saved. */
public class SignatureFinishEvent extends SignatureEvent {
}
