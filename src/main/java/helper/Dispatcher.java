package helper;

import android.view.View;

import app.api.ApiFactory;

import com.app.model.protocol.bean.Gift;

import executor.AppExecutors;

/** Hands work to the room: a sent gift to the room's server, a task to a view's thread. */
public final class Dispatcher {
    private Dispatcher() {
    }

    /** Tells the room that a gift was sent, so every member sees it on the receiver's seat. */
    public static void sendGift(Gift gift, String roomId, String content, String source, String receiverId,
                                String optionId, String optionType, Object extra) {
        if (gift == null) {
            return;
        }
        ApiFactory.getGroupApi().sendRoomGift(roomId, gift, receiverId, optionType, null);
    }

    /** Runs the task on the view's thread; without a view, on the main thread. */
    public static void postOnView(View view, Runnable runnable) {
        if (view != null) {
            view.post(runnable);
        } else {
            AppExecutors.getInstance().mainThread().execute(runnable);
        }
    }
}
