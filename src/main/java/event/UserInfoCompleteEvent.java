package event;

/** The user's profile became complete; as a PersonInfoRefreshEvent it refreshes the identity overview. */
public class UserInfoCompleteEvent extends PersonInfoRefreshEvent {
}
