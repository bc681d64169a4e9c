package event;

/** The profile was edited; the profile screen reloads it. */
public class UserInfoRefreshEvent {
}
