/*
 * Holds a prepared order's fields as plain strings, each with a getter and setter and all null
 * until set. Nothing here builds, checks or signs these values, so they must arrive complete from
 * the server answer.
 */
package com.app.model.protocol;

/** A prepared payment order: what the pay SDK needs to show the payment. */
public class PaymentsP extends BaseProtocol {
    private String appid;
    private String noncestr;
    /**
     * package is a reserved word in Java, so the field cannot take that name and is called
     * package_value instead.
     */
    private String package_value;
    private String sign;
    private String partnerid;
    private String prepayid;
    /**
     * The timestamp is kept as text and is never parsed to a number, so its format is whatever was
     * set.
     */
    private String timestamp;
    /**
     * payment_id is stored apart from prepayid. The two are kept side by side and never compared
     * here.
     */
    private String payment_id;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackage_value() {
        return package_value;
    }

    public void setPackage_value(String package_value) {
        this.package_value = package_value;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }
}
