package event;

/** Both sides of the identity card were uploaded. */
public class IdCardUploadEvent {
}
