/*
 * Declares the family operations: creating, joining, quitting and dismissing a family, managing
 * members, roles and permissions, and loading its lists, notices, decorations, chat and rankings.
 * Every method returns void and reports through a RequestDataCallback. That callback is typed to a
 * model such as Family, User or Chat, to a list type such as FamilyListP, or to BaseProtocol.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyDecorateP;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

public interface FamilyApi {


        /**
         * Takes three positional strings; the compiler cannot catch a mix-up in their order, since
         * all are String.
         */
        void requestFamilyInfo(String id, String type, String value, RequestDataCallback<Family> callback);

        /**
         * Identifies the family by a String here but by an int in setFamilyPermission, so callers
         * holding one form must convert.
         */
        void updateFamilyStatus(String familyId, int status, RequestDataCallback<BaseProtocol> callback);

        /**
         * Like several list loaders here, it is handed an object of the response's own type (here
         * LoveListP) and answers with one; the extra int comes first.
         */
        void loadLoveList(int first, LoveListP familyListP, RequestDataCallback<LoveListP> requestDataCallback);

        void loadFamilyList(String keyword, FamilyListP familyListP, RequestDataCallback<FamilyListP> requestDataCallback);

        void getFamilyByCode(String getType, String roomId, RequestDataCallback<Family> gameIndexRenPaiCallback);

        /**
         * Takes an int status and a Family and answers with a Family; updateFamilyNotice has the
         * very same signature, so only the name tells the two apart.
         */
        void updateFamilyById(int status, Family data1, RequestDataCallback<Family> callback);

        void saveFamilyInfo(String name, String area, Family code, RequestDataCallback<Family> callback);


        void loadFamilyDecoration(int type, String familyId, FamilyDecorateP familyDecorateP, RequestDataCallback<FamilyDecorateP> requestDataCallback);

        void loadFamilyMembers(int kind, String familyId, UserListP lastPage, RequestDataCallback<UserListP> callback);

        void createFamilyWithDetails(String name, String desc, String icon, String payPwd, String type, RequestDataCallback<Family> mRequestDataCallback);

        /**
         * User ids are int here and in quitFamily and setFamilyPermission, but String in
         * removeFamilyMember and loadFamilyUser.
         */
        void updateFamilyRole(int userId, int role, RequestDataCallback<BaseProtocol> callback);

        void applyToFamily(String applyIcon, int familyRootStatuses1Other, String schoolsCertified, String url, RequestDataCallback<Family> requestDataCallback);

        void quitFamily(String familyId, int userId, RequestDataCallback<BaseProtocol> requestDataCallback);

        void inviteToFamily(String reqType, String sex, RequestDataCallback<BaseProtocol> callback);

        void loadGroupChatMessages(String id, String remark, RequestDataCallback<GroupChatMessageListP> callback);

        void dismissFamily(int typeCode, int temp, RequestDataCallback<BaseProtocol> mRequestDataCallback);

        void sendChatMessage(Chat message, RequestDataCallback<Chat> callback);

        /**
         * reportFamilyChat, reportFamilyIssue and loadFamilyByName all take one String and a
         * BaseProtocol callback, so only the name chooses the request.
         */
        void reportFamilyChat(String id, RequestDataCallback<BaseProtocol> mRequestDataCallback);

        void loadFamilyByName(String familyImVerifyTypeOff, RequestDataCallback<BaseProtocol> requestDataCallback);

        void loadFamilyInfo(String id, RequestDataCallback<Family> callback);

        void answerFamilyApplies(String userIds, int action, RequestDataCallback<BaseProtocol> requestDataCallback);

        void loadFamilyUser(String id, String familyUserId, RequestDataCallback<User> mRequestDataCallback);

        void loadFamilyNotice(String id, String value, RequestDataCallback<BaseProtocol> mRequestDataCallback);

    void removeFamilyMember(String userId, RequestDataCallback<BaseProtocol> callback);

        /**
         * Two strings precede the FamilyListP page, and the answer is a FamilyListP of the same
         * type.
         */
        void loadFamilySettings(String familyUserJumpTypeFamilySettings, String tabUrl, FamilyListP page, RequestDataCallback<FamilyListP> callback);

        void loadFamilyRank(FamilyListP page, RequestDataCallback<FamilyListP> callback);

        void loadFamilyHome(RequestDataCallback<FamilyListP> requestDataCallback);

        /**
         * Three ints in a row (userId, forbidden, familyId), so swapping any two still compiles.
         */
        void setFamilyPermission(int userId, int forbidden, int familyId, RequestDataCallback<BaseProtocol> requestDataCallback);

        void loadFamilyTasks(int familyBadgeMax, int sort, RequestDataCallback<BaseProtocol> requestDataCallback);

        void loadFamilyDetail(String id, String familyUserJumpTypeFamilySettings, RequestDataCallback<Family> mRequestDataCallback);

        void loadFamilyMemberRoles(String applyIcon, UserListP pageP1, RequestDataCallback<UserListP> pageP);

        void loadFamilyBadges(int orderType, int familyListTypeNew, RequestDataCallback<BaseProtocol> requestDataCallback);

        void loadFamilyWealth(String id, String sort, RequestDataCallback<Family> mRequestDataCallback);

        void reportFamilyIssue(String id, RequestDataCallback<BaseProtocol> mRequestDataCallback);

        void loadFamilyInvites(String sign, String type, RequestDataCallback<Family> mRequestDataCallback);

        void loadFamilyEvents(int familyTypeLeave, int familyTypeList, RequestDataCallback<BaseProtocol> mRequestDataCallback);

        void updateFamilyNotice(int status, Family data1, RequestDataCallback<Family> callback);

        /**
         * Takes no input beyond the callback and answers with a single Family.
         */
        void loadFamilyRooms(RequestDataCallback<Family> callback);

        void loadFamilyChatRoom(String id, String familyUserId, RequestDataCallback<Chat> callback);

        /**
         * Takes only the FamilyListP page, with the same signature as loadFamilyRank.
         */
        void loadFamilyFeed(FamilyListP familyListP, RequestDataCallback<FamilyListP> callback);

        /**
         * Has the same signature as loadFamilyInfo, so the method name alone selects the request.
         */
        void loadFamilyAlbum(String id, RequestDataCallback<Family> mRequestDataCallback);

    /** Enters the family (with the red packet that led there, or ""); the answer is the family. */
    void joinFamily(String familyId, String redPacketId, RequestDataCallback<Family> callback);
}
