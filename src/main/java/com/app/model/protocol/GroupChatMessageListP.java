/*
 * A server answer that holds only BaseProtocol's error code and reason.
 */
package com.app.model.protocol;

public class GroupChatMessageListP extends BaseProtocol {
}
