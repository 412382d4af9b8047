/*
 * Carries one family event as an action string plus its details. Each isX check compares action to
 * one fixed literal, so callers branch on exactly one event kind, and content, role and the
 * voice-room flag carry what that event needs.
 */
package com.app.model.protocol.bean;

import java.util.Objects;

/** A family message to the room: name changed, elder set or cancelled, role changed, member entered. */
public class MemberGroup {
    /**
     * Compared through Objects.equals, so a null action makes every isX check false rather than
     * throwing; an unknown action string also matches none of them.
     */
    private String action;
    private String content;
    private int role;
    private boolean can_create_voice_room;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isCan_create_voice_room() {
        return can_create_voice_room;
    }

    public void setCan_create_voice_room(boolean can_create_voice_room) {
        this.can_create_voice_room = can_create_voice_room;
    }

    public boolean isUpdateName() {
        return Objects.equals(action, "update_name");
    }

    public boolean isSetElder() {
        return Objects.equals(action, "set_elder");
    }

    public boolean isCancelElder() {
        return Objects.equals(action, "cancel_elder");
    }

    public boolean isUpdateRole() {
        return Objects.equals(action, "update_role");
    }

    /**
     * Only the exact lowercase literal matches, since equals is case-sensitive; "Enter" would
     * return false.
     */
    public boolean isEnter() {
        return Objects.equals(action, "enter");
    }
}
