package bean;

/** One key/value row of KeyValueAdapter; selected rows are drawn in the selected state. */
public class KeyValueItem {
    private final String key;
    private final String value;
    private boolean selected;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
