package event;

/** Posted (sticky) by the profile screen to open the edit screen on one field. */
public class EditUserInfoEvent extends UserInfoEvent {
    public EditUserInfoEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
