package event;

/** A signature or seal was added; the seal list reloads (and, as a SignatureUpdateEvent, the signature pickers). */
public class SignatureEvent extends SignatureUpdateEvent {
}
