/*
 * Holds a user's real-person verification state as a numeric status, its display text and a client
 * address. Only the status has a setter here; the text and address have getters alone.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class RealPersonInfo implements Serializable {
    private int real_person_status;
    private String real_person_status_text;
    private String client_url;

    public int getReal_person_status() { return real_person_status; }

    public void setReal_person_status(int real_person_status) { this.real_person_status = real_person_status; }

    public String getReal_person_status_text() { return real_person_status_text; }

    public String getClient_url() { return client_url; }
}
