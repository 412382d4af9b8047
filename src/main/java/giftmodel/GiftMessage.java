/*
 * Holds a plain mutable record of one gift event: who sent it, who received it, what the gift is,
 * and the state of its animation row and combo. Almost every member is a getter or setter with no
 * checks. The exception is setCount, which reopens a finished combo chain when a new count
 * arrives. Two extra getters return giftCount and count under other names.
 */
package giftmodel;

/**
 * One gift as the animation rows and the big-animation queue show it. giftCount is how many were
 * sent at once; count is how many sends the shown row has merged (the "xN" chain runs up to it).
 */
public class GiftMessage {
    private int giftId;
    private String giftName;
    private String giftImageUrl;
    private String svgaUrl;
    private String nameHtml;
    private String senderId;
    private String nickname;
    private String senderName;
    private String avatarUrl;
    private String receiverName;
    /** "chat", "room" or another scene. */
    private String scene;
    /**
     * Starts at 1, so a message built without setGiftCount still counts as one gift.
     */
    private int giftCount = 1;
    /**
     * Also starts at 1, so a row that has merged nothing yet shows as its first send.
     */
    private int count = 1;
    private int comboType;
    private String comboId;
    /**
     * Set to true by setCount when a finished row gets a different count. Within this class it is
     * cleared only through setComboChanged.
     */
    private boolean comboChanged;
    private boolean locked;
    private boolean priority;
    private boolean highlighted;
    /**
     * showTime and updateTime are stored as given, and nothing in this class compares them.
     */
    private long showTime;
    private long updateTime;
    /**
     * Read by setCount. While it is true, a new count makes the row live again and clears it.
     */
    private boolean finished;
    private boolean exiting;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public String getNameHtml() {
        return nameHtml;
    }

    public void setNameHtml(String nameHtml) {
        this.nameHtml = nameHtml;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * Returns the same value as getGiftCount under another name, so both always agree.
     */
    public int getGiftNum() {
        return giftCount;
    }

    public int getCount() {
        return count;
    }

    /** A count that grows after the row's "xN" chain has ended marks the combo as changed. */
    public void setCount(int count) {
        // For example, a finished row at count 3 that gets setCount(5) becomes unfinished and
        // combo-changed with count 5. setCount(3) on that row changes nothing. On a row that is
        // not finished, only the count changes, and comboChanged keeps its value.
        if (count != this.count && finished) {
            comboChanged = true;
            finished = false;
        }
        // The count is stored in every case, including when it is unchanged or when the row is not
        // finished.
        this.count = count;
    }

    /**
     * Returns the same value as getCount under another name.
     */
    public int getComboCount() {
        return count;
    }

    public int getComboType() {
        return comboType;
    }

    public void setComboType(int comboType) {
        this.comboType = comboType;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public boolean isComboChanged() {
        return comboChanged;
    }

    public void setComboChanged(boolean comboChanged) {
        this.comboChanged = comboChanged;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        // Setting this back to true after a reopen lets the next change of count reopen the row
        // again.
        this.finished = finished;
    }

    public boolean isExiting() {
        return exiting;
    }

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }
}
