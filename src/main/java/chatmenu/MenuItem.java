package chatmenu;

/** An action of the chat input's "more" panel: its icon, its text and the key it reports. */
public class MenuItem {
    private final int iconResId;
    private final int textResId;
    private final String key;

    public MenuItem(int iconResId, int textResId, String key) {
        this.iconResId = iconResId;
        this.textResId = textResId;
        this.key = key;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTextResId() {
        return textResId;
    }

    public String getKey() {
        return key;
    }
}
