package event;

import java.util.List;

/** Receives the messages the server pushes to a voice room (seat changes, chat, invites ...). */
public interface EventListener {
    void onRoomEvent(String actionType, List esList);
}
