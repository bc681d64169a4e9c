package event;

/** The user's real-name data changed. */
public class RealNameRefreshEvent {
}
