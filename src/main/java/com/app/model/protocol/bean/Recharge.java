/*
 * Holds a recharge instruction whose type string selects one of three channels through the
 * isRecharge checks, plus the address used by that channel.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/** How the server asks the app to recharge: its type picks the channel. */
public class Recharge extends BaseProtocol {
    public static final String TYPE_NORMAL_WEB = "normal_web";
    public static final String TYPE_ANDROID_DIAMOND = "android_diamond";
    public static final String TYPE_WEB = "web";

    /**
     * Each check compares a constant against this field, so a null or unrecognised type makes all
     * three checks false and selects no channel.
     */
    private String type;
    private String recharge_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRecharge_url() {
        return recharge_url;
    }

    public void setRecharge_url(String recharge_url) {
        this.recharge_url = recharge_url;
    }

    /**
     * Checks are independent; an exact match is needed, e.g. type "web" gives true only from
     * isRechargeWeb.
     */
    public boolean isRechargeNormalWeb() {
        return TYPE_NORMAL_WEB.equals(type);
    }

    public boolean isRechargeAndroidDiamond() {
        return TYPE_ANDROID_DIAMOND.equals(type);
    }

    public boolean isRechargeWeb() {
        return TYPE_WEB.equals(type);
    }
}
