package event;

/** The user chose a mainland identity card; as a RefreshPersonInfoEvent it closes the foreign upload screen. */
public class PersonInfoEvent extends RefreshPersonInfoEvent {
}
