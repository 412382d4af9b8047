/*
 * Declares the user-side requests: login, registration and phone binding, identity checks, profile
 * and option updates, dynamics with their comments and likes, medals, guards, rings, gifts,
 * sign-in, air drops, albums and topic squares. All methods return void and answer through a
 * RequestDataCallback typed to the response, except getCurrentUser and loadAlbumList, which return
 * their value directly. Several loaders take an object of the type they answer with. Many methods
 * share a signature, so only their names choose the request.
 */
package app.api;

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

public interface UserApi {

    /**
     * Takes an int, five strings and another int before the callback; the strings are positional
     * and their order is not checked by type.
     */
    void loadDynamicWithMedia(int type, String face, String dynamicUrl, String isFollow,  String s, String changeType, int first, RequestDataCallback<Dynamic> pageP);

    void uploadIdCard( String faceType, String callNoneRefuseReason, String subscribeDiamond, String isDiamond, RequestDataCallback<UploadIdCard> requestDataCallback);

    void bindPhoneNumber( String type, String phone, String datingShowTypeNone, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * Third-party login answers with the User itself, while loginWithSms answers with an SmsToken.
     */
    void loginWithThirdParty( ThirdLogin data, RequestDataCallback<User> requestDataCallback);

    void publishDynamic(String xuid, String liteAuto, String phone, String premium, String wechatV, int type, RequestDataCallback<Dynamic> requestDataCallback);

    void loadDynamicDetail(String dynamicId, RequestDataCallback<Dynamic> requestDataCallback);

    void reportUserAction( String reportHeart, int share, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadOnlineMatching( RequestDataCallback<OnlineMatching> requestDataCallback);

    /**
     * Third-party registration also answers with a User, taking three positional strings.
     */
    void registerWithThirdParty(String nickname, String s4, String s5, RequestDataCallback<User> mRequestDataCallback);

    /**
     * Takes a DynamicListP and a sort string, and answers with a DynamicListP of the same type.
     */
    void loadDynamicList(DynamicListP pageP1, String sort, RequestDataCallback<DynamicListP> pageP);

    void loadGeneralResult(RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * loadGeneralResultByKey, ById, ByTag, ByName and ByUser all take one String and a
     * GeneralResultP callback, so only the method name picks the request.
     */
    void loadGeneralResultByKey(String faceMaskUrlById, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * Same signature as cancelUserAction: a String and a BaseProtocol callback.
     */
    void cancelDynamicLike(String bannerId, RequestDataCallback<BaseProtocol> callback);

    void loadGeneralResultById(String get, RequestDataCallback<GeneralResultP> requestDataCallback);

    void loadPluginUpdate(String pluginKey, RequestDataCallback<PluginUpdateP> requestDataCallback);

    void loadUserList(UserListP page, RequestDataCallback<UserListP> requestDataCallback);

    void loadBaseStatus(String typeImOnlyBack, int askType, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadUserByParams(Map<String, String> params, RequestDataCallback<User> requestDataCallback);

    /**
     * The int comes before the UserListP page, and the answer is a UserListP.
     */
    void loadUserListById(int currentPage, UserListP page, RequestDataCallback<UserListP> callback);

    void loadFishes(int socketSendStatus, String roomLuckFishGroupInfoP, RequestDataCallback<FishesP> requestDataCallback);

    void loadUserByKey(String userId, RequestDataCallback<User> requestDataCallback);

    void loadGiftList( String type, String dynamic, RequestDataCallback<GiftListP> requestDataCallback);

    void setUserFlag(boolean disturbOn, RequestDataCallback<User> requestDataCallback);

    void cancelUserAction(String test, RequestDataCallback<BaseProtocol> callback);

    /**
     * loadCurrentUser and loadCurrentUserInfo both take only a User callback, while getCurrentUser
     * returns a User directly.
     */
    void loadCurrentUser(RequestDataCallback<User> requestDataCallback);

    void loadMedalList(String querys, MedalsListP pageP1, RequestDataCallback<MedalsListP> pageP);

    void updateUserParams(Map<String, String> params, RequestDataCallback<GeneralResultP> requestDataCallback);

    void loadGeneralResultByTag(String typeDynamicRewardThanks, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * The user id is an int here, while loadUserByKey takes it as a String.
     */
    void loadAbilities(int userId, String ability, RequestDataCallback<AbilitiesP> requestDataCallback);

    void loginWithSms( String photo, String controlTypeGroup, String controlRefuseHiddenTimeStart, RequestDataCallback<SmsToken> requestDataCallback);

    void loadIdCardStatus( RequestDataCallback<UploadIdCard> requestDataCallback);

    /**
     * Sends a User together with a String and answers with a User.
     */
    void updateUserInfo(User err, String other, RequestDataCallback<User> requestDataCallback);

    /**
     * The only method here whose callback comes before another argument; the int follows it.
     */
    void loadCometUrl( RequestDataCallback<CometUrl> requestDataCallback, int msg);

    void loadAirDrop(String popup, RequestDataCallback<AirDrop> mRequestDataCallback);

    void loadBaseStatusWithFlag( String level, String familyContentTypeDynamic, int socketConnectState, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * Page first, then the scene string; loadFastWordPage takes only the page.
     */
    void loadFastWords(FastWordListP page, String scene, RequestDataCallback<FastWordListP> callback);

    /**
     * Takes a Map like updateUserParams, but answers with BaseProtocol where that one answers with
     * GeneralResultP.
     */
    void updateUserOptions(Map<String, String> userInfoMediaGiftSelectNone, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadUserOption(String optionKey, RequestDataCallback<UserOptionP> requestDataCallback);

    void loadDynamicByType(int clock, RequestDataCallback<Dynamic> pageP);

    void loadDynamicByUser( String bannerId, String s3, RequestDataCallback<Dynamic> pageP);

    /**
     * Two ints in a row, so swapping them still compiles.
     */
    void loadBaseStatusByType(int typeRoomOnTopic, int matchType, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * Same shape as loadMedalList: a String, a MedalsListP page and its callback.
     */
    void loadMedalsByUser( String friend, MedalsListP pageP1, RequestDataCallback<MedalsListP> pageP);

    void loadBaseResult(RequestDataCallback<BaseProtocol> callback);

    void loadUserListByFilter(UserListP equityHiddenLastSeen, RequestDataCallback<UserListP> requestDataCallback);

    void loadDynamicComment(String bannerId, RequestDataCallback<DynamicComment> requestDataCallback);

    void loadSignIn(RequestDataCallback<SignIn> requestDataCallback);

    void loadUserByAccount( String v, String callGiftInfoP, String isFull, RequestDataCallback<User> requestDataCallback);

    /**
     * Needs a HashMap, where loadUserByParams, updateUserParams and updateUserOptions accept any
     * Map.
     */
    void loadRing(HashMap<String, String> params, RequestDataCallback<Ring> requestDataCallback);

    void loadAirDropList( String id, String familyActionTransfer, String per, RequestDataCallback<AirDropListP> mRequestDataCallback);

    void loadDynamicPage(DynamicListP family, RequestDataCallback<DynamicListP> requestDataCallback);

    void loadDynamicConfig(RequestDataCallback<DynamicConfiguration> requestDataCallback);

    void loadBaseStatusCode(int setFlag, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadGreetCheck( String id, String newSchCancel, RequestDataCallback<GreetCheck> requestDataCallback);

    void loadSignInList(RequestDataCallback<SignInListP> mRequestDataCallback);

    void loadCurrentUserInfo(RequestDataCallback<User> requestDataCallback);

    /**
     * Password login takes four positional strings and answers with a User.
     */
    void loginWithPassword(String vip, String s, String s1, String s2, RequestDataCallback<User> mRequestDataCallback);

    void loadUserPage(UserListP pageP1, RequestDataCallback<UserListP> pageP);

    void loadRealPersonAuth(String getType, String roomDeviceId, String s2, String s3, RequestDataCallback<RealPersonAuth> gameIndexRenPaiCallback);

    void loadGuardList( String key, GuardListP pageP1, RequestDataCallback<GuardListP> pageP);

    void removeGuard(int mChatroomId, String giftJumpTypeH5Bag, int i, RequestDataCallback<GuardRemove> mRequestDataCallback);

    void loadMedal( String sex, String gameBossCallback, RequestDataCallback<Medals> requestDataCallback);

    /**
     * loadBaseByKey, ByName, ByValue, ByUrl and ByText share one String-plus-BaseProtocol
     * signature with cancelDynamicLike and cancelUserAction, so only the name chooses the request.
     */
    void loadBaseByKey(String key, RequestDataCallback<BaseProtocol> callback);

    void loadApiResult(String handleTypePrivateChat, RequestDataCallback<ApiResult> requestDataCallback);

    /**
     * Same no-argument signature as loadBaseResult.
     */
    void loadBaseResultNoArg(RequestDataCallback<BaseProtocol> callback);

    void loadBaseStatusByCode(int typeCenter, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadUserByName(String event, RequestDataCallback<User> requestDataCallback);

    void loadBaseByName(String frequency, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * loadGeneralResultByCode and loadGeneralResultByCount both take a single int.
     */
    void loadGeneralResultByCode(int code, RequestDataCallback<GeneralResultP> requestDataCallback);

    void loadUserByPair(String winheader, String find_boiling_point, RequestDataCallback<User> requestDataCallback);

    void loadBaseByCode(int countTagTop, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadBaseByValue(String phone, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadBaseByUrl(String url, RequestDataCallback<BaseProtocol> mRequestDataCallback);

    void loadFastWordPage(FastWordListP family, RequestDataCallback<FastWordListP> pageP);

    void loadDynamicByPage(int alwaysScrollableFalse, int size, RequestDataCallback<Dynamic> pageP);

    /**
     * Answers with a DynamicComment like loadDynamicComment, but takes five strings instead of
     * one.
     */
    void loadDynamicCommentByPage( String bannerId, String s, String s2, String s3, String s4, RequestDataCallback<DynamicComment> requestDataCallback);

    /**
     * The page goes in as a FeedsListP, but the answer is a TopicSquareDetailP, so the page does
     * not come back as the same type.
     */
    void loadTopicSquareDetail(int topicId, FeedsListP page, RequestDataCallback<TopicSquareDetailP> callback);

    void loadGeneralResultByCount(int typeNeedFetch, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * Same signature as loadGeneralResult: only a GeneralResultP callback.
     */
    void loadGeneralResultDefault(RequestDataCallback<GeneralResultP> requestDataCallback);

    void loadBaseByText(String tagMsg, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadAirDropActivities( String unsubscribeFiltrateAll, String s, RequestDataCallback<AirDropActivities> mRequestDataCallback);

    void loadTopicSquare( String goldMax, RequestDataCallback<TopicSquareP> requestDataCallback);

    User getCurrentUser();

    /**
     * loadUserList, loadUserListByFilter, loadUserPage, loadUserPageByFilter and
     * loadUserPageBySearch share one signature, a UserListP and a UserListP callback, so the name
     * picks which list is loaded.
     */
    void loadUserPageByFilter(UserListP shock, RequestDataCallback<UserListP> pageP1);

    void loadDynamicListByUser(DynamicListP who, String like, RequestDataCallback<DynamicListP> pageP2);

    void loadUserByPhone( String nickname, String unsubscribeFiltrateAll, String s1, RequestDataCallback<User> requestDataCallback);

    void loadLike(String os, String p, RequestDataCallback<Like> requestDataCallback);

    /**
     * Drops the second string of loadGreetCheck; both answer with a GreetCheck.
     */
    void loadGreetByUser( String id, RequestDataCallback<GreetCheck> requestDataCallback);

    /**
     * The phone argument is an int here, not a String as in bindPhoneNumber and loadBaseByValue.
     */
    void loadRingByUser( String agoraToken, int phone, String agoraRole, RequestDataCallback<Ring> requestDataCallback);

    /**
     * Ring loads come in three forms: a HashMap (loadRing), a string-int-string triple
     * (loadRingByUser) and this string-int pair.
     */
    void loadRingByType( String unfollow, int caller_position_index_none, RequestDataCallback<Ring> mRequestDataCallback);

    void loadGeneralResultByName(String desc, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * The int mode comes first, then the GuardListP page; loadGuardList takes a String key
     * instead.
     */
    void loadGuardPage(int mode, GuardListP chatRoomLevel, RequestDataCallback<GuardListP> pageP);

    void loadBaseByPair(String userImgUrl, String topic_boiling_point, RequestDataCallback<BaseProtocol> requestDataCallback);

    void loadUserPageBySearch(UserListP searchText, RequestDataCallback<UserListP> pageP2);

    /**
     * The id string comes before the DynamicListP page, while loadDynamicListByUser puts the page
     * first and the string after.
     */
    void loadDynamicByDetail( String id, DynamicListP unfollow, RequestDataCallback<DynamicListP> pageP3);

    /**
     * Same two-string signature as loadLike.
     */
    void loadLikeByUser( String other, String familyUserId, RequestDataCallback<Like> requestDataCallback);

    void loadGeneralResultByUser(String platform, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * Albums come through a callback here, while loadAlbumList returns an AlbumListP directly from
     * a room id.
     */
    void loadAlbumByUser( String winheader, RequestDataCallback<AlbumListP> mRequestDataCallback);

    void loadGeneralResultByTriple(String bead_tree, String imgUrl, String winningFishSkinId, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * Returns the AlbumListP synchronously, so the caller gets the value from the call itself
     * instead of in a callback.
     */
    AlbumListP loadAlbumList(String roomId);

    /** Deletes the account of this user. */
    void cancelAccount(String userId, RequestDataCallback<BaseProtocol> requestDataCallback);

    /** The "me" page's settings: its background, its menus and its banners. */
    void loadPersonConfig(RequestDataCallback<personpage.PersonConfig> callback);
}
