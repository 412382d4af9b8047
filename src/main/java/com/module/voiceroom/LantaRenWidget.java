/*
 * Runs the full-screen voice room: onCreateContent finds the views and hands the seat and setting
 * views to a FamilyRoomPresenter, which getPresenter either creates or takes from a cache when the
 * room is restored from a float window. The presenter then calls back through the FamilyRoomView
 * methods here (room entered, chats, gifts, banners, air drops, role changes, call updates), and
 * taps in child views and dialogs are routed back to presenter requests. Two fields, pendingCall
 * and leaving, carry an incoming call across several steps: onDialogResult stores it and shows a
 * top tip, onCallAccepted or onCallReversed updates it, leaveRoomForCall tears the room down, and
 * restoreOrReset resumes the call. VoiceRoomManager's restoring and floating flags decide, on
 * create and on destroy, whether the room is left, switched, or kept alive behind the float
 * window.
 */
package com.module.voiceroom;

import rtc.MicController;

import permission.Permission;
import permission.PermissionCallback;
import permission.PermissionManager;

import app.view.DialogListener;

import binding.WidgetCallback;
import binding.WidgetCallbackDefaults;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.util.ScreenUtils;

import com.ansen.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.ClientUrl;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.FastWord;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.MusicManageUtil;
import com.app.views.WLinearLayoutManager;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideView;
import com.app.views.guideview.HighlightShape;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.torviren.livemessage.adapter.RoomChatAdapter;
import com.module.voiceroom.dialog.setting.VoiceRoomDetailSettingDialog;
import com.module.voiceroom.gifthead.GiftHitHeadView;
import com.module.voiceroom.newviews.VoiceRoomSettingView;
import com.module.voiceroom.newviews.VoiceRoomTopView;
import com.module.voiceroom.newviews.VoiceRoomView1;
import com.module.voiceroom.views.VoiceRoomVipChatView;
import com.module.voiceroom.views.chat.VoiceRoomChatView;
import com.bravatro.kiwi.dialog.SpecialEffectsManagementDialog;
import com.bravatro.kiwi.view.MemberComingView;
import com.bravatro.kiwi.view.VideoTopTipView;

import dialog.ConfirmDialog;
import dialog.RedPacketDefaults;
import dialog.RedPacketDialog;
import dialog.UserMenuDialog;

import hotword.HotWordAdapter;

import common.NoResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import k.i.w.i.m.airdropview.AirDropView;
import k.i.w.i.m.music_manage.dialog.MusicManageDialog;
import k.i.w.i.lantaren.giftview.LantarenGiftView;

import app.common.image.BasePresenter;

import familyroom.FamilyRoomPresenter;
import familyroom.FamilyRoomView;

import app.api.ApiFactory;
import app.api.ApiHost;

import app.guide.GuideAnchorLayer;

import invite.InviteDialog;
import micsetting.RoomPatternDialog;
import micsetting.MicInviteDialog;
import notice.NoticeDialog;
import notice.VoiceRoomMenuDialog;
import roommenu.LeaveRoomDialog;
import manager.VoiceRoomManager;
import helper.ViewStyleHelper;
import helper.Dispatcher;
import listener.OnNormalClickListener;
import rtcstatus.MicStatusManager;
import confirm.ConfirmAction;
import function.ResultCallback;
import detail.DetailAction;
import call.CallManager;
import session.CallSession;
import share.ShareHelper;
import gift.GiftViewCallbackDefaults;
import app.model.option.OptionItem;
import executor.AppExecutors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 语音房界面
 */
public class LantaRenWidget extends BaseWidget implements FamilyRoomView, WidgetCallback, DialogListener {

