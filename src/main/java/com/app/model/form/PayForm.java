package com.app.model.form;

/** What to pay: the server address that prepares the order, and whether the result is shown. */
public class PayForm {
    public String url;
    public boolean showTip = true;
}
