/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData; a method nothing calls throws. */
package server;

import com.app.model.RuntimeData;

import app.api.UserApi;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.FastWordListP;
import com.app.model.protocol.FishesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.TopicSquareDetailP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.ApiResult;
import com.app.model.protocol.bean.CometUrl;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.app.model.protocol.bean.FeedsListP;
import com.app.model.protocol.bean.GreetCheck;
import com.app.model.protocol.bean.GuardRemove;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.TopicSquareP;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.model.protocol.bean.User;
import java.util.HashMap;
import java.util.Map;

public class ServerUserApi implements UserApi {
    @Override
    public void loadDynamicWithMedia(int type, String face, String dynamicUrl, String isFollow, String s, String changeType, int first, RequestDataCallback<Dynamic> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void uploadIdCard( String faceType, String callNoneRefuseReason, String subscribeDiamond, String isDiamond, RequestDataCallback<UploadIdCard> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void bindPhoneNumber( String type, String phone, String datingShowTypeNone, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loginWithThirdParty( ThirdLogin data, RequestDataCallback<User> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void publishDynamic(String xuid, String liteAuto, String phone, String premium, String wechatV, int type, RequestDataCallback<Dynamic> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadDynamicDetail(String dynamicId, RequestDataCallback<Dynamic> requestDataCallback) {
        Dynamic dynamic = ServerData.get().dynamics.get(dynamicId);
        if (dynamic == null) {
            dynamic = new Dynamic();
            dynamic.setError(ServerData.ERROR_NOT_FOUND);
            dynamic.setError_reason("no such post");
        }
        ServerData.answer(requestDataCallback, dynamic);
    }

    @Override
    public void reportUserAction( String reportHeart, int share, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadOnlineMatching( RequestDataCallback<OnlineMatching> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerWithThirdParty(String nickname, String s4, String s5, RequestDataCallback<User> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadDynamicList(DynamicListP pageP1, String sort, RequestDataCallback<DynamicListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGeneralResult(RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGeneralResultByKey(String faceMaskUrlById, RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cancelDynamicLike(String bannerId, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGeneralResultById(String get, RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadPluginUpdate(String pluginKey, RequestDataCallback<PluginUpdateP> requestDataCallback) {
        PluginUpdateP result = new PluginUpdateP();
        // An empty name asks about every plugin.
        StringBuilder updates = new StringBuilder();
        for (Map.Entry<String, String> plugin : ServerData.get().pluginVersions.entrySet()) {
            if (pluginKey == null || pluginKey.isEmpty() || plugin.getKey().equals(pluginKey)) {
                updates.append(updates.length() == 0 ? "" : ", ").append(plugin.getKey()).append(' ').append(plugin.getValue());
            }
        }
        result.setError_reason(updates.length() == 0 ? "" : "new plugin versions: " + updates);
        ServerData.answer(requestDataCallback, result);
    }

    @Override
    public void loadUserList(UserListP page, RequestDataCallback<UserListP> requestDataCallback) {
        UserListP p = new UserListP();
        p.setTabs(new java.util.ArrayList<>(ServerData.get().homeTabs));
        ServerData.answer(requestDataCallback, p);
    }

    @Override
    public void loadBaseStatus(String typeImOnlyBack, int askType, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadUserByParams(Map<String, String> params, RequestDataCallback<User> requestDataCallback) {
        User user = ServerData.get().sessionUser();
        if (!user.isErrorNone()) {
            ServerData.answer(requestDataCallback, user);
            return;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            String reason = setUserField(user, param.getKey(), param.getValue());
            if (reason != null) {
                User failed = new User();
                failed.setError(ServerData.ERROR_BAD_REQUEST);
                failed.setError_reason(reason);
                ServerData.answer(requestDataCallback, failed);
                return;
            }
        }
        user.setError(BaseProtocol.ERROR_NONE);
        user.setError_reason("");
        ServerData.answer(requestDataCallback, user);
    }

    @Override
    public void loadUserListById(int currentPage, UserListP page, RequestDataCallback<UserListP> callback) {
        // The users the signed-in user can send to, 20 a page.
        ServerData data = ServerData.get();
        String self = com.app.model.RuntimeData.getInstance().getUserId();
        java.util.List<User> all = new java.util.ArrayList<>();
        for (User user : data.users.values()) {
            if (!String.valueOf(user.getId()).equals(self)) {
                all.add(user);
            }
        }
        int size = 20;
        UserListP answer = new UserListP();
        answer.setCurrent_page(currentPage);
        answer.setTotal_page(Math.max(1, (all.size() + size - 1) / size));
        int from = Math.min(all.size(), (currentPage - 1) * size);
        answer.setUsers(new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        ServerData.answer(callback, answer);
    }

    @Override
    public void loadFishes(int socketSendStatus, String roomLuckFishGroupInfoP, RequestDataCallback<FishesP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadUserByKey(String userId, RequestDataCallback<User> requestDataCallback) {
        ServerData.answer(requestDataCallback, ServerData.get().findUser(userId));
    }

    @Override
    public void loadGiftList( String type, String dynamic, RequestDataCallback<GiftListP> requestDataCallback) {
        ServerData data = ServerData.get();
        GiftListP answer = new GiftListP();
        answer.setTabs(data.giftList.getTabs());
        answer.setNoble_recharge_url(data.giftList.getNoble_recharge_url());
        User sender = data.sessionUser();
        answer.setDiamond_amount(sender.getDiamond_info() == null ? 0 : sender.getDiamond_info().getAmount());
        ServerData.answer(requestDataCallback, answer);
    }

    @Override
    public void setUserFlag(boolean disturbOn, RequestDataCallback<User> requestDataCallback) {
        User user = ServerData.get().sessionUser();
        if (!user.isErrorNone()) {
            ServerData.answer(requestDataCallback, user);
            return;
        }
        user.setDisturb_status(disturbOn ? 1 : 0);
        user.setError(BaseProtocol.ERROR_NONE);
        user.setError_reason("");
        ServerData.answer(requestDataCallback, user);
    }

    @Override
    public void cancelUserAction(String test, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadCurrentUser(RequestDataCallback<User> requestDataCallback) {
        ServerData.answer(requestDataCallback, ServerData.get().sessionUser());
    }

    @Override
    public void loadMedalList(String querys, MedalsListP pageP1, RequestDataCallback<MedalsListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateUserParams(Map<String, String> params, RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGeneralResultByTag(String typeDynamicRewardThanks, RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadAbilities(int userId, String ability, RequestDataCallback<AbilitiesP> requestDataCallback) {
        AbilitiesP result = new AbilitiesP();
        if (!ServerData.get().users.containsKey(String.valueOf(userId))) {
            result.setError(ServerData.ERROR_NOT_FOUND);
            result.setError_reason("no such user");
        } else {
            result.setEnabled(Boolean.TRUE.equals(ServerData.get().abilities.get(userId + "/" + ability)));
        }
        ServerData.answer(requestDataCallback, result);
    }

    @Override
    public void loginWithSms( String photo, String controlTypeGroup, String controlRefuseHiddenTimeStart, RequestDataCallback<SmsToken> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadIdCardStatus( RequestDataCallback<UploadIdCard> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateUserInfo(User err, String other, RequestDataCallback<User> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadCometUrl( RequestDataCallback<CometUrl> requestDataCallback, int msg) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadAirDrop(String popup, RequestDataCallback<AirDrop> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseStatusWithFlag( String level, String familyContentTypeDynamic, int socketConnectState, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFastWords(FastWordListP page, String scene, RequestDataCallback<FastWordListP> callback) {
        int next = page == null || page.getFast_words() == null ? 1 : page.getCurrent_page() + 1;
        FastWordListP p = new FastWordListP();
        p.setFast_words(ServerChatApi.page(ServerData.get().fastWords, next));
        p.setCurrent_page(next);
        p.setTotal_page(ServerChatApi.pageCount(ServerData.get().fastWords));
        ServerData.answer(callback, p);
    }

    @Override
    public void updateUserOptions(Map<String, String> userInfoMediaGiftSelectNone, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadUserOption(String optionKey, RequestDataCallback<UserOptionP> requestDataCallback) {
        UserOptionP result = new UserOptionP();
        java.util.List<Integer> prices = ServerData.get().priceOptions.get(optionKey);
        if (prices == null) {
            result.setError(ServerData.ERROR_NOT_FOUND);
            result.setError_reason("no such option");
        } else {
            java.util.List<UserOptionP.Price> options = new java.util.ArrayList<>();
            for (Integer price : prices) {
                options.add(new UserOptionP.Price(price));
            }
            result.setPrice_options(options);
        }
        ServerData.answer(requestDataCallback, result);
    }

    @Override
    public void loadDynamicByType(int clock, RequestDataCallback<Dynamic> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadDynamicByUser( String bannerId, String s3, RequestDataCallback<Dynamic> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseStatusByType(int typeRoomOnTopic, int matchType, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadMedalsByUser( String friend, MedalsListP pageP1, RequestDataCallback<MedalsListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseResult(RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadUserListByFilter(UserListP equityHiddenLastSeen, RequestDataCallback<UserListP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadDynamicComment(String bannerId, RequestDataCallback<DynamicComment> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadSignIn(RequestDataCallback<SignIn> requestDataCallback) {
        ServerData data = ServerData.get();
        SignIn signIn = new SignIn();
        if (data.signedToday) {
            signIn.setError(BaseProtocol.ERROR_GENERAL);
            signIn.setError_reason("already signed in today");
        } else {
            data.signedToday = true;
            data.signInDays++;
            signIn.setNum(data.signInDays);
            int day = (data.signInDays - 1) % Math.max(1, data.signInRewards.size());
            signIn.setReward(data.signInRewards.isEmpty() ? "" : data.signInRewards.get(day));
        }
        ServerData.answer(requestDataCallback, signIn);
    }

    @Override
    public void loadUserByAccount( String v, String callGiftInfoP, String isFull, RequestDataCallback<User> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadRing(HashMap<String, String> params, RequestDataCallback<Ring> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadAirDropList( String id, String familyActionTransfer, String per, RequestDataCallback<AirDropListP> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadDynamicPage(DynamicListP family, RequestDataCallback<DynamicListP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadDynamicConfig(RequestDataCallback<DynamicConfiguration> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseStatusCode(int setFlag, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGreetCheck( String id, String newSchCancel, RequestDataCallback<GreetCheck> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadSignInList(RequestDataCallback<SignInListP> mRequestDataCallback) {
        SignInListP list = new SignInListP();
        list.setNum(ServerData.get().signInDays);
        list.setToday_signed(ServerData.get().signedToday);
        list.setDays(new java.util.ArrayList<>(ServerData.get().signInRewards));
        ServerData.answer(mRequestDataCallback, list);
    }

    @Override
    public void loadCurrentUserInfo(RequestDataCallback<User> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loginWithPassword(String vip, String s, String s1, String s2, RequestDataCallback<User> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadUserPage(UserListP pageP1, RequestDataCallback<UserListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadRealPersonAuth(String getType, String roomDeviceId, String s2, String s3, RequestDataCallback<RealPersonAuth> gameIndexRenPaiCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGuardList( String key, GuardListP pageP1, RequestDataCallback<GuardListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeGuard(int mChatroomId, String giftJumpTypeH5Bag, int i, RequestDataCallback<GuardRemove> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadMedal( String sex, String gameBossCallback, RequestDataCallback<Medals> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseByKey(String key, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadApiResult(String handleTypePrivateChat, RequestDataCallback<ApiResult> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseResultNoArg(RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseStatusByCode(int typeCenter, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadUserByName(String event, RequestDataCallback<User> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseByName(String frequency, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGeneralResultByCode(int code, RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadUserByPair(String winheader, String find_boiling_point, RequestDataCallback<User> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseByCode(int countTagTop, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseByValue(String phone, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseByUrl(String url, RequestDataCallback<BaseProtocol> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFastWordPage(FastWordListP family, RequestDataCallback<FastWordListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadDynamicByPage(int alwaysScrollableFalse, int size, RequestDataCallback<Dynamic> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadDynamicCommentByPage( String bannerId, String s, String s2, String s3, String s4, RequestDataCallback<DynamicComment> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadTopicSquareDetail(int topicId, FeedsListP page, RequestDataCallback<TopicSquareDetailP> callback) {
        TopicSquareDetailP result = new TopicSquareDetailP();
        com.app.model.protocol.bean.TopicSquare topic = ServerData.get().topics.get(topicId);
        if (topic == null) {
            result.setError(ServerData.ERROR_NOT_FOUND);
            result.setError_reason("no such topic");
        } else {
            java.util.List<Dynamic> all = new java.util.ArrayList<>();
            for (String id : ServerData.get().topicDynamics.getOrDefault(topicId, new java.util.ArrayList<>())) {
                if (ServerData.get().dynamics.containsKey(id)) all.add(ServerData.get().dynamics.get(id));
            }
            int n = page == null ? 1 : page.getCurrent_page() + 1;
            result.setTopic(ServerData.copy(topic));
            result.setFeeds(ServerData.page(all, n, ServerDynamicApi.PAGE_SIZE));
            result.setCurrent_page(n);
            result.setTotal_page(ServerData.pages(all.size(), ServerDynamicApi.PAGE_SIZE));
        }
        ServerData.answer(callback, result);
    }

    @Override
    public void loadGeneralResultByCount(int typeNeedFetch, RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGeneralResultDefault(RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseByText(String tagMsg, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadAirDropActivities( String unsubscribeFiltrateAll, String s, RequestDataCallback<AirDropActivities> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadTopicSquare( String goldMax, RequestDataCallback<TopicSquareP> requestDataCallback) {
        TopicSquareP result = new TopicSquareP();
        result.setTopics(ServerData.copy(new java.util.ArrayList<>(ServerData.get().topics.values())));
        ServerData.answer(requestDataCallback, result);
    }

    @Override
    public User getCurrentUser() {
        return ServerData.get().findUser(RuntimeData.getInstance().getUserId());
    }

    @Override
    public void loadUserPageByFilter(UserListP shock, RequestDataCallback<UserListP> pageP1) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadDynamicListByUser(DynamicListP who, String like, RequestDataCallback<DynamicListP> pageP2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadUserByPhone( String nickname, String unsubscribeFiltrateAll, String s1, RequestDataCallback<User> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadLike(String os, String p, RequestDataCallback<Like> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGreetByUser( String id, RequestDataCallback<GreetCheck> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadRingByUser( String agoraToken, int phone, String agoraRole, RequestDataCallback<Ring> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadRingByType( String unfollow, int caller_position_index_none, RequestDataCallback<Ring> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGeneralResultByName(String desc, RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGuardPage(int mode, GuardListP chatRoomLevel, RequestDataCallback<GuardListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadBaseByPair(String userImgUrl, String topic_boiling_point, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadUserPageBySearch(UserListP searchText, RequestDataCallback<UserListP> pageP2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadDynamicByDetail( String id, DynamicListP unfollow, RequestDataCallback<DynamicListP> pageP3) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadLikeByUser( String other, String familyUserId, RequestDataCallback<Like> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGeneralResultByUser(String platform, RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadAlbumByUser( String winheader, RequestDataCallback<AlbumListP> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGeneralResultByTriple(String bead_tree, String imgUrl, String winningFishSkinId, RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public AlbumListP loadAlbumList(String roomId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cancelAccount(String userId, RequestDataCallback<BaseProtocol> requestDataCallback) {
        BaseProtocol result = new BaseProtocol();
        if (ServerData.get().users.remove(userId) == null) {
            result.setError(BaseProtocol.ERROR_GENERAL);
            result.setError_reason("no such user");
        }
        ServerData.answer(requestDataCallback, result);
    }

    @Override
    public void loadPersonConfig(RequestDataCallback<personpage.PersonConfig> callback) {
        ServerData.answer(callback, ServerData.get().personConfig);
    }

    /** Sets one field of the user from a request; returns why it can't, or null. */
    private static String setUserField(User user, String key, String value) {
        try {
            switch (key) {
                case "feed_notice_status":
                    user.setFeed_notice_status(Integer.parseInt(value));
                    return null;
                case "gift_svga_status":
                    user.setGift_svga_status(Integer.parseInt(value));
                    return null;
                case "mount_svga_status":
                    user.setMount_svga_status(Integer.parseInt(value));
                    return null;
                case "close_chat_matching":
                    user.setClose_chat_matching(Integer.parseInt(value));
                    return null;
                case "special_effects_type":
                    if (!"vivid".equals(value) && !"dim".equals(value)) {
                        return "unknown effect type " + value;
                    }
                    user.setSpecial_effects_type(value);
                    return null;
                case "video_dating_price":
                    int price = Integer.parseInt(value);
                    java.util.List<Integer> offered = ServerData.get().priceOptions.get(key);
                    if (offered != null && !offered.contains(price)) {
                        return "price not offered: " + value;
                    }
                    user.setVideo_dating_price(price);
                    return null;
                default:
                    return "unknown setting " + key;
            }
        } catch (NumberFormatException e) {
            return "not a number: " + value;
        }
    }
}
