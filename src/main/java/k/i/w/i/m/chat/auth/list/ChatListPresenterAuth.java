/*
 * Loads the chat list a page at a time through ChatApi and keeps it in the shared ChatListDM
 * store, while the assistant row is held apart in its own field. Rows are addressed by position:
 * with the assistant shown it sits at position 0 and every chat moves down one, and getChatCount,
 * getChat, getUnreadCount and the click handlers all use that same mapping. Each server answer
 * comes back through a callback that updates the fields and then tells the ChatListView what to
 * redraw. The loading flag, set while a page request is out, keeps a scroll from starting another
 * one.
 */
package k.i.w.i.m.chat.auth.list;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ChatListP;
import com.app.model.protocol.MenuListP;

import java.util.List;

import app.api.ApiFactory;
import app.api.ChatApi;
import app.base.mvp.BaseView;
import app.chatlist.view.ChatListView;
import app.common.image.BasePresenter;
import navigation.BaseRouter;

/** The chat list: pages of chats from the server, with the chat assistant's row pinned on top. */
public class ChatListPresenterAuth extends BasePresenter {

    /** Where the list is shown. */
    public enum From {
        MAIN
    }

    /** Rows from the end of the list at which scrolling down loads the next page. */
    private static final int LOAD_MORE_AHEAD = 3;

    private final ChatListView view;
    private final ChatApi chatApi = ApiFactory.getChatApi();
    /** The loaded rows: the app's chat-list store, which the router's family calls also read and delete. */
    private final List<ChatListDM> chats = ChatListDM.getAll();
    private ChatListDM assistant;
    /**
     * The last page received, null before the first; it is passed back as the cursor for the next
     * page, and its last-page flag stops loadMore.
     */
    private ChatListP page;
    /**
     * Null until setFrom is called, which keeps the assistant row hidden.
     */
    private From from;
    private boolean loading;

    public ChatListPresenterAuth(ChatListView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public BaseRouter getController() {
        return getRouter();
    }

    public void setFrom(From from) {
        this.from = from;
    }

    /** The main tab's list shows the chat assistant. */
    public boolean isAssistantEnabled() {
        return from == From.MAIN;
    }

    public boolean isFamilyListEnabled() {
        return true;
    }

    public void loadChatList() {
        load(null);
    }

    public void loadMore() {
        // With no page yet, or on the last one, this only ends the view's loading state.
        if (page == null || page.isLastPaged()) {
            view.requestDataFinish();
        } else {
            load(page);
        }
    }

    private void load(final ChatListP after) {
        loading = true;
        chatApi.loadChatList(after, new RequestDataCallback<ChatListP>() {
            @Override
            public void dataCallback(ChatListP result) {
                // The flag and the view's loading state are reset before any check, so a failed or
                // error answer still ends the wait.
                loading = false;
                view.requestDataFinish();
                if (!checkResult(result, true)) {
                    view.showNetworkError();
                    return;
                }
                // A server error leaves the rows and the page as they were, with no message.
                if (!result.isErrorNone()) return;
                // Only a first-page load (after is null) clears the rows; a next page adds to
                // them.
                if (after == null) chats.clear();
                page = result;
                if (result.getChats() != null) {
                    for (ChatListDM chat : result.getChats()) ChatListDM.save(chat);
                }
                view.setRefreshing(false);
                view.showUnreadCount(getUnreadCount());
                view.onLoadFinished();
            }
        });
    }

    public void loadAssistant() {
        chatApi.loadAssistant(new RequestDataCallback<ChatListDM>() {
            @Override
            public void dataCallback(ChatListDM result) {
                // Replaced even by a null answer, which hides the row.
                assistant = result;
                if (assistant != null) assistant.setAssistant(true);
                view.setRefreshing(false);
            }
        });
    }

    public void refreshAssistant() {
        loadAssistant();
    }

    public void refreshMenu() {
        chatApi.loadChatMenu(new RequestDataCallback<MenuListP>() {
            @Override
            public void dataCallback(MenuListP result) {
                if (checkResult(result, false) && result.isErrorNone()) view.showMenu(result);
            }
        });
    }

    public void deleteChat(final ChatListDM chat) {
        chatApi.deleteChat(chat.getUserId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (!checkResult(result, true) || !result.isErrorNone()) return;
                // Compared by identity, so only the held assistant object clears the row.
                if (chat == assistant) assistant = null;
                ChatListDM.deleteByUserId(chat.getUserId());
                view.setRefreshing(false);
                view.showUnreadCount(getUnreadCount());
            }
        });
    }

    public void updateNotifyStatus(int allOn, int systemOn) {
        chatApi.updateNotifyStatus(allOn, systemOn, new RequestDataCallback<BaseProtocol>());
    }

    /** The rows shown: the assistant (when enabled and present) and then the chats. */
    public int getChatCount() {
        return chats.size() + (hasAssistantRow() ? 1 : 0);
    }

    public ChatListDM getChat(int position) {
        if (hasAssistantRow()) {
            if (position == 0) return assistant;
            position--;
        }
        // Example: with the assistant shown, position 0 is the assistant and position 3 is
        // chats.get(2); an out-of-range position gives null.
        return position >= 0 && position < chats.size() ? chats.get(position) : null;
    }

    private boolean hasAssistantRow() {
        return isAssistantEnabled() && assistant != null;
    }

    public int getUnreadCount() {
        int count = 0;
        for (int i = 0; i < getChatCount(); i++) {
            count += getChat(i).getUnReadCount();
        }
        return count;
    }

    /** A tap on a row opens its chat. */
    public void onChatClick(int position) {
        ChatListDM chat = getChat(position);
        if (chat != null) view.openChat(chat);
    }

    /** A long press on a row offers its actions. */
    public void onChatLongClick(int position) {
        ChatListDM chat = getChat(position);
        if (chat != null) view.confirmDeleteChat(chat);
    }

    public void onScrollUp(int lastVisible) {
    }

    /** Scrolling down near the end of the list loads the next page. */
    public void onScrollDown(int lastVisible) {
        // Example: with 20 rows, a last visible position of 17 or more loads the next page, unless
        // a request is still out.
        if (!loading && lastVisible >= getChatCount() - LOAD_MORE_AHEAD) {
            loadMore();
        }
    }
}
