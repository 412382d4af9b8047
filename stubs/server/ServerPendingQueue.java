/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import app.api.PendingQueue;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.QuickReplyListP;

import java.util.List;

public class ServerPendingQueue implements PendingQueue {

    @Override
    public void requestQuickReplies(QuickReplyListP page, String type, String scene, RequestDataCallback<QuickReplyListP> callback) {
        int next = page == null || page.getQuick_replies() == null ? 1 : page.getCurrent_page() + 1;
        List<com.app.model.protocol.bean.QuickReply> all = ServerData.get().quickReplies;
        QuickReplyListP p = new QuickReplyListP();
        p.setQuick_replies(ServerChatApi.page(all, next));
        p.setCurrent_page(next);
        p.setTotal_page(ServerChatApi.pageCount(all));
        ServerData.answer(callback, p);
    }
}
