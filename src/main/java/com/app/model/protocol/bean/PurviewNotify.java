package com.app.model.protocol.bean;

/** The notification permission state shown on the chat list. */
public class PurviewNotify {

}
