/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import app.api.ChatApi;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ChatListP;
import com.app.model.protocol.TopicListP;
import com.app.model.protocol.bean.Topic;

import java.util.ArrayList;
import java.util.List;

public class ServerChatApi implements ChatApi {
    static final int PAGE_SIZE = 20;

    /** The items of a page (from 1) of a list. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static int pageCount(List<?> all) {
        return Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    @Override
    public void loadChatList(ChatListP page, RequestDataCallback<ChatListP> callback) {
        int next = page == null ? 1 : page.getCurrent_page() + 1;
        List<ChatListDM> all = ServerData.get().chats;
        ChatListP p = new ChatListP();
        List<ChatListDM> rows = new ArrayList<>();
        for (ChatListDM c : page(all, next)) {
            // The rows are built anew for the answer, so the app's edits to them leave
            // ServerData.chats unchanged.
            ChatListDM.ExtInfo ext = c.getExtInfo() == null ? null : new ChatListDM.ExtInfo(c.getExtInfo().getFamily_id());
            rows.add(new ChatListDM(c.getUserId(), c.getShowName(), c.getAvatar_url(), c.getLast_message(), c.getUnReadCount(), ext));
            if (ext != null) rows.get(rows.size() - 1).resetAtCount(c.getExtInfo().getAtCount());
        }
        p.setChats(rows);
        p.setCurrent_page(next);
        p.setTotal_page(pageCount(all));
        ServerData.answer(callback, p);
    }

    @Override
    public void deleteChat(int userId, RequestDataCallback<BaseProtocol> callback) {
        BaseProtocol p = new BaseProtocol();
        if (!ServerData.get().chats.removeIf(c -> c.getUserId() == userId)) {
            p.setError(ServerData.ERROR_NOT_FOUND);
            p.setError_reason("no such chat");
        }
        ServerData.answer(callback, p);
    }

    @Override
    public void updateNotifyStatus(int allOn, int systemOn, RequestDataCallback<BaseProtocol> callback) {
        ServerData.get().notifyStatus[0] = allOn;
        ServerData.get().notifyStatus[1] = systemOn;
        ServerData.answer(callback, new BaseProtocol());
    }

    @Override
    public void loadTopicTabs(String userId, RequestDataCallback<TopicListP> callback) {
        TopicListP p = new TopicListP();
        p.setTabs(new ArrayList<>(ServerData.get().topicTabs));
        ServerData.answer(callback, p);
    }

    @Override
    public void loadTopics(String userId, String categoryId, int page, RequestDataCallback<TopicListP> callback) {
        // Each request ("换一批") gives the category's next batch; after the last, the first again.
        List<Topic> all = ServerData.get().chatTopics.getOrDefault(categoryId, new ArrayList<>());
        // The counter in topicBatches keeps growing, and the modulo wraps it. With 25 topics (2
        // batches), requests give batch 1, then 2, then 1 again. An empty category gives batch 1
        // with no topics.
        int batch = (ServerData.get().topicBatches.merge(categoryId, 1, Integer::sum) - 1) % pageCount(all) + 1;
        TopicListP p = new TopicListP();
        p.setTopics(ServerData.copy(page(all, batch)));
        p.setCurrent_page(batch);
        p.setTotal_page(pageCount(all));
        ServerData.answer(callback, p);
    }

    @Override
    public void loadAssistant(RequestDataCallback<ChatListDM> callback) {
        ServerData.answer(callback, ServerData.get().assistant);
    }

    @Override
    public void loadChatMenu(RequestDataCallback<com.app.model.protocol.MenuListP> callback) {
        com.app.model.protocol.MenuListP p = new com.app.model.protocol.MenuListP();
        p.setMenus(ServerData.copy(ServerData.get().chatMenus));
        ServerData.answer(callback, p);
    }
}
