/*
 * A chat message model class that declares no fields or methods.
 */
package com.app.model.dao.bean;

public class ChatMsgDM {
}
