/*
 * Callbacks through which the family voice-room presenter pushes room data and live events to the
 * screen. Most methods carry one protocol bean or list that the screen is expected to show, while
 * the rest ask it to open a menu, tip or page, or to leave the room. The interface keeps no state,
 * and it does not fix any order among its calls.
 */
package familyroom;

import app.base.mvp.BaseView;

import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoom;

import java.util.List;

/** The voice-room screen as FamilyRoomPresenter drives it. */
public interface FamilyRoomView extends BaseView {
    void onFamilyLoaded(Family family);

    void onRoomEntered(FamilyVoiceRoomP room);

    /**
     * Gets the same room type as onRoomEntered, so the screen can still read the room it failed to
     * enter.
     */
    void onEnterRoomFailed(FamilyVoiceRoomP room);

    void onMessageSent(BarrageMessage message);

    /**
     * Delivers a whole list of chats, while onChatReceived delivers one chat at a time.
     */
    void onChatsLoaded(List<RoomChat> chats);

    void onChatReceived(RoomChat chat);

    /**
     * Takes no argument, so the screen has to get the hot words from some other source.
     */
    void onHotWordsLoaded();

    void showNotice(String notice);

    void showUserMenu(User user);

    void showDetailSetting(User user);

    void showMenuInput(String sendTo);

    /**
     * True when the mic is free and false when it is not.
     */
    void onMicFreeChanged(boolean isMicFree);

    void onRoomModeChanged(VoiceRoom room);

    void onBackgroundChanged(VoiceRoom room);

    void onVipMessage(VoiceRoom room);

    void onRankChanged(RoomRank rank);

    void onGiftHit(Gift gift);

    void onRedPacket(RedPacket redPacket);

    void onBannersLoaded(List<Banner> banners);

    void onAirDropReceived(AirDrop airDrop);

    void onAirDropActivities(AirDropActivities activities);

    void onInviteShare(InviteShare inviteShare);

    void onMemberGroupMessage(MemberGroup group);

    /**
     * onCallAccepted and onCallReversed both get the same dialog bean, and dismissCallTip takes
     * none.
     */
    void onCallAccepted(AgoraDialog dialog);

    void onCallReversed(AgoraDialog dialog);

    void dismissCallTip();

    /**
     * Takes both the room and the dialog, so the screen has both when it leaves.
     */
    void leaveLantaRen(FamilyVoiceRoomP room, AgoraDialog dialog);

    void onWebUrl(String url);

    void exitRoom();
}
