package event;

/** A photographed seal was uploaded. */
public class SealUploadedEvent extends SignatureEvent {
}
