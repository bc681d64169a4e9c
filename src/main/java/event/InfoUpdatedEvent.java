package event;

/** Posted by the edit screen after a save; as a UserInfoRefreshEvent it reaches the profile screen. */
public class InfoUpdatedEvent extends UserInfoRefreshEvent {
}
