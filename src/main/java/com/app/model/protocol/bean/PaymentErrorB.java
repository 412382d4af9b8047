package com.app.model.protocol.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** A payment error as reported to the server; toString gives its JSON. */
public class PaymentErrorB {
    public String error_code;
    public String error_string;

    @Override
    public String toString() {
        try {
            return new JSONObject().put("error_code", error_code).put("error_string", error_string).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
