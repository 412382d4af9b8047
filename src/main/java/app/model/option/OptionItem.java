/*
 * Plain option holder with a display name, an optional value, label and arbitrary data, plus
 * position and level. Position and level keep -1 unless a constructor or setLevel sets them, and
 * enabled stays true unless the public field is written directly, since every constructor leaves
 * it true.
 */
package app.model.option;

/**
 * 名称描述
 */
public class OptionItem {
    public String name;
    public String value;
    /**
     * -1 until a constructor that takes a position sets it.
     */
    public int position = -1;
    public String label;
    /**
     * -1 unless set by the (name, position, level) constructor or by setLevel.
     */
    public int level = -1;
    public boolean enabled = true;
    /**
     * Untyped payload, set only by the last constructor or by direct field access.
     */
    public Object data;

    public OptionItem() {
    }

    public OptionItem(String name) {
        this.name = name;
    }

    public OptionItem(String name, String value) {
        this.name = name;
        this.value = value;
        this.enabled = true;
    }

    public OptionItem(String name, int position, int level) {
        this.name = name;
        this.position = position;
        this.level = level;
        this.enabled = true;
    }

    public OptionItem(String name, int position) {
        this.name = name;
        this.position = position;
        this.enabled = true;
    }

    public OptionItem(String name, int position, String label) {
        this.name = name;
        this.label = label;
        this.position = position;
        this.enabled = true;
    }

    public OptionItem(String name, String value, int position) {
        this.name = name;
        this.value = value;
        this.position = position;
        this.enabled = true;
    }

    public OptionItem(String name, String value, int position, String label) {
        this.name = name;
        this.value = value;
        this.position = position;
        this.label = label;
        this.enabled = true;
    }

    public OptionItem(String name, String value, int position, Object data) {
        this.name = name;
        this.value = value;
        this.position = position;
        this.data = data;
        this.enabled = true;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
