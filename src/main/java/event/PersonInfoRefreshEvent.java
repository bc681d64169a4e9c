package event;

/** The user's identity data changed; screens showing it reload. */
public class PersonInfoRefreshEvent {
}
