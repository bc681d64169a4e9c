package event;

/** The stored user info was replaced. */
public class UserInfoUpdatedEvent {
}
