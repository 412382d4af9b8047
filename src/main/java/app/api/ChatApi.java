package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ChatListP;
import com.app.model.protocol.TopicListP;

public interface ChatApi {

    /** The page after the given one (the first page when it is null) of the user's chats. */
    void loadChatList(ChatListP page, RequestDataCallback<ChatListP> callback);

    void deleteChat(int userId, RequestDataCallback<BaseProtocol> callback);

    /** Reports whether every push permission is on (1/0) and whether system notifications are on (1/0). */
    void updateNotifyStatus(int allOn, int systemOn, RequestDataCallback<BaseProtocol> callback);

    /** The topic categories offered for a chat with the user. */
    void loadTopicTabs(String userId, RequestDataCallback<TopicListP> callback);

    /** A page of the topics of one category. */
    void loadTopics(String userId, String categoryId, int page, RequestDataCallback<TopicListP> callback);

    /** The chat assistant's row, or null when the user has none. */
    void loadAssistant(RequestDataCallback<com.app.model.dao.bean.ChatListDM> callback);

    /** The menu shown above the chat list. */
    void loadChatMenu(RequestDataCallback<com.app.model.protocol.MenuListP> callback);
}
