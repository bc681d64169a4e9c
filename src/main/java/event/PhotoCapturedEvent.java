package event;

/** A photo was taken and stored at {@code path}. */
public class PhotoCapturedEvent {
    public String path;

    public PhotoCapturedEvent(String path) {
        this.path = path;
    }
}
