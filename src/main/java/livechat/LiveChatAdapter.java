package livechat;

import com.torviren.livemessage.adapter.RoomChatAdapter;

/** The messages of a live room: the room chat's adapter. */
public class LiveChatAdapter extends RoomChatAdapter {
}
