/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData; a method nothing calls throws. */
package server;

import java.util.LinkedHashSet;
import com.app.model.RuntimeData;

import app.api.FamilyApi;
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

public class ServerFamilyApi implements FamilyApi {
    @Override
    public void requestFamilyInfo(String id, String type, String value, RequestDataCallback<Family> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateFamilyStatus(String familyId, int status, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadLoveList(int first, LoveListP familyListP, RequestDataCallback<LoveListP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyList(String s, FamilyListP familyListP, RequestDataCallback<FamilyListP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getFamilyByCode(String getType, String roomId, RequestDataCallback<Family> gameIndexRenPaiCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateFamilyById(int status, Family data1, RequestDataCallback<Family> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveFamilyInfo(String name, String area, Family code, RequestDataCallback<Family> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyDecoration(int type, String familyId, FamilyDecorateP familyDecorateP, RequestDataCallback<FamilyDecorateP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyMembers(int status, String sort, UserListP pageP1, RequestDataCallback<UserListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void createFamilyWithDetails(String name, String desc, String icon, String payPwd, String type, RequestDataCallback<Family> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateFamilyRole(int action, int type, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void applyToFamily(String applyIcon, int familyRootStatuses1Other, String schoolsCertified, String url, RequestDataCallback<Family> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void quitFamily(String applyIcon, int familyRootStatuses1Other, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void inviteToFamily(String reqType, String sex, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadGroupChatMessages(String id, String remark, RequestDataCallback<GroupChatMessageListP> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dismissFamily(int typeCode, int temp, RequestDataCallback<BaseProtocol> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendChatMessage(Chat message, RequestDataCallback<Chat> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reportFamilyChat(String id, RequestDataCallback<BaseProtocol> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyByName(String familyImVerifyTypeOff, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyInfo(String id, RequestDataCallback<Family> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void joinFamilyWithCode(String catCode, int familyRootStatuses0, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyUser(String id, String familyUserId, RequestDataCallback<User> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyNotice(String id, String value, RequestDataCallback<BaseProtocol> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeFamilyMember(String friend, RequestDataCallback<BaseProtocol> baseProtocolRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilySettings(String familyUserJumpTypeFamilySettings, String familyOperateTypeList, FamilyListP pageP1, RequestDataCallback<FamilyListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyRank(FamilyListP pageP1, RequestDataCallback<FamilyListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyHome(RequestDataCallback<FamilyListP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setFamilyPermission(int familyChangeStateEnable, int familyListTypeNew, int familyRoleLeader, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyTasks(int familyBadgeMax, int sort, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyDetail(String id, String familyUserJumpTypeFamilySettings, RequestDataCallback<Family> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyMemberRoles(String applyIcon, UserListP pageP1, RequestDataCallback<UserListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyBadges(int orderType, int familyListTypeNew, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyWealth(String id, String sort, RequestDataCallback<Family> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reportFamilyIssue(String id, RequestDataCallback<BaseProtocol> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyInvites(String sign, String type, RequestDataCallback<Family> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyEvents(int familyTypeLeave, int familyTypeList, RequestDataCallback<BaseProtocol> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateFamilyNotice(int status, Family data1, RequestDataCallback<Family> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyRooms(RequestDataCallback<Family> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyChatRoom(String id, String familyUserId, RequestDataCallback<Chat> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyFeed(FamilyListP familyListP, RequestDataCallback<FamilyListP> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyAlbum(String id, RequestDataCallback<Family> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void joinFamily(String familyId, String redPacketId, RequestDataCallback<Family> callback) {
        ServerData data = ServerData.get();
        Family family = data.families.get(familyId);
        if (family == null) {
            family = new Family();
            family.setError(BaseProtocol.ERROR_GENERAL);
            family.setError_reason("no such family");
        } else {
            data.familyMembers.computeIfAbsent(familyId, k -> new LinkedHashSet<>()).add(RuntimeData.getInstance().getUserId());
        }
        ServerData.answer(callback, family);
    }
}