    /**
     * Chat rows report taps on a sender name and on links here; both paths end in
     * presenter.loadUserInfo with a user id, and a null chat or a chat without a sender does
     * nothing.
     */
    public RoomChatAdapter.RoomChatViewItemCallback chatAdapterCallback = new RoomChatAdapter.RoomChatViewItemCallback() {
        @Override
        public void onSenderClick(RoomChat chat) {
            if (chat == null) {
                return;
            }
            User sender = chat.getSender();
            if (sender == null) {
                return;
            }
            presenter.loadUserInfo(sender.getId());
        }

        @Override
        public void onLinkClick(View view, String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The target user comes from the link's user_id query value; for example a url
            // carrying user_id=123 loads user 123, while an empty value or the text "0" loads
            // nothing. Integer.parseInt needs the value to be plain decimal digits.
            String userId = new ClientUrl(url).getQuery("user_id");
            if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, "0")) {
                presenter.loadUserInfo(Integer.parseInt(userId));
            }
        }
    };
    /**
     * Assigned once by getPresenter, either new or taken from the cache; most handlers below
     * dereference it without a null check, so it has to be set before any of them run.
     */
    public FamilyRoomPresenter presenter;
    public ChatInput2 chatInput;
    public GuideBuilder guideView;
    public GuideBuilder guideViewMore;
    public VoiceRoomTopView topView;
    public LantarenGiftView giftView;
    public VoiceRoomView1 roomView;
    public VoiceRoomSettingView settingView;
    public VoiceRoomChatView chatView;
    public GiftHitHeadView giftHeadView;
    public UserMenuDialog userMenuDialog;
    public ConfirmDialog confirmDialog;
    public AirDropView airDropView;
    public MusicManageDialog musicDialog;
    public RoomPatternDialog patternDialog;
    public MicInviteDialog micInviteDialog;
    public InviteDialog inviteDialog;
    public VideoTopTipView topTipView;
    /**
     * The call that arrived while in the room: stored by onDialogResult, updated in place by
     * onCallAccepted and onCallReversed, resumed by restoreOrReset while leaving is true, and
     * cleared there otherwise.
     */
    public AgoraDialog pendingCall;
    public VoiceRoomMenuDialog lantaRenMenuDialog;
    public SpecialEffectsManagementDialog specialEffectsDialog;
    public VoiceRoomDetailSettingDialog detailSettingDialog;
    public SliderLayout bannerSlider;
    public PagerIndicator bannerIndicator;
    public VoiceRoomVipChatView vipChatView;
    public MemberComingView memberComingView;

    /**
     * Set to true only by leaveRoomForCall; restoreOrReset reads it to choose between resuming
     * pendingCall and clearing both fields.
     */
    public boolean leaving = false;

    /**
     * 热词
     */
    public RecyclerView hotWordRecycler;
    public ImageView hotWordToggle;
    public TextView fakeInputText;
    public HotWordAdapter hotWordAdapter;
    /**
     * Milliseconds from System.currentTimeMillis of the last hot word that was actually sent; zero
     * at start, so the first tap always passes the two-second check.
     */
    public long lastSendTime = 0;

    public HotWordAdapter.Listener hotWordListener = new HotWordAdapter.Listener() {
        @Override
        public void onWordClick(FastWord fastWord) {
            // Example: a send at 9,000 ms and a tap at 10,000 ms give 1,000, which is under 2,000,
            // so only the toast shows and lastSendTime stays at 9,000; a tap at 11,000 ms then
            // gives exactly 2,000 and is sent. Rejected taps do not restart the wait.
            long now = System.currentTimeMillis();
            if (now - lastSendTime >= 2000) {
                presenter.sendMessage(fastWord.getContent());
                lastSendTime = now;
            } else {
                showToast("您的操作过于频繁");
            }
        }
    };
    /**
     * Tracks whether the hot word list is meant to be open; the iv_show_hot_word tap reads it to
     * pick hideHotWordList or showHotWordListPanel, and onHotWordsLoaded sets it to true when it
     * reveals the list.
     */
    public boolean hotWordListShown = false;

    /**
     * Shared by the single RoomPatternDialog built in showDetailSetting, so both the upper-mic
     * pattern and the visitor pattern choices arrive here and are forwarded to the presenter
     * unchanged.
     */
    public RoomPatternDialog.Listener patternListener = new RoomPatternDialog.Listener() {
        @Override
        public void onUpperMicPatternChanged(String pattern) {
            presenter.updateUpperMicPattern(pattern);
        }

        @Override
        public void onVisitorPatternChanged(int status) {
            presenter.updateVisitorPattern(status);
        }
    };
    /**
     * A gift sent from inside a red packet reuses sendPersonalGift, so it opens the same
     * single-receiver gift panel as the user menu; opening a packet is handed to RedPacketDefaults
     * with this callback.
     */
    public RedPacketDialog.Callback redPacketCallback = new RedPacketDialog.Callback() {
        @Override
        public void onSendGiftToUser(int userId, String nickname, String avatarUrl) {
            sendPersonalGift(userId, nickname, avatarUrl);
        }

        @Override
        public void onRedPacketOpened(RedPacket redPacket) {
            RedPacketDefaults.onRedPacketOpened(this, redPacket);
        }
    };
    public VoiceRoomMenuDialog.InputListener inputCallback = new VoiceRoomMenuDialog.InputListener() {
        @Override
        public void onInput(String keyword) {
            presenter.handleMenuInput(keyword);
        }
    };

    /**
     * Room info opens the navigator with the presenter's current room data, close goes through
     * showExitDialog like the back key, and the rank tap has no action.
     */
    public VoiceRoomTopView.TopCallBack topViewCallback = new VoiceRoomTopView.TopCallBack() {
        @Override
        public void onRoomInfoClick() {
            presenter.getNavigator().openRoomInfo(presenter.getFamilyRoom());
        }

        @Override
        public void onCloseClick() {
            showExitDialog();
        }

        @Override
        public void onRankClick() {
        }
    };


    /**
     * Handles the three choices of LeaveRoomDialog. Minimize gives VoiceRoomManager the presenter
     * before showing the float window, so the manager holds the running room once this screen is
     * gone; close asks for confirmation under the "close" tag that exitCallback checks; exit goes
     * through confirmExit.
     */
    public LeaveRoomDialog.Listener leaveRoomListener = new LeaveRoomDialog.Listener() {
        @Override
        public void onMinimize() {
            VoiceRoomManager.getInstance().setPresenter(presenter);
            VoiceRoomManager.getInstance().showFloatWindow();
        }

        @Override
        public void close() {
            showExitConfirm("close", "关闭语音房后全部成员将下麦，关闭语音房么");
        }

        @Override
        public void onExit() {
            confirmExit();
        }
    };

    /**
     * Dispatches taps by view id; a view only reaches here after addViewAction or this class
     * registers clickListener on it through setViewOnClick.
     */
    public OnNormalClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.item_inputbox_fake) {
                showChatInput();
            } else if (id == R.id.iv_inputbox_fake) {
                showInviteDialog();
            } else if (v.getId() == R.id.air_drop_view) {
                if (airDropView != null) {
                    // The family id is read from the presenter at tap time and passed as text, so
                    // the list shown matches the family loaded at that moment.
                    airDropView.setFamilyId(String.valueOf(presenter.getFamilyId()));
                    airDropView.showMyAirDrops();
                }
            } else if (v.getId() == R.id.tv_notice) {
                presenter.showNotice(true);
            } else if (v.getId() == R.id.iv_show_hot_word) {
                if (hotWordListShown) {
                    hideHotWordList();
                } else {
                    showHotWordListPanel();
                }
            }
        }
    };
    /**
     * On send the panel is hidden first, then the gift is dispatched with the room id as scene id
     * and "full_voice_room" as source; the receiver comes from the gift itself and the option type
     * from whatever the panel was last set to (personal or batch). Nothing happens if the panel or
     * presenter is missing.
     */
    public LantarenGiftView.GiftViewCallback giftViewCallback = new LantarenGiftView.GiftViewCallback() {

        @Override
        public void onGiftSent(Gift gift, String optionId) {
            if (giftView == null || presenter == null) {
                return;
            }
            setVisibility(giftView, View.GONE);
            Dispatcher.sendGift(gift, String.valueOf(presenter.getRoomId()), "", "full_voice_room", gift.getReceiver_id(), optionId, giftView.getOptionType(), null);
        }

        @Override
        public void onDismiss() {
            GiftViewCallbackDefaults.onGiftPanelHidden(this);
        }
    };

    /**
     * Created on the first fitBitmapToWindow call and reused afterwards; setScale replaces its
     * whole content each time, so no earlier scale carries over.
     */
    public Matrix scaleMatrix;

    public LantaRenWidget(Context context) {
        super(context);
    }

    /**
     * Called by the presenter once the family data is ready; it starts the room entry through
     * initLantaRen.
     */
    @Override
    public void onFamilyLoaded(Family family) {
        MLog.i("room_trace", "enter initLantaRen");
        initLantaRen(family);
    }

    /**
     * Runs after a chat message is sent: the input is emptied and closed, the scroll is posted to
     * chatView's message queue instead of run at once, and the balance is updated from the reply.
     */
    @Override
    public void onMessageSent(BarrageMessage message) {
        if (chatInput != null) {
            chatInput.setContent("");
        }
        if (chatInput != null) {
            chatInput.hideInput();
        }
        if (chatView != null) {
            chatView.post(new Runnable() {
                @Override
                public void run() {
                    chatView.scrollToBottom();
                }
            });
        }

        // A diamond_amount of -1 means the reply carried no balance; any value of 0 or more
        // overwrites the cached amount on the current user, for example 120 sets the shown balance
        // to 120.
        if (message.getDiamond_amount() > -1) {
            User user = presenter.getCurrentUser();
            if (user != null) {
                user.getDiamond_info().setAmount(message.getDiamond_amount());
            }
        }
    }

    /**
     * When entry fails the chat is hidden and the reason logged, and the screen closes through
     * exitRoom after a 2,000 ms delay.
     */
    @Override
    public void onEnterRoomFailed(FamilyVoiceRoomP familyLantaRenP) {
        setVisibility(chatView, View.GONE);
        MLog.d("full_voice_room", familyLantaRenP.getError_reason());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                exitRoom();
            }
        }, 2000);
    }

    @Override
    public void showNotice(String lantaRenNotice) {
        new NoticeDialog(getActivity(), lantaRenNotice).show();
    }

    /**
     * Builds a User holding only id, nickname and avatar and points the gift panel at that one
     * receiver; the "familychat_personal" option type plus setAll(false) mark it as a
     * single-target send, and refreshData runs before show so the panel reflects the new receiver.
     */
    public void sendPersonalGift(int userId, String nickname, String avatarUrl) {
        if (giftView == null) {
            return;
        }
        giftView.setOptionType("familychat_personal");
        giftView.setAll(false);
        User singleUser = new User();
        singleUser.setId(userId);
        singleUser.setNickname(nickname);
        singleUser.setAvatar_url(avatarUrl);
        giftView.setSingleUser(singleUser);
        giftView.refreshData();
        giftView.show();
    }

    /**
     * Builds the first-entry guide. The anchors are looked up now, but the targets are added in a
     * runnable posted to the close button's queue. Managers get a close-button step and a manager
     * variant of the pick-mic step; other users get the plain pick-mic step; everyone gets the mic
     * step last. Dismissing stores the "ALL" flag as false, which shouldShowGuide("ALL") in
     * onRoomEntered reads on later entries.
     */
    public synchronized void showGuides() {
        if (topView != null && settingView != null) {
            View content = settingView.findViewById(R.id.rl_apply);
            View optionTab = settingView.findViewById(R.id.tv_pick_mic);
            View ll = settingView.findViewById(R.id.rl_mic);
            View exit = topView.findViewById(R.id.iv_close);
            guideView = new GuideBuilder(getActivity());
            exit.post(new Runnable() {
                @Override
                public void run() {
                    // The manager check is made inside the posted runnable, so it uses the room
                    // data present when the runnable runs, not when showGuides was called.
                    if (presenter.getFamilyRoom() != null && presenter.getFamilyRoom().isManager()) {
                        guideView.addTarget(exit, new GuideAnchorLayer(R.layout.guide_click_more_operation_full, R.id.iv_point));
                        guideView.addTarget(optionTab, new GuideAnchorLayer(R.layout.guide_on_wheat_manger_full, R.id.iv_point));
                    } else {
                        guideView.addTarget(optionTab, new GuideAnchorLayer(R.layout.guide_on_wheat_full, R.id.iv_point));
                    }
                    guideView.addTarget(ll, new GuideAnchorLayer(R.layout.guide_close_voice_full, R.id.iv_point));


                    guideView.setShape(HighlightShape.NOLIGHT).setOnDismissListener(new GuideView.OnDismissListener() {
                        @Override
                        public void dismiss() {
                            presenter.setShowGuide("ALL", false);
                        }
                    }).enableAutoNext();
                    guideView.showOnLayout();

                }
            });
        }
    }

    /**
     * While the room is floating the invite is only stored and shown later by onResume when its id
     * matches the room; storing happens before the null check, so a null invite while floating
     * clears the stored one. Invites for another room are ignored. Accept and reject both reply
     * with the room id and the inviter id, and the stored invite is cleared once the dialog is up.
     */
    public final void showRoomInvite(VoiceRoom lantaRen) {
        if (VoiceRoomManager.getInstance().floating) {
            presenter.setPendingInvite(lantaRen);
            return;
        }
        if (lantaRen == null || presenter == null || lantaRen.getId() != presenter.getRoomId()) {
            return;
        }
        ConfirmDialog inviteDialog = new ConfirmDialog(getContext(), "", lantaRen.getContent(), "", new ConfirmAction() {
            @Override
            public boolean onConfirm(Object data) {
                presenter.replyInvite(lantaRen.getId(), lantaRen.getInviter_id(), "accept");
                return true;
            }

            @Override
            public void onCancel(Object data) {
                presenter.replyInvite(lantaRen.getId(), lantaRen.getInviter_id(), "reject");
            }
        });
        inviteDialog.setCancelText("拒绝");
        inviteDialog.setConfirmText("接受");
        inviteDialog.show();
        presenter.setPendingInvite(null);
    }

    /**
     * Loaded history is added on chatView's message queue, and the field is checked again inside
     * the runnable before use.
     */
    @Override
    public void onChatsLoaded(final List<RoomChat> roomChats) {
        if (chatView == null) {
            return;
        }
        chatView.post(new Runnable() {
            @Override
            public void run() {
                if (chatView != null) {
                    chatView.addMessages(roomChats);
                }
            }
        });
    }

    /**
     * Leaving for a call or for nothing is the same as enterLantaRen with no live room.
     */
    @Override
    public synchronized void leaveLantaRen(FamilyVoiceRoomP familyRoomP, AgoraDialog agoraDialog) {
        enterLantaRen(familyRoomP, agoraDialog, null);
    }

    /**
     * 释放麦位后退出当前语音房，随后进入通话或直播间
     */
    public synchronized void enterLantaRen(FamilyVoiceRoomP familyRoomP, AgoraDialog agoraDialog, LiveRoomP liveRoomP) {
        // Work is posted onto roomView through Dispatcher. The seats are released and
        // MicStatusManager's listener and callback are cleared before any call is opened, so later
        // mic events no longer reach this widget. A call wins over a live room when both are
        // given; with neither, as from leaveRoomForCall, the room is only released and exited. If
        // roomView is null only the guides are dismissed.
        Dispatcher.postOnView(roomView, new Runnable() {
            @Override
            public void run() {
                if (roomView != null) {
                    roomView.release();
                    MicStatusManager.getInstance().setCallListener(null);
                    MicStatusManager.getInstance().setCallback(null);
                    if (agoraDialog != null) {
                        MicStatusManager.getInstance().openCall(agoraDialog, true);
                    } else if (liveRoomP != null) {
                        // Opening the live room is posted on this widget, so it runs after the
                        // current runnable, that is after exitRoom below has already started
                        // finishing the screen.
                        LantaRenWidget.this.post(new Runnable() {
                            @Override
                            public void run() {
                                presenter.getNavigator().openLiveRoom(liveRoomP);
                            }
                        });
                    }
                    exitRoom();
                }
                dismissGuides();
            }
        });
    }

    /**
     * When the room's isNotManager returns true the switch is shown as free whatever isMicFree
     * says; for a manager it follows isMicFree, so false leaves the switch off. The room data must
     * be loaded before this is called.
     */
    @Override
    public void onMicFreeChanged(boolean isMicFree) {
        if (settingView != null) {
            settingView.setFreeMic(isMicFree || presenter.getFamilyRoom().isNotManager());
        }
    }

    /**
     * Brings back the container that showChatInput hides; chatInputCallback.onHide calls it.
     */
    public final void showMoreViewContainer() {
        setVisibility(R.id.more_view_container, View.VISIBLE);
    }

    /**
     * Wires child views once they exist. The setting view's mic callbacks keep the emoticon entry
     * (iv_inputbox_fake) in step with seat state, using the same rule as onResume: shown on
     * joining only when the room allows mic emoticons, hidden on leaving.
     */
    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.iv_show_hot_word, clickListener);
        setViewOnClick(R.id.air_drop_view, clickListener);
        setViewOnClick(R.id.tv_notice, clickListener);
        if (giftView != null) {
            giftView.setCallback(giftViewCallback);
        }
        if (chatInput != null) {
            chatInput.setCallback(chatInputCallback);
            chatInput.setHaveSwitchButton(false);
            chatInput.setCanOpenUEPanelView(true);
            chatInput.setEmoticonEnabled(true);
            chatInput.bringToFront();
        }
        if (settingView != null) {
            settingView.setCallBack(new VoiceRoomSettingView.SettingCallBack() {
                @Override
                public void onMicJoined() {
                    if (presenter.getFamilyRoom().isShowMicEmoticon()) {
                        setVisibility(R.id.iv_inputbox_fake, View.VISIBLE);
                    }
                }

                @Override
                public void onMicLeft() {
                    setVisibility(R.id.iv_inputbox_fake, View.GONE);
                }

                @Override
                public void onGiftClick() {
                    showBatchGift();
                }

                @Override
                public void onDownMicClick() {
                    // Taking oneself off the mic goes through updateMicStatus with the current
                    // user's id and status 0.
                    presenter.updateMicStatus(presenter.getCurrentUser().getId(), 0);
                }
            });
        }
        if (topView != null) {
            topView.setCallBack(topViewCallback);
        }
        setViewOnClick(fakeInputText, clickListener);
        setViewOnClick(R.id.iv_inputbox_fake, clickListener);
        if (chatView != null) {
            chatView.setRoomChatViewCallback(chatAdapterCallback);
        }
    }

    /**
     * The list scrolls horizontally; the adapter is built with the presenter, and onHotWordsLoaded
     * later calls notifyDataSetChanged on it once words arrive.
     */
    public void setupHotWordList() {
        if (hotWordRecycler != null) {
            hotWordRecycler.setLayoutManager(new WLinearLayoutManager(getContext(), WLinearLayoutManager.HORIZONTAL, false));
            hotWordAdapter = new HotWordAdapter(presenter);
            hotWordRecycler.setAdapter(hotWordAdapter);
            hotWordAdapter.setListener(hotWordListener);
        }
    }

    /**
     * A reversed call reuses the stored call: the action is copied only when the new one is
     * non-empty, token and channel are replaced, and sender and receiver are swapped through a
     * temporary, so a call from A to B becomes one from B to A, then marked reversed before the
     * room is left. A stored call already closed is left alone.
     */
    @Override
    public void onCallReversed(AgoraDialog dialog) {
        if (pendingCall.isClose()) {
            return;
        }
        if (!TextUtils.isEmpty(dialog.getAction())) {
            pendingCall.setAction(dialog.getAction());
        }
        pendingCall.setToken(dialog.getToken());
        pendingCall.setChannel_no(dialog.getChannel_no());
        User toUser = pendingCall.getReceiver();
        pendingCall.setReceiver(pendingCall.getSender());
        pendingCall.setSender(toUser);
        pendingCall.setReverseCall(true);
        leaveRoomForCall();
    }

    /**
     * Marks the stored call accepted and takes token, channel and guess support from the reply
     * before leaving the room for it.
     */
    @Override
    public void onCallAccepted(AgoraDialog data) {
        pendingCall.setAction("accept");
        pendingCall.setToken(data.getToken());
        pendingCall.setChannel_no(data.getChannel_no());
        pendingCall.setIs_support_guess(data.isIs_support_guess());
        leaveRoomForCall();
    }

    /**
     * leaving must be set before leaveLantaRen, because restoreOrReset reads it to decide whether
     * to resume pendingCall. If the RTC channel is still joined, resuming waits 500 ms; otherwise
     * it resumes at once.
     */
    public final void leaveRoomForCall() {
        // Background music is released first; the room is left on the server only when room data
        // was loaded, then the local teardown runs through leaveLantaRen.
        MusicManageUtil.Companion.getInstance().release();
        leaving = true;
        if (presenter.getFamilyRoom() != null) {
            presenter.leaveRoom(presenter.getRoomId());
        }
        leaveLantaRen(null, null);

        // The two log tags separate the delayed path, taken while the RTC channel is still joined,
        // from the immediate one.
        if (MicController.getInstance().isInChannel()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    MLog.i("room_trace", "1--leaveChannel");
                    restoreOrReset();
                }
            }, 500);
        } else {
            MLog.i("room_trace", "2--leaveChannel");
            restoreOrReset();
        }

    }

    /**
     * With leaving set and a stored call, MicStatusManager's listeners are cleared and the call is
     * resumed; leaving stays true on that path. Any other combination resets both fields, so a
     * later call starts from a clean state.
     */
    public final void restoreOrReset() {
        if (leaving && pendingCall != null) {
            MicStatusManager.getInstance().setCallListener(null);
            MicStatusManager.getInstance().setCallback(null);
            MicStatusManager.getInstance().resumeCall(pendingCall);
        } else {
            leaving = false;
            pendingCall = null;
        }
    }

    /**
     * Any state other than reject, cancel, close or timeout counts as live. The user shown is the
     * receiver when this side placed the call and the sender otherwise, and both that user and a
     * current activity must exist before the call is stored. An ending state only dismisses the
     * tip, and only when its id matches the stored call; pendingCall itself is kept.
     */
    @Override
    public synchronized void onDialogResult(AgoraDialog dialog) {
        if (dialog == null) return;

        if (
                !(dialog.isReject() || dialog.isCancel() || dialog.isClose() || dialog.isTimeout())
        ) {
            User caller = dialog.isICall() ? dialog.getReceiver() : dialog.getSender();
            AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
            if (caller != null && activity != null) {
                pendingCall = dialog;
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The tip of an earlier update of the call is taken off first.
                        if (topTipView != null) topTipView.release();
                        // A fresh tip is built against the current activity each time and given
                        // topTipCallback, so its buttons act on whatever pendingCall holds when
                        // tapped.
                        topTipView = new VideoTopTipView(activity);
                        topTipView.inflate(R.layout.layout_video_top_tip, activity);
                        topTipView.setCallBack(topTipCallback);
                        topTipView.setSence(3);
                        topTipView.showCall(dialog);
                    }
                });
            }
        } else if (pendingCall != null && topTipView != null && dialog.getId().equals(pendingCall.getId())) {
            topTipView.dismiss();
        }
    }

    /**
     * Accept and reject answer the stored call by id; cancelling also hangs up the CallManager
     * session if one is current.
     */
    public VideoTopTipView.Callback topTipCallback = new VideoTopTipView.Callback() {
        @Override
        public void onConfirm() {
            if (pendingCall != null) {
                presenter.replyCall(pendingCall.getId(), "accept");
            }
        }

        @Override
        public void onCancel() {
            if (pendingCall != null) {
                presenter.replyCall(pendingCall.getId(), "reject");
            }
            CallSession session = CallManager.current;
            if (session != null) {
                session.hangUp();
            }
        }
    };

    /**
     * An empty url keeps the current background. The view is looked up before the load starts, the
     * bitmap arrives asynchronously from imagePresenter, and a null result leaves the background
     * unchanged.
     */
    public final void loadBackground(String bgUrl) {
        if (TextUtils.isEmpty(bgUrl))
            return;
        final ImageView bgView = findViewById(R.id.iv_bg);
        imagePresenter.loadBitmap(bgUrl, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap obj) {
                if (obj != null) {
                    fitBitmapToWindow(obj, bgView);
                }
            }
        });
    }

    /**
     * Copies the family role onto the loaded room data so settingView.refreshRole sees it; with no
     * room data loaded nothing changes.
     */
    public final void refreshFamilyRole(Family family) {
        FamilyVoiceRoomP familyRoomP = presenter.getFamilyRoom();
        if (familyRoomP == null) {
            return;
        }
        familyRoomP.setRole(family.getRole());
        if (settingView != null) {
            settingView.refreshRole();
        }
    }

    /**
     * The dialog and its listener are built once and reused; every open refreshes the seat state,
     * the presenter's mute flag and the user. The listener dismisses the dialog before acting. The
     * mic and mute switches pass the opposite of the checked flag, so a checked mic switch calls
     * toggleMic(false) and an unchecked one toggleMic(true).
     */
    @Override
    public void showDetailSetting(User user) {
        if (detailSettingDialog == null) {
            detailSettingDialog = new VoiceRoomDetailSettingDialog(getContext());
            detailSettingDialog.setOnActionListener(new ResultCallback<DetailAction, NoResult>() {
                @Override
                public NoResult onResult(DetailAction action) {
                    MLog.d("room_debug", "lantaRenDetailBean = " + action.toString());
                    detailSettingDialog.dismiss();
                    if (action.isNotice()) {
                        presenter.showNotice(false);
                    } else if (action.isSpecialEffects()) {
                        if (specialEffectsDialog == null) {
                            specialEffectsDialog = new SpecialEffectsManagementDialog(getActivity());
                        }
                        specialEffectsDialog.show();
                    } else if (action.isMicSwitch()) {
                        toggleMic(!action.isChecked());
                    } else if (action.isMuteSwitch()) {
                        applyMuteState(!action.isChecked());
                    } else if (action.isUpperMicPattern()) {
                        // One RoomPatternDialog serves both the upper-mic pattern and the visitor
                        // pattern. Each branch sets its own value before showing.
                        if (patternDialog == null) {
                            patternDialog = new RoomPatternDialog(getActivity(), patternListener);
                        }
                        patternDialog.setUpperMicPattern(presenter.getFamilyRoom().getUpper_mic_pattern());
                        patternDialog.show();
                    } else if (action.isMusic()) {
                        if (musicDialog == null) {
                            musicDialog = new MusicManageDialog(getContext());
                        }
                        musicDialog.show();
                    } else if (action.isRedPacket()) {
                        // Opening a red packet to send uses the "voice_room" scene with the room
                        // id as text.
                        ApiFactory.getSessionHost().openRedPacket(new RedPacket(RedPacket.ACTION_SEND, "voice_room", String.valueOf(presenter.getRoomId())));
                    } else if (action.isEditRoom()) {
                        // The room object is given the presenter's current room and family ids
                        // before it is passed to the editor, so the editor gets both even when the
                        // room data lacked them.
                        FamilyVoiceRoomP room = presenter.getFamilyRoom();
                        room.setVoice_room_id(presenter.getRoomId());
                        room.setFamily_id(presenter.getFamilyId());
                        presenter.getNavigator().openRoomEdit(room);
                    } else if (action.isUserSetting()) {
                        presenter.getNavigator().openUserSetting(presenter.getMySeatUser());
                    } else if (action.isMicInvite()) {
                        // A dialog made for the room before a switch is made again for this one.
                        if (micInviteDialog == null || micInviteDialog.getRoomId() != presenter.getRoomId()) {
                            micInviteDialog = new MicInviteDialog(getActivity(), presenter.getRoomId());
                        }
                        micInviteDialog.show();
                    } else if (action.isVisitorPattern()) {
                        if (patternDialog == null) {
                            patternDialog = new RoomPatternDialog(getActivity(), patternListener);
                        }
                        patternDialog.setVisitorPatternStatus(presenter.getFamilyRoom().getVisitor_pattern_status());
                        patternDialog.show();
                    } else if (action.isInviteFriends()) {
                        presenter.inviteFriends(String.valueOf(presenter.getFamilyId()), String.valueOf(presenter.getRoomId()));
                    }
                    return null;
                }
            });
        }
        if (roomView != null) {
            detailSettingDialog.setSeatState(roomView.getSeatState());
        }
        detailSettingDialog.setMuted(presenter.muted);
        detailSettingDialog.setUser(user);
        detailSettingDialog.show();
    }

    /**
     * Clears the activity VoiceRoomManager holds, then finishes the screen.
     */
    @Override
    public void exitRoom() {
        VoiceRoomManager.getInstance().setActivity(null);
        finish();
    }

    /**
     * The tag set by showExitConfirm comes back as data: "close" closes the room on the server
     * when room data exists and then exits, "exit_apply" and "exit_on_mic" only exit, and any
     * other tag does nothing.
     */
    public ConfirmAction exitCallback = new ConfirmAction() {
        @Override
        public boolean onConfirm(Object data) {
            String action = (String) data;
            if (TextUtils.equals(action, "close")) {
                if (presenter.getFamilyRoom() != null) {
                    presenter.closeRoom(presenter.getFamilyRoom().getId());
                }
                exitRoom();
            } else if (TextUtils.equals(action, "exit_apply") || TextUtils.equals(action, "exit_on_mic")) {
                exitRoom();
            }
            return false;
        }

        @Override
        public void onCancel(Object data) {

        }
    };

    /**
     * 按窗口尺寸缩放背景图，缩放比例不小于1
     *
     * @param bitmap
     * @param imageView
     */
    public void fitBitmapToWindow(Bitmap bitmap, ImageView imageView) {
        // Each axis is scaled to the real window size on its own and clamped to at least 1, so
        // images are only enlarged and may be stretched. Example: a 1080 by 2340 window and a 750
        // by 1624 image give 1.44 and about 1.44; a 2160 by 1170 image gives 0.5, raised to 1, and
        // 2.0. MATRIX scale type draws from the top-left corner, so a larger image is cut at the
        // right and bottom.
        if (imageView == null || bitmap == null) {
            return;
        }
        int winWidth = DisplayHelper.getWindowRealWidth(getContext());
        int winHeight = DisplayHelper.getWindowRealHeight(getContext());
        MLog.d("room_debug", "winWidth = " + winWidth + "// winHeight = " + winHeight);
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        MLog.d("room_debug", "bmpWidth = " + bmpWidth + "// bmpHeight = " + bmpHeight);
        float xScale = (float) winWidth / bmpWidth;
        float yScale = (float) winHeight / bmpHeight;
        MLog.d("room_debug", "xScale = " + xScale + "// yScale = " + yScale);
        if (scaleMatrix == null) {
            scaleMatrix = new Matrix();
        }
        if (xScale < 1.0F) {
            xScale = 1.0F;
        }
        if (yScale < 1.0F) {
            yScale = 1.0F;
        }
        scaleMatrix.setScale(xScale, yScale);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(scaleMatrix);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 设置本地背景
     *
     * @param resId     图片资源 id
     * @param imageView
     */
    public void setBackgroundResource(int resId, ImageView imageView) {
        // Decodes the resource on the calling thread; a failed decode yields null, which
        // fitBitmapToWindow skips.
        Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), resId);
        fitBitmapToWindow(localBitmap, imageView);
    }

    /**
     * A new dialog is made for each request; the family is passed only when the presenter has one.
     */
    public final void showExitDialog() {
        LeaveRoomDialog exitDialog = new LeaveRoomDialog(getContext(), leaveRoomListener);
        if (presenter.getFamily() != null) {
            exitDialog.setFamily(presenter.getFamily());
        }
        exitDialog.show();
    }

    /**
     * Opened by the iv_inputbox_fake tap registered in addViewAction.
     */
    public final void showInviteDialog() {
        // A dialog made for the room before a switch is made again for this one.
        if (inviteDialog == null || inviteDialog.getRoomId() != presenter.getRoomId()) {
            inviteDialog = new InviteDialog(mActivity, presenter.getRoomId());
        }
        inviteDialog.show();
    }

    /**
     * Only guides currently shown are dismissed; enterLantaRen calls this while leaving.
     */
    public final void dismissGuides() {
        if (guideView != null && guideView.isShown()) {
            guideView.dismiss();
        }
        if (guideViewMore != null && guideViewMore.isShown()) {
            guideViewMore.dismiss();
        }
    }

    /**
     * Runs after onCreateContent has set the family: the gift panel is set up with the application
     * context and the "full_voice_room" source, initFamily starts loading with that family, and
     * banners are requested, which answer through onBannersLoaded.
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        if (giftView != null) {
            giftView.initView(RuntimeData.getInstance().getContext(), -1, "full_voice_room", false);
        }
        presenter.initFamily(presenter.getFamily());
        presenter.setSource("voice_room");
        if (settingView != null) {
            settingView.refresh();
        }
        presenter.loadBanners();
    }

    /**
     * Subscribes to EventBus, undone in onDestroy. A missing family parameter closes the screen.
     * When restoring from the float window, the same family keeps the cached presenter as it is,
     * while a different family stops the restore, marks the switch, resets mute and moves the seat
     * status to -2 before views are found. Without a restore the family is set directly.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_voice_room);
        EventBus.getDefault().register(this);
        Family family = (Family) getParam();
        if (family == null) {
            MLog.i("full_voice_room", " family 为空 ");
            exitRoom();
            return;
        }
        VoiceRoomManager.getInstance().setActivity(mActivity);
        if (VoiceRoomManager.getInstance().restoring) {
            Family current = presenter.getFamily();
            if (current != null) {
                if (current.getId() == family.getId()) {
                    MLog.i("room_trace", "同一语音房");
                } else {
                    MLog.i("room_trace", "不同语音房");
                    VoiceRoomManager.getInstance().restoring = false;
                    presenter.switchingRoom = true;
                    presenter.setFamily(family);
                    presenter.muted = false;
                    SeatUserStatus seatUserStatus = presenter.getSeatUserStatus();
                    if (seatUserStatus != null) {
                        seatUserStatus.updateStatus(-2);
                    }
                }
            }
        } else {
            presenter.setFamily(family);
        }
        fakeInputText = findViewById(R.id.item_inputbox_fake);
        chatInput = findViewById(R.id.chat_input);

        roomView = findViewById(R.id.voice_room_view);
        chatView = findViewById(R.id.roomChatView);
        vipChatView = findViewById(R.id.ll_vip_message);
        memberComingView = findViewById(R.id.mcv_coming);
        giftView = findViewById(R.id.giftview);
        settingView = findViewById(R.id.lantaren_setting_view);
        hotWordToggle = findViewById(R.id.iv_show_hot_word);
        hotWordRecycler = findViewById(R.id.hot_word_recyclerview);

        // The presenter is given the seat and setting views before roomViewCallback is attached
        // below.
        presenter.setRoomView(roomView);
        presenter.setSettingView(settingView);

        if (roomView != null) {
            roomView.setCallBack(roomViewCallback);
        }
        airDropView = findViewById(R.id.air_drop_view);
        airDropView.setCallback(new AirDropView.AirDropCallback() {
            @Override
            public void onSendAirDrop(String id, String sceneType, String sceneId) {
                // 赠送房间气泡
                presenter.sendAirDrop(id, sceneType, sceneId);
            }

            @Override
            public void onActivityClick(AirDropActivities activities) {
                // 赠送活动气泡
                presenter.openAirDropActivity(activities);
            }

            @Override
            public void onRefresh() {
                // 获取气泡列表
                presenter.loadAirDrops();
            }

            @Override
            public void onShowGiftPanel() {
                showBatchGift();
            }
        });
        airDropView.setChatType("family");

        topView = findViewById(R.id.voice_top_view);

        bannerIndicator = findViewById(R.id.pagerIndicator);
        bannerSlider = findViewById(R.id.slider_banner);
        bannerSlider.setCustomIndicator(bannerIndicator);
        giftHeadView = findViewById(R.id.gift_head_view);


        // keepBright keeps the screen on while the room is open.
        ScreenUtils.keepBright(getActivity());
        // A packaged image fills the background until onRoomEntered or a later change loads the
        // room's own image.
        setBackgroundResource(R.mipmap.bg_lantaren, (ImageView) findViewById(R.id.iv_bg));
        setupHotWordList();

    }

    /**
     * Teardown order matters: the room is left on the server only when it is not being restored,
     * music keeps playing while floating, and MicStatusManager's listeners are cleared before the
     * presenter goes. A restored or missing presenter detaches the widget from VoiceRoomManager
     * and releases the float; otherwise the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().post(52);
        if (memberComingView != null) {
            memberComingView.release();
        }
        if (!VoiceRoomManager.getInstance().restoring && presenter != null && presenter.getFamilyRoom() != null) {
            presenter.leaveRoom(presenter.getFamilyRoom().getId());
        }
        EventBus.getDefault().unregister(this);
        ApiFactory.getSessionHost().releaseLantaRen();
        if (chatView != null) {
            chatView.clearMessages();
            chatView.stopTimers();
            chatView.release();
        }
        if (airDropView != null) {
            airDropView.release();
            airDropView = null;
        }
        if (!VoiceRoomManager.getInstance().floating) {
            MusicManageUtil.Companion.getInstance().release();
        }
        if (chatInput != null) {
            chatInput.releaseCallback();
        }
        if (giftView != null) {
            giftView.release();
        }
        if (bannerSlider != null) {
            bannerSlider.stopAutoCycle();
            bannerSlider = null;
        }
        if (topTipView != null) {
            topTipView.release();
        }
        if (vipChatView != null) {
            vipChatView.release();
        }
        MicStatusManager.getInstance().setCallListener(null);
        MicStatusManager.getInstance().setCallback(null);
        if (presenter == null || VoiceRoomManager.getInstance().restoring) {
            VoiceRoomManager.getInstance().detachWidget();
            VoiceRoomManager.getInstance().releaseFloat();
        } else {
            presenter.destroy();
        }
        removeAllViews();
        super.onDestroy();
    }

    /**
     * Builds two lists: nums holds entries with icons and items holds text entries. For oneself, a
     * seated user gets down-mic and an open or close mic entry, and a listener gets up-mic. A
     * manager looking at another user gets mic open or close plus a kick-from-seat entry when that
     * user is seated, or a seat invite when listening. Mic entries need loaded room data. A gift
     * entry is added for everyone.
     */
    @Override
    public void showUserMenu(User user) {
        if (presenter.getFamily() == null || user == null) {
            return;
        }
        boolean isMine = presenter.isMe(user.getId());
        List<OptionItem> items = new ArrayList<OptionItem>();
        List<OptionItem> nums = new ArrayList<OptionItem>();
        Family family = presenter.getFamily();
        if (!isMine) {
            nums.add(new OptionItem(getString(R.string.private_message), -1, R.mipmap.icon_voice_room_category_chat));
        }

        if (presenter.getFamilyRoom() != null) {
            if (isMine || family.isManager()) {
                if (isMine) {
                    if (!user.isLantaRenListener()) {
                        nums.add(new OptionItem(getString(R.string.family_voice_room_down_mic), -1, R.mipmap.icon_voice_room_category_down_mic));
                        if (user.isMicOpen()) {
                            nums.add(new OptionItem(getString(R.string.family_voice_room_close_mic), -1, R.mipmap.icon_voice_room_category_close_mic));
                        } else {
                            nums.add(new OptionItem(getString(R.string.family_voice_room_open_mic), -1, R.mipmap.icon_voice_room_category_open_mic));
                        }
                    } else {
                        nums.add(new OptionItem(getString(R.string.family_voice_room_up_mic), -1, R.mipmap.icon_voice_room_category_down_mic));
                    }
                } else {
                    // 是管理,邀上麦
                    if (family.isManager()) {
                        if (!user.isLantaRenListener()) {
                            if (user.isMicOpen()) {
                                nums.add(new OptionItem(getString(R.string.family_voice_room_close_mic), -1, R.mipmap.icon_voice_room_category_close_mic));
                            } else {
                                nums.add(new OptionItem(getString(R.string.family_voice_room_open_mic), -1, R.mipmap.icon_voice_room_category_open_mic));
                            }
                            nums.add(new OptionItem(getString(R.string.family_voice_room_kic_mic), -1, R.mipmap.icon_voice_room_category_down_mic));
                        } else {
                            nums.add(new OptionItem(getString(R.string.family_voice_room_invite_mic), -1, R.mipmap.icon_voice_room_category_up_mic));
                        }
                    }
                }
            }
        }

        nums.add(new OptionItem(getString(R.string.send_gift), -1, R.mipmap.icon_voice_room_category_gift));
        // The head of the family toggles manager rights only for family members: an elder gets the
        // remove entry, any other member the add entry.
        if (family.isPatriarch() && user.isInFamily()) {
            if (user.isElder()) {
                items.add(new OptionItem(getString(R.string.permit_manger)));
            } else {
                items.add(new OptionItem(getString(R.string.add_manger)));
            }
        }
        // Managers get a forbid or unforbid entry, labelled with the user's punish text, plus a
        // kick-out entry.
        if (family.isManager()) {
            if (user.isForbidden()) {
                OptionItem item = new OptionItem(getString(R.string.cancel_forbidden));
                item.setLabel(user.getPunish_free_num_text());
                items.add(item);
            } else {
                OptionItem item = new OptionItem(getString(R.string.forbidden));
                item.setLabel(user.getPunish_free_num_text());
                items.add(item);
            }
            items.add(new OptionItem(getString(R.string.kickout_voice_room)));
        }
        // If a menu is already showing, the newly built lists are dropped and the open menu stays.
        if (userMenuDialog != null && userMenuDialog.isShowing()) {
            return;
        }
        if (nums.isEmpty()) {
            nums.add(new OptionItem(getString(R.string.send_gift), -1, R.mipmap.icon_voice_room_category_gift));
        }
        userMenuDialog = new UserMenuDialog(getContext(), nums, items, user);
        userMenuDialog.setOnMenuItemListener(userMenuCallback);
        userMenuDialog.show();
    }

    /**
     * Entries are matched by their shown name against the same string resources used in
     * showUserMenu, so a renamed resource changes both sides together. Opening or closing one's
     * own mic goes through toggleMic, which updates local state; for other users the presenter
     * sends the request.
     */
    public UserMenuDialog.OnMenuItemListener userMenuCallback = new UserMenuDialog.OnMenuItemListener() {
        @Override
        public void onMenuItemClick(int position, OptionItem item, User user) {
            if (TextUtils.equals(item.getName(), getString(R.string.send_gift))) {
                if (giftView == null) {
                    return;
                }
                giftView.setOptionType("familychat_personal");
                giftView.setAll(false);
                User singleUser = new User();
                singleUser.setId(user.getId());
                singleUser.setNickname(user.getNickname());
                singleUser.setAvatar_url(user.getAvatar_url());
                giftView.setSingleUser(singleUser);
                giftView.refreshData();
                giftView.show();
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.find_data))) {// 查看资料
                presenter.getNavigator().openUserDetail(user.getId());
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.private_message))) {// 私聊
                UserForm form = new UserForm();
                form.setUserid(user.getId());
                form.setAvatar_url(user.getAvatar_url());
                ApiFactory.getSessionHost().openPrivateChat(form);
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.forbidden))) {
                presenter.forbidUser(user.getId());
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.cancel_forbidden))) {
                presenter.cancelForbidUser(user.getId());
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.add_manger))) {// 加为管理员
                presenter.setManager(user.getId(), 1);
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.permit_manger))) {
                presenter.setManager(user.getId(), 0);
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.kickout_voice_room))) {// 踢出语音房
                // The confirm text embeds the nickname inside a font tag and uses the "kick_out"
                // tag; only confirming sends the kick.
                ConfirmDialog alert = new ConfirmDialog(getActivity(), "",
                        "您确定将<font color='#A722FF'>" + user.getNickname()
                                + "</font>踢出吗？踢出后,此用户本场语音房不可进入", "kick_out", new ConfirmAction() {

                    @Override
                    public boolean onConfirm(Object data) {
                        presenter.kickOut(user.getId());
                        return true;
                    }

                    @Override
                    public void onCancel(Object data) {
                    }
                });

                alert.setCancelText("再想想");
                alert.show();
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.family_voice_room_invite_mic))) {// 邀请上麦
                presenter.inviteMic(user.getId());
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.family_voice_room_kic_mic))) {// 请下麦
                presenter.kickMic(user.getId());
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.family_voice_room_open_mic))) {// 打开麦克风
                if (presenter.isMe(user.getId())) {
                    // 打开自己麦克风,
                    toggleMic(true);
                } else {
                    // 打开别人麦克风
                    presenter.openUserMic(user.getId());
                }
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.family_voice_room_close_mic))) {// 关闭麦克风
                if (presenter.isMe(user.getId())) {
                    // 关闭自己麦克风,
                    toggleMic(false);
                } else {
                    // 关闭别人麦克风
                    presenter.closeUserMic(user.getId());
                }
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.family_voice_room_down_mic))) {// 下麦
                presenter.downMic();
            } else if (TextUtils.equals(item.getName(),
                    getString(R.string.family_voice_room_up_mic))) {// 上麦
                presenter.upMic(0);
            } else if (TextUtils.equals(item.getName(), "解除拉黑")) {
                presenter.removeBlack(user.getId());
            } else if (TextUtils.equals(item.getName(), getString(R.string.pull_black))) {// 拉入黑名单
                presenter.pullBlack(user.getId());
            }
        }

        @Override
        public void onPrivateChat(UserForm form) {
            //跳转私聊
            presenter.getNavigator().openPrivateChat(form);
        }
    };

    /**
     * Integer events: 43 refreshes the apply state only while the presenter reports an application
     * in progress, 10 refreshes the whole setting view, and any other value is ignored.
     */
    @Subscribe
    public void onEventMainThread(Integer eventIndex) {
        if (eventIndex.intValue() == 43) {
            if (settingView != null && presenter.isApplying()) {
                settingView.refreshApplyState();
            }
        } else if (eventIndex.intValue() == 10) {
            if (settingView != null) {
                settingView.refresh();
            }
        }
    }

    /**
     * User events open that user's info through onUserEvent, which skips them while the soft
     * keyboard is showing.
     */
    @Subscribe
    public void onEventMainThread(User user) {
        if (user == null)
            return;
        onUserEvent(user);
    }

    /**
     * Back presses are consumed on key down and show the leave dialog instead of the default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Repeats the family check of onCreateContent without looking at the restoring flag. On a
     * switch to another family it also calls initFamily here, which onCreateContent leaves to
     * onAfterCreate; the same family only refreshes the setting view.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Family family = (Family) getParam();
        if (family == null) {
            MLog.i("full_voice_room", " family 为空 ");
            exitRoom();
            return;
        }
        hideAirDrop();
        VoiceRoomManager.getInstance().setActivity(mActivity);
        Family current = presenter.getFamily();
        if (current != null) {
            if (current.getId() == family.getId()) {
                MLog.i("room_trace", "同一语音房");
            } else {
                MLog.i("room_trace", "不同语音房");
                VoiceRoomManager.getInstance().restoring = false;
                presenter.switchingRoom = true;
                presenter.setFamily(family);
                presenter.muted = false;
                SeatUserStatus seatUserStatus = presenter.getSeatUserStatus();
                if (seatUserStatus != null) {
                    seatUserStatus.updateStatus(-2);
                }
                presenter.initFamily(presenter.getFamily());
            }
        }
        if (settingView != null) {
            settingView.refresh();
        }
    }

    /**
     * Shown on vipChatView's queue; any exception from showing is caught and dropped, so that
     * message is skipped.
     */
    @Override
    public void onVipMessage(VoiceRoom lantaRen) {
        Dispatcher.postOnView(vipChatView, new Runnable() {
            @Override
            public void run() {
                if (vipChatView != null && lantaRen != null) {
                    try {
                        vipChatView.setVisibility(View.VISIBLE);
                        vipChatView.show(lantaRen);
                    } catch (Exception e) {
                    }
                } else {
                    MLog.d("room_debug", "vipChatView == null || lantaRen == null");
                }
            }
        });
    }

    @Override
    public void onAirDropReceived(AirDrop airDrop) {
        if (airDropView != null) {
            airDropView.addAirDrop(airDrop);
        }
    }

    /**
     * A null or empty list hides the banner frame and indicator; otherwise both are shown and the
     * slider is rebuilt.
     */
    @Override
    public void onBannersLoaded(List<Banner> banners) {
        if (banners == null || banners.size() == 0) {
            setVisibility(R.id.fl_bannner, View.GONE);
            setVisibility(R.id.pagerIndicator, View.GONE);
        } else {
            setVisibility(R.id.fl_bannner, View.VISIBLE);
            setVisibility(R.id.pagerIndicator, View.VISIBLE);
            setupBanners(banners, bannerSlider);
        }
    }

    /**
     * The activities are stored on the air drop view and shown at once.
     */
    @Override
    public synchronized void onAirDropActivities(AirDropActivities activities) {
        if (airDropView != null) {
            airDropView.setActivities(activities);
            airDropView.showActivities(activities);
        }
    }

    /**
     * Each packet gets its own dialog with the shared redPacketCallback.
     */
    @Override
    public void onRedPacket(RedPacket redPacket) {
        RedPacketDialog redPacketDialog = new RedPacketDialog(getActivity(), redPacket);
        redPacketDialog.setCallback(redPacketCallback);
        redPacketDialog.show();
    }

    /**
     * The head animation plays only when the gift names at least one receiver; roomView is passed
     * along with the gift.
     */
    @Override
    public void onGiftHit(Gift gift) {
        if (gift != null && gift.getUser_ids() != null && !gift.getUser_ids().isEmpty()) {
            if (giftHeadView != null) {
                giftHeadView.setVisibility(View.VISIBLE);
                giftHeadView.play(gift, roomView);
            }
        }
    }

    /**
     * Needs roomView and a family. Sets the room's background, shows the guide if not yet seen,
     * reveals the chat, joins the room, sets rank and gift option id, and loads air drops. Seat
     * binding and the mic listeners wait for the permission result, so after a denial they stay
     * unset and only the denial is logged.
     */
    @Override
    public void onRoomEntered(FamilyVoiceRoomP familyRoomP) {
        if (roomView == null) {
            return;
        }
        if (presenter.getFamily() == null) {
            return;
        }
        if (familyRoomP != null && !TextUtils.isEmpty(familyRoomP.getBg_url())) {
            loadBackground(familyRoomP.getBg_url());
        }
        if (presenter.shouldShowGuide("ALL")) {
            showGuides();
        }
        setVisibility(chatView, View.VISIBLE);
        if (chatView != null) {
            chatView.setRoomInfo(familyRoomP);
        }
        presenter.joinRoom(presenter.getRoomId());
        if (topView != null && familyRoomP != null) {
            topView.setRankInfo(familyRoomP.getRank_info());
        }
        presenter.loadAirDrops();
        if (giftView != null) {
            MLog.i("room_trace", " optionId enter " + presenter.getRoomId());
            giftView.setOptionId(String.valueOf(presenter.getRoomId()));
        }
        if (topView != null) {
            topView.setRoomInfo(presenter.getFamilyRoom());
        }
        PermissionManager.getInstance().requestPermission(new PermissionCallback() {
            @Override
            public void onForceDenied(int requestCode) {
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<Permission> deniedList) {
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                MLog.i("family_chat", "进语音房 有视频通话权限");
                if (familyRoomP != null) {
                    // This widget becomes MicStatusManager's call listener here; enterLantaRen,
                    // restoreOrReset and onDestroy set it back to null.
                    MicStatusManager.getInstance().setCallListener(LantaRenWidget.this);
                    MicStatusManager.getInstance().setCallback(micStatusCallback);
                    roomView.bindRoom(presenter, familyRoomP);
                    settingView.bindPresenter(presenter);
                }
            }
        });
        MusicManageUtil.Companion.getInstance().registerListener();
        if (familyRoomP != null) {
            onMicFreeChanged(familyRoomP.isMicFree());
        }
    }

    /**
     * Restarts banner cycling, shows an invite stored while floating when it belongs to this room,
     * hides and reloads air drops, and applies the emoticon entry rule: visible only while on the
     * mic and when the room allows mic emoticons.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        if (bannerSlider != null) {
            bannerSlider.startAutoCycle();
        }
        if (presenter.getPendingInvite() != null && presenter.getPendingInvite().getId() == presenter.getRoomId()) {
            showRoomInvite(presenter.getPendingInvite());
        }

        hideAirDrop();

        presenter.loadAirDrops();

        if (presenter.isOnMic() && presenter.getFamilyRoom().isShowMicEmoticon()) {
            setVisibility(R.id.iv_inputbox_fake, View.VISIBLE);
        } else {
            setVisibility(R.id.iv_inputbox_fake, View.GONE);
        }
    }

    /**
     * The member arrival view is paused before the base pause and the presenter's pause.
     */
    @Override
    public void onPause() {
        if (memberComingView != null) {
            memberComingView.pause();
        }
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onViewsReady() {
        WidgetCallbackDefaults.onViewsReady(this);
    }

    /**
     * A mode change reloads the background from the new data (an empty url keeps the old one) and
     * passes the new mode to the seat view.
     */
    @Override
    public void onRoomModeChanged(VoiceRoom lantaRen) {
        loadBackground(lantaRen.getBg_url());

        if (roomView != null) {
            roomView.setMode(lantaRen.getMode());
        }
    }

    @Override
    public void onChatReceived(RoomChat roomChat) {
        chatView.addMessage(roomChat);
    }

    @Override
    public void onRankChanged(RoomRank roomRank) {
        if (topView != null && roomRank != null) {
            topView.setRankInfo(roomRank);
        }
    }

    @Override
    public void dismissCallTip() {
        if (topTipView != null) {
            topTipView.dismiss();
        }
    }

    @Override
    public void onWebUrl(String url) {
    }

    @Override
    public void onBackgroundChanged(VoiceRoom lantaRen) {
        loadBackground(lantaRen.getBg_url());
    }

    /**
     * The list is revealed only when the presenter holds at least one hot word; hotWordListShown
     * becomes true so the next toggle tap hides it.
     */
    @Override
    public void onHotWordsLoaded() {
        if (hotWordRecycler != null && hotWordAdapter != null && presenter.getHotWords().size() > 0) {
            hotWordListShown = true;
            hotWordAdapter.notifyDataSetChanged();
            hotWordToggle.setVisibility(View.VISIBLE);
            hotWordRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Old sliders are removed first, then one slider per banner is added with its index and
     * redirect url, so three banners give sliders at positions 0, 1 and 2. With exactly one
     * banner, cycling stops and the indicator is hidden.
     */
    public void setupBanners(List<Banner> banners, SliderLayout sliderLayout) {
        if (sliderLayout == null) {
            return;
        }
        sliderLayout.removeAllSliders();
        if (banners != null && banners.size() > 0) {
            sliderLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                DiscoverySliderView sliderView = new DiscoverySliderView(
                        BaseRuntimeData.getInstance().getContext());

                sliderView.setImageUrl(banners.get(i).getImage_url())
                        .setScaleType(ImageView.ScaleType.FIT_XY);

                sliderView.setOnSliderClickListener(bannerCallback);
                sliderView.setPosition(i);
                sliderView.setRedirectUrl(banners.get(i).getRedirect_url());
                sliderLayout.addSlider(sliderView);
            }
        } else {
            sliderLayout.setVisibility(View.GONE);
        }
        if (banners != null && banners.size() == 1) {// 只有一张图的时候,隐藏指示器
            sliderLayout.stopAutoCycle();
            sliderLayout
                    .setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }

    }

    /**
     * A slider with an empty redirect url does nothing; any other url is opened through the app
     * router.
     */
    public BaseSliderView.OnSliderClickListener bannerCallback = new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {
            String url = slider.getRedirectUrl();
            if (!TextUtils.isEmpty(url)) {
                presenter.getAppController().getRouter().openUrl(url);
            }
        }
    };

    /**
     * Taps on a seat and on its avatar both load that seat's user; the gift tap passes seat number
     * and user to the gift panel.
     */
    public VoiceRoomView1.RoomCallBack roomViewCallback = new VoiceRoomView1.RoomCallBack() {
        @Override
        public void onSeatsRefresh() {
            if (roomView != null) {
                roomView.refreshSeats();
            }
        }

        @Override
        public void onRoomInvite(VoiceRoom lantaRen) {
            showRoomInvite(lantaRen);
        }

        @Override
        public void onSeatClick(int seatNumber, SeatUser seatUser) {
            presenter.loadUserInfo(seatUser.getUser_id());
        }

        @Override
        public void onSeatGiftClick(int seatNumber, SeatUser seatUser) {
            if (giftView != null) {
                giftView.sendToSeat(seatNumber, seatUser);
            }
        }

        @Override
        public void onSeatAvatarClick(int seatNumber, SeatUser seatUser) {
            presenter.loadUserInfo(seatUser.getUser_id());
        }

    };

    /**
     * Sharing needs the share app the helper checks for, otherwise a toast is shown. The share
     * itself happens only inside the icon bitmap callback, so a null inviteShare shares nothing;
     * isExit is passed to setMements.
     */
    public final void shareInvite(final boolean isExit, InviteShare inviteShare) {
        final ShareHelper shareHelper = ShareHelper
                .getInstance(getContext());
        if (!shareHelper.isWeChatInstalled()) {
            showToast(R.string.micro_channel_installed);
            return;
        }
        final ShareB shareB = new ShareB();
        shareB.setMements(isExit);
        if (inviteShare != null) {
            shareB.setShareImg(false);
            shareB.setTitle(inviteShare.getTitle());
            shareB.setUrl(inviteShare.getDownload_url());
            shareB.setContent(inviteShare.getSlogan());
            shareB.setIcon(inviteShare.getIcon_url());
            ApiHost.getImageLoader().loadBitmap(inviteShare.getIcon_url(), false, new RequestDataCallback<Bitmap>() {
                @Override
                public void dataCallback(Bitmap bitmap) {
                    shareB.setBitmap(bitmap);
                    shareHelper.share(shareB);
                }
            });
        }
    }


    /**
     * The cache is read on every call, but only the first call assigns. A cached presenter is
     * re-attached to this view and VoiceRoomManager.onRestore runs, which is how the restore path
     * reuses a running room; otherwise a new presenter is made. Both paths register this widget as
     * the presenter's widget callback.
     */
    @Override
    public BasePresenter getPresenter() {
        // 悬浮窗恢复时复用缓存中的 presenter
        FamilyRoomPresenter targetPresenter = (FamilyRoomPresenter) ApiHost.getInstance().getCache("voice_room_presenter", true);
        if (presenter == null) {
            if (targetPresenter == null) {
                presenter = new FamilyRoomPresenter(this);
                presenter.setWidgetCallback(this);
            } else {
                presenter = targetPresenter;
                targetPresenter.attachView(this);
                presenter.setWidgetCallback(this);
                VoiceRoomManager.getInstance().onRestore();
            }
        }
        return presenter;
    }

    /**
     * The chat input first checks each touch to close itself when it lands outside; the event is
     * then dispatched normally and not consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (chatInput != null) {
            chatInput.hideOnTouchOutside(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shown again only when the view holds at least one drop; onHide calls this after the input
     * closes.
     */
    public final void showAirDrop() {
        if (airDropView.hasAirDrop()) {
            setVisibility(R.id.air_drop_view, View.VISIBLE);
        }
    }

    /**
     * Waits 100 ms and then reads the presenter's banner list at that time, so the frame matches
     * the latest data.
     */
    public final void refreshBannerVisibility() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Banner> banners = presenter.getBanners();
                if (banners != null && banners.size() != 0) {
                    setVisibility(R.id.fl_bannner, View.VISIBLE);
                    setVisibility(R.id.pagerIndicator, View.VISIBLE);
                } else {
                    setVisibility(R.id.fl_bannner, View.GONE);
                    setVisibility(R.id.pagerIndicator, View.GONE);
                }
            }
        }, 100);
    }

    /**
     * When restoring and the RTC channel is still joined, entry is skipped: onRoomEntered is
     * replayed with the cached room data and the restore flag cleared. Otherwise the presenter
     * enters the room, which later leads back to onRoomEntered or onEnterRoomFailed.
     */
    public final synchronized void initLantaRen(Family family) {
        MLog.i("room_trace", "initLantaRen ");
        if (family == null) {
            return;
        }
        presenter.setRtcType(0);

        if (VoiceRoomManager.getInstance().restoring && MicController.getInstance().isInChannel()) {
            onRoomEntered(presenter.getFamilyRoom());
            VoiceRoomManager.getInstance().restoring = false;
        } else {
            presenter.enterRoom();
        }
    }

    /**
     * Batch sending uses "familychat_batch" with user id -1 and the seated users taken from
     * roomView, which is null when there is no seat view.
     */
    public void showBatchGift() {
        if (giftView != null) {
            giftView.setOptionType("familychat_batch");
            giftView.setUserId(-1);
            giftView.updateSeatUsers(getSeatUsers());
            giftView.refreshData();
            giftView.show();
        }
    }

    /**
     * 当前语音房麦位上的用户
     *
     * @return 麦位用户，房间视图不存在时返回 null
     */
    public final Map<Integer, SeatUser> getSeatUsers() {
        if (roomView != null) {
            return roomView.getOccupiedSeats();
        }
        return null;
    }

    /**
     * 隐藏气泡
     */
    public final void hideAirDrop() {
        if (airDropView != null) {
            airDropView.hide();
        }
    }

    @Override
    public void onInviteShare(InviteShare inviteShare) {
        shareInvite(false, inviteShare);
    }

    /**
     * Ignored while the soft keyboard is open, so taps while typing do not open user info.
     */
    public void onUserEvent(User user) {
        if (DisplayHelper.isSoftShowing(getActivity())) {
            return;
        }
        if (user == null) {
            return;
        }
        presenter.loadUserInfo(user.getId());
    }

    /**
     * Opening the input hides more_view_container; chatInputCallback.onShow hides the other
     * panels.
     */
    public void showChatInput() {
        if (chatInput != null) {
            chatInput.setVisibility(View.VISIBLE);
            chatInput.showInput();
        }
        setVisibility(R.id.more_view_container, View.GONE);
    }

    /**
     * The dialog is built once with inputCallback and given the current target before each show.
     */
    @Override
    public void showMenuInput(String sendTo) {
        if (lantaRenMenuDialog == null) {
            lantaRenMenuDialog = new VoiceRoomMenuDialog(getActivity(), inputCallback);
        }
        lantaRenMenuDialog.setSendTo(sendTo);
        lantaRenMenuDialog.show();
    }

    /**
     * The list fades out over 400 ms and the toggle icon switches back to the show icon.
     */
    public void hideHotWordList() {
        hotWordListShown = false;
        ViewStyleHelper.animateVisibility(hotWordRecycler, false, false, false, 400);
        hotWordToggle.setImageResource(R.mipmap.icon_show_hot_word);
    }

    /**
     * An application in progress is checked before being on the mic, so a user in both states gets
     * the application message; both checks need roomView, and otherwise the screen closes
     * directly.
     */
    public void confirmExit() {
        if (roomView != null && presenter.isApplying()) {
            showExitConfirm("exit_apply", "退出后将取消麦位申请，确认要退出吗？");
        } else if (roomView != null && presenter.isOnMic()) {
            showExitConfirm("exit_on_mic", "退出后将离开麦位，确认要退出吗？");
        } else {
            exitRoom();
        }
    }

    /**
     * One dialog is reused; its tag and text are reset on every call so exitCallback sees the
     * latest type.
     */
    public final void showExitConfirm(String type, String content) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getContext(), "", "", "", exitCallback);
        }
        confirmDialog.setTag(type);
        confirmDialog.setContent(content);
        confirmDialog.setConfirmText("确定");
        confirmDialog.setCancelText("取消");
        confirmDialog.show();
    }

    /**
     * A name update changes the top title. The elder set, elder cancel and role update cases each
     * write a role value and the room creation permission onto the family, then push it through
     * refreshFamilyRole; a missing family stops them. Arrival messages show only when entry tips
     * are not hidden.
     */
    @Override
    public void onMemberGroupMessage(MemberGroup group) {
        if (group.isUpdateName()) {
            setText(R.id.txt_top_center, group.getContent());
        } else if (group.isSetElder()) {
            //设置长老
            Family family = presenter.getFamily();
            if (family == null) {
                return;
            }
            family.setRole(2);
            family.setCan_create_voice_room(group.isCan_create_voice_room());
            refreshFamilyRole(family);
        } else if (group.isCancelElder()) {
            //取消长老
            Family family = presenter.getFamily();
            if (family == null) {
                return;
            }
            family.setRole(3);
            family.setCan_create_voice_room(group.isCan_create_voice_room());
            refreshFamilyRole(family);
        } else if (group.isUpdateRole()) {
            Family family = presenter.getFamily();
            if (family == null) {
                return;
            }
            family.setRole(group.getRole());
            family.setCan_create_voice_room(group.isCan_create_voice_room());
            refreshFamilyRole(family);
        } else if (group.isEnter()) {
            //进入家族消息
            if (memberComingView != null && !presenter.isEnterTipHidden()) {
                memberComingView.setVisibility(View.VISIBLE);
                memberComingView.setData(group);
            }
        }
    }

    /**
     * The seat user's mic_status is set first (1 open, 0 closed), before the request answers; the
     * local mute follows only a successful reply, and the reply's reason is shown for any checked
     * response. An open detail dialog is refreshed immediately with the early status.
     */
    public final void toggleMic(boolean isOpen) {
        User user = presenter.getMySeatUser();
        if (!isOpen) {
            if (user != null) {
                user.setMic_status(0);
            }
            presenter.closeMic(new RequestDataCallback<BaseProtocol>() {
                @Override
                public void dataCallback(BaseProtocol obj) {
                    if (presenter.checkResponse(obj, false)) {
                        if (obj.isErrorNone()) {
                            presenter.setLocalMicMuted(true);
                        }
                        presenter.showToast(obj.getError_reason());
                    }
                }
            });
        } else {
            if (user != null) {
                user.setMic_status(1);
            }
            presenter.openMic(new RequestDataCallback<BaseProtocol>() {

                @Override
                public void dataCallback(BaseProtocol obj) {
                    if (presenter.checkResponse(obj, false)) {
                        if (obj.isErrorNone()) {
                            presenter.setLocalMicMuted(false);
                        }
                        presenter.showToast(obj.getError_reason());
                    }
                }
            });
        }
        if (user != null) {
            if (detailSettingDialog != null && detailSettingDialog.isShowing()) {
                detailSettingDialog.setUser(user);
            }
        }
    }

    /**
     * 静音/取消静音
     *
     * @param isMute
     */
    public final void applyMuteState(boolean isMute) {
        // The presenter's mute is set before the dialog is refreshed, so setMuted reads the new
        // value.
        User user = presenter.getMySeatUser();
        if (isMute) {
            presenter.setMute(true);

            presenter.showToast("已静音");
        } else {
            presenter.setMute(false);

            presenter.showToast("静音已取消");
        }
        if (user != null) {
            if (detailSettingDialog != null && detailSettingDialog.isShowing()) {
                detailSettingDialog.setMuted(presenter.muted);
                detailSettingDialog.setUser(user);
            }
        }
    }

    /**
     * The chat view is collapsed while the list slides in over 400 ms, and the toggle shows the
     * hide icon.
     */
    public final void showHotWordListPanel() {
        hotWordListShown = true;
        ViewStyleHelper.animateVisibility(hotWordRecycler, true, false, false, 400);
        chatView.collapse();
        hotWordToggle.setImageResource(R.mipmap.icon_hide_hot_word);
    }

    public LantaRenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LantaRenWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * onShow hides banners, air drops, the indicator and the hot word views while typing; onHide
     * restores them.
     */
    public ChatInput2.Callback chatInputCallback = new ChatInput2.Callback() {
        @Override
        public void onHide() {

            // Brings back the panels that onShow hides and keeps chatInput laid out as INVISIBLE.
            showMoreViewContainer();
            setVisibility(chatInput, View.INVISIBLE);

            showAirDrop();
            refreshBannerVisibility();

            setVisibility(R.id.iv_show_hot_word, View.VISIBLE);
            setVisibility(R.id.hot_word_recyclerview, View.VISIBLE);
        }

        @Override
        public void onShow() {

            setVisibility(R.id.fl_bannner, View.GONE);
            setVisibility(R.id.air_drop_view, View.GONE);
            setVisibility(R.id.pagerIndicator, View.GONE);

            setVisibility(R.id.iv_show_hot_word, View.GONE);
            setVisibility(R.id.hot_word_recyclerview, View.GONE);
        }

        @Override
        public void pW4() {

        }

        @Override
        public void onTextChanged(CharSequence text) {
            // Only warns: 49 characters pass silently, while 50 or more show the toast on every
            // change, and nothing is cut.
            if (!TextUtils.isEmpty(text)) {
                if (text.toString().length() >= 50) {
                    showToast("最多输入50字");
                }
            }
        }

        @Override
        public void sJ0(EmoticonImage emoticonImage) {
            ChatInput2.Callback.super.sJ0(emoticonImage);
        }


        // Type and extra info are not used; only the text is sent through the presenter.
        @Override
        public void onSend(int type, String message, String extraInfo) {
            if (chatInput == null) {
                return;
            }
            presenter.sendMessage(message);
        }

        @Override
        public void VK8(boolean status) {
            ChatInput2.Callback.super.VK8(status);
        }

        @Override
        public void yM6(SVGAImageView svgaImageView) {
            ChatInput2.Callback.super.yM6(svgaImageView);
        }

        @Override
        public void VY9() {
            ChatInput2.Callback.super.VY9();
        }

        @Override
        public void Ij13() {
            ChatInput2.Callback.super.Ij13();
        }

        @Override
        public void bn7() {
            ChatInput2.Callback.super.bn7();
        }

        @Override
        public void Zf11() {
            ChatInput2.Callback.super.Zf11();
        }

        @Override
        public void Qy1() {
            ChatInput2.Callback.super.Qy1();
        }

        @Override
        public void EL5(View v) {

        }
    };

    /**
     * Set as MicStatusManager's callback in onRoomEntered after permission; call updates go to the
     * presenter when one exists.
     */
    public MicStatusManager.Callback micStatusCallback = new MicStatusManager.Callback() {
        @Override
        public void onCallUpdate(AgoraDialog dialog) {
            if (presenter != null) {
                presenter.updateCall(dialog);
            }
        }
    };
}
