/*
 * Holds one entry of the gift panel (a gift, bag prop or designation) with its look, kind, price,
 * counts and selection flags. A nested GuideInfo holds a guide's text, image and link. isRedPacket
 * and isLuckDraw compare the type with the constant on the left, so a null type gives false. The
 * same object also carries a send's outcome: the receiver, the whole-room flag, user ids, an
 * animation file and intimacy.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.io.Serializable;

/**
 * A gift, a bag prop or a designation of the gift panel; after a send the server answers with the
 * gift, its diamond_amount then being the sender's new balance and num the props left in the bag.
 */
public class Gift extends BaseProtocol implements Serializable {
    /**
     * Compared with equals, so case and spelling must match the type value exactly.
     */
    public static final String TYPE_RED_PACKET = "red_packet";
    public static final String TYPE_LUCK_DRAW = "luck_draw";

    private String id;
    private String name;
    private String image_url;
    private String animation_url;
    private String click_url;
    /** "red_packet", "luck_draw" or empty for a plain gift. */
    private String type;
    /** Diamonds one gift costs. */
    private int price;
    /**
     * No method here subtracts the price from this balance; both values are kept exactly as
     * received.
     */
    private int diamond_amount;
    private int num;
    /**
     * Stored as received; setNum does not clamp num to this value, so a caller must enforce the
     * limit.
     */
    private int max_num;
    /**
     * is_selected and select are independent flags with separate accessors; setting one leaves the
     * other unchanged.
     */
    private boolean is_selected;
    private boolean select;
    /**
     * Marks a bag prop on the gift itself; this is separate from GiftP.isBag, which checks the
     * tab's type.
     */
    private boolean bag;
    private GuideInfo guide_info;

    /**
     * Static nested class, so it holds no reference to an enclosing gift and can be built alone.
     */
    public static class GuideInfo {
        private String content;
        private String image_url;
        private String client_url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getClient_url() {
            return client_url;
        }

        public void setClient_url(String client_url) {
            this.client_url = client_url;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getAnimation_url() {
        return animation_url;
    }

    public void setAnimation_url(String animation_url) {
        this.animation_url = animation_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Example: a type of "red_packet" gives true, while null or an empty string gives false.
     */
    public boolean isRedPacket() {
        return TYPE_RED_PACKET.equals(type);
    }

    public boolean isLuckDraw() {
        return TYPE_LUCK_DRAW.equals(type);
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiamond_amount() {
        return diamond_amount;
    }

    public void setDiamond_amount(int diamond_amount) {
        this.diamond_amount = diamond_amount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isBag() {
        return bag;
    }

    public void setBag(boolean bag) {
        this.bag = bag;
    }

    public GuideInfo getGuide_info() {
        return guide_info;
    }

    public void setGuide_info(GuideInfo guide_info) {
        this.guide_info = guide_info;
    }

    /** Who a sent gift went to. */
    private String receiver_id;

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    /**
     * Defaults to false, so a gift reported without this value is not a whole-room gift.
     */
    private boolean full_lantaren;

    /** A gift to the whole voice room (every seat), shown only by the room's own rule. */
    public boolean isFullLantaRenGift() {
        return full_lantaren;
    }

    public void setFull_lantaren(boolean full_lantaren) {
        this.full_lantaren = full_lantaren;
    }

    /**
     * Has no initializer, unlike GiftP's lists, so it stays null until set; check it before
     * iterating.
     */
    private java.util.List<String> user_ids;

    public java.util.List<String> getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(java.util.List<String> user_ids) {
        this.user_ids = user_ids;
    }

    /**
     * Kept apart from animation_url; the class stores both and chooses neither.
     */
    private String svga_url;
    private int intimacy;

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }
}
