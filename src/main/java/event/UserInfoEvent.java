package event;

/** Which profile field the edit screen edits ({@code type}) and its current text. */
public class UserInfoEvent {
    public int type;
    public String value;
}
