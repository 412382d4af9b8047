/*
 * The action string decides the invitation's state. isClose, isCancel, isReject and isTimeout each
 * compare it with one fixed word, so at most one of them is true, and a null or unrecognised
 * action makes all four false. The remaining fields are plain values for the call id, token,
 * channel, both users and three flags, with setters that store whatever is passed.
 */
package com.app.model.protocol.bean;

/** A call invitation waiting to be shown; its action tells whether it is still open. */
public class AgoraDialog {
    private String action;

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * equals is called on the constant, so a null action returns false instead of throwing.
     */
    public boolean isClose() {
        return "close".equals(action);
    }

    public boolean isCancel() {
        return "cancel".equals(action);
    }

    public boolean isReject() {
        return "reject".equals(action);
    }

    private String id;
    private String token;
    private String channel_no;
    private User receiver;
    private User sender;
    private boolean reverseCall;
    private boolean is_support_guess;
    private boolean i_call;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel_no() {
        return channel_no;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public boolean isReverseCall() {
        return reverseCall;
    }

    public void setReverseCall(boolean reverseCall) {
        this.reverseCall = reverseCall;
    }

    public boolean isIs_support_guess() {
        return is_support_guess;
    }

    public void setIs_support_guess(boolean is_support_guess) {
        this.is_support_guess = is_support_guess;
    }

    public boolean isI_call() {
        return i_call;
    }

    public void setI_call(boolean i_call) {
        this.i_call = i_call;
    }

    public String getAction() {
        return action;
    }

    /**
     * Same pattern as the other checks: it is true only for the exact lowercase word, and any
     * other case or spelling reads false.
     */
    public boolean isTimeout() {
        return "timeout".equals(action);
    }

    /**
     * Both isICall and isI_call return i_call. If either is changed on its own, the two will
     * disagree.
     */
    public boolean isICall() {
        return i_call;
    }
}
