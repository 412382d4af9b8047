package event;

import java.util.List;

/**
 * Gets the events posted to the presenters (e.g. a route being opened) and the messages the server
 * pushes to a voice room (seat changes, chat, invites ...).
 */
public interface EventListener {

    /** Returns true when the event was taken, so it goes to no later listener. */
    default boolean handle(Object data) {
        return false;
    }

    default void onFailure(Object data) {
    }

    /** A voice room's messages of one action type. */
    default void onRoomEvent(String actionType, List esList) {
    }
}
