package app.chatlist.view;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.PurviewNotify;

import java.util.List;

import app.base.mvp.BaseView;

/** The chat list screen as its presenter and rows see it. */
public interface ChatListView extends BaseView {
    void showInteraction(InterAction interAction);

    void showOnlineMatching(OnlineMatching onlineMatching);

    /** The user asked for a chat's actions (long press): the screen asks whether to delete it. */
    void confirmDeleteChat(ChatListDM chat);

    /** The user tapped a chat: the screen opens it and clears its unread counts. */
    void openChat(ChatListDM chat);

    /** Opens the chat without marking it read for the other user. */
    void openChatWithoutReceipt(ChatListDM chat);

    void showMenu(MenuListP menu);

    void clearChats();

    void showPurviewNotify(PurviewNotify status);

    void onLoadFinished();

    void showUnreadCount(int count);

    void showNetworkError();

    void showBanners(List<Banner> banners);

    void showLoading();

    /** The list changed: redraws it and its empty state. */
    void setRefreshing(boolean refreshing);
}
