package event;

/** The document files changed; file lists reload. */
public class FileRefreshEvent {
}
