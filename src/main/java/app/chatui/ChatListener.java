/*
 * Declares the callbacks that a chat view implements on top of BaseView. They carry profiles,
 * group info, chat lists, sent, deleted and recalled chats, red packets, live info and saved
 * message rows. They also report loading, refresh, empty, network-error and request-failure
 * states.
 */
package app.chatui;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.base.mvp.BaseView;

public interface ChatListener extends BaseView {

    void onUserInfo(User profile);

    void onFriendInfo(User user);

    void onGroupInfo(MemberGroup memberGroup);

    void onChatSent(Chat chat);

    void onChatsLoaded(List<Chat> chats);

    void onChatDeleted(Chat chat);

    void onChatRecalled(Chat chat);

    void onItemClick(int position, View view);

    void onRefreshed();

    void onUserBlocked(User user);

    /**
     * Only the order and types of the three values are fixed here: an int code followed by two
     * strings.
     */
    void onRequestFailed(int what, String result, String message);

    void onRedPacketOpened(RedPacket result, int what);

    void onStateChanged(int state);

    void onProgress(int progress, int callback);

    void onLiveInfo(Televisions result);

    void onLoadingChanged(boolean loading);

    /**
     * Takes two independent flags, refresh and more, so an implementer can update both states in
     * one call.
     */
    void onRefreshStateChanged(boolean refresh, boolean more);

    void onLoadingStarted();

    void onLoadingFinished();

    void onNetworkError();

    void onDataEmpty();

    void onMessageSaved(ChatMsgDM item);
}
