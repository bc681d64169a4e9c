package event;

/** The user chose a mainland identity card. */
public class PersonInfoEvent {
}
