package event;

/** The user's face was verified. */
public class FaceVerifiedEvent {
}
