package event;

/** The user's profile became complete. */
public class UserInfoCompleteEvent {
}
