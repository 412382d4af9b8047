/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData; a method nothing calls throws. */
package server;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers family requests from the shared ServerData: families, each family's member, guest,
 * applicant and exit lists, and the home tabs, with every answer posted through ServerData.answer.
 * List answers are paged with ServerData.page and its pageSize. The page returned is one past the
 * request's current_page, or 1 when the request or its list is null. Membership changes move User
 * rows between a family's lists and then set the family's user_num to the size of its members
 * list. Role, mute and sign-in changes edit the stored objects in place. Most other methods throw
 * UnsupportedOperationException instead of answering. The string ids that go through
 * Integer.parseInt throw NumberFormatException when they are not numeric.
 */
public class ServerFamilyApi implements FamilyApi {
    @Override
    public void requestFamilyInfo(String id, String type, String value, RequestDataCallback<Family> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateFamilyStatus(String familyId, int status, RequestDataCallback<BaseProtocol> callback) {
        // Status 1 signs the family in for today.
        Family family = ServerData.get().findFamily(Integer.parseInt(familyId));
        if (family == null) {
            ServerData.answer(callback, ServerData.failure("no such family"));
            return;
        }
        family.setSign_in(status == 1);
        ServerData.answer(callback, new BaseProtocol());
    }

    @Override
    public void loadLoveList(int first, LoveListP familyListP, RequestDataCallback<LoveListP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadFamilyList(String keyword, FamilyListP familyListP, RequestDataCallback<FamilyListP> requestDataCallback) {
        // Families whose name holds the text.
        List<Family> found = new ArrayList<>();
        for (Family family : ServerData.get().families.values()) {
            if (family.getName() != null && keyword != null && family.getName().contains(keyword)) {
                found.add(family);
            }
        }
        ServerData.answer(requestDataCallback, familyPage(found, familyListP));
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
    public void loadFamilyMembers(int kind, String familyId, UserListP lastPage, RequestDataCallback<UserListP> callback) {
        // One list (kind: ServerData.FAMILY_MEMBERS ...) of the family familyId.
        ServerData data = ServerData.get();
        List<User> all = data.familyList(Integer.parseInt(familyId), kind);
        int page = lastPage == null || lastPage.getUsers() == null ? 1 : lastPage.getCurrent_page() + 1;
        UserListP answer = new UserListP();
        answer.setUsers(data.page(all, page));
        answer.setCurrent_page(page);
        answer.setTotal_page(data.pageCount(all));
        ServerData.answer(callback, answer);
    }

    @Override
    public void createFamilyWithDetails(String name, String desc, String icon, String payPwd, String type, RequestDataCallback<Family> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateFamilyRole(int userId, int role, RequestDataCallback<BaseProtocol> callback) {
        // Gives the member with id userId the role; a new patriarch makes the old one a member.
        ServerData data = ServerData.get();
        int familyId = data.familyOf(userId);
        if (familyId < 0) {
            ServerData.answer(callback, ServerData.failure("not a member"));
            return;
        }
        List<User> members = data.familyList(familyId, ServerData.FAMILY_MEMBERS);
        if (role == Family.ROLE_PATRIARCH) {
            for (User user : members) {
                if (user.isPatriarch()) {
                    user.setFamily_role(Family.ROLE_MEMBER);
                }
            }
        }
        ServerData.findIn(members, userId).setFamily_role(role);
        ServerData.answer(callback, new BaseProtocol());
    }

    @Override
    public void applyToFamily(String applyIcon, int familyRootStatuses1Other, String schoolsCertified, String url, RequestDataCallback<Family> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void quitFamily(String family, int userId, RequestDataCallback<BaseProtocol> requestDataCallback) {
        // The user with id userId leaves the family with id family.
        ServerData data = ServerData.get();
        int familyId = Integer.parseInt(family);
        List<User> members = data.familyList(familyId, ServerData.FAMILY_MEMBERS);
        User user = ServerData.findIn(members, userId);
        if (user == null) {
            ServerData.answer(requestDataCallback, ServerData.failure("not a member"));
            return;
        }
        members.remove(user);
        data.familyList(familyId, ServerData.FAMILY_EXITS).add(0, user);
        data.findFamily(familyId).setUser_num(members.size());
        ServerData.answer(requestDataCallback, new BaseProtocol());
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
        // The family of the user with this id, with that user's role; null when they have none.
        ServerData data = ServerData.get();
        int userId = Integer.parseInt(id);
        Family family = data.findFamily(data.familyOf(userId));
        if (family != null) {
            family.setRole(ServerData.findIn(data.familyList(family.getId(), ServerData.FAMILY_MEMBERS), userId).getFamily_role());
        }
        ServerData.answer(callback, family);
    }

    @Override
    public void answerFamilyApplies(String userIds, int action, RequestDataCallback<BaseProtocol> requestDataCallback) {
        // Answers the join applications of the users whose ids are listed (comma separated):
        // 1 agrees (the user becomes a member), 2 ignores.
        ServerData data = ServerData.get();
        for (String id : userIds.split(",")) {
            int userId = Integer.parseInt(id.trim());
            for (int familyId : data.familyUsers.keySet()) {
                List<User> applies = data.familyList(familyId, ServerData.FAMILY_APPLIES);
                User user = ServerData.findIn(applies, userId);
                if (user != null) {
                    applies.remove(user);
                    if (action == 1) {
                        user.setFamily_role(Family.ROLE_MEMBER);
                        data.familyList(familyId, ServerData.FAMILY_MEMBERS).add(user);
                        data.findFamily(familyId).setUser_num(data.familyList(familyId, ServerData.FAMILY_MEMBERS).size());
                    }
                }
            }
        }
        ServerData.answer(requestDataCallback, new BaseProtocol());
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
    public void removeFamilyMember(String memberId, RequestDataCallback<BaseProtocol> callback) {
        // Takes the member or guest with this id out of their family.
        ServerData data = ServerData.get();
        int userId = Integer.parseInt(memberId);
        for (int familyId : data.familyUsers.keySet()) {
            for (int kind : new int[]{ServerData.FAMILY_MEMBERS, ServerData.FAMILY_GUESTS}) {
                List<User> list = data.familyList(familyId, kind);
                if (list.remove(ServerData.findIn(list, userId))) {
                    if (kind == ServerData.FAMILY_MEMBERS) {
                        data.findFamily(familyId).setUser_num(list.size());
                    }
                    ServerData.answer(callback, new BaseProtocol());
                    return;
                }
            }
        }
        ServerData.answer(callback, ServerData.failure("not a member"));
    }

    @Override
    public void loadFamilySettings(String familyUserJumpTypeFamilySettings, String tabUrl, FamilyListP page, RequestDataCallback<FamilyListP> callback) {
        // The families of the home tab whose url is the second argument.
        List<Family> all = tabFamilies(tabUrl);
        ServerData.answer(callback, familyPage(all, page));
    }

    @Override
    public void loadFamilyRank(FamilyListP page, RequestDataCallback<FamilyListP> callback) {
        // All families by the score of the period asked for (day, week, or all by default).
        List<Family> all = new ArrayList<>(ServerData.get().families.values());
        final String type = page == null ? null : page.getRank_type();
        Collections.sort(all, new Comparator<Family>() {
            @Override
            public int compare(Family a, Family b) {
                return Integer.compare(score(b, type), score(a, type));
            }
        });
        ServerData.answer(callback, familyPage(all, page));
    }

    @Override
    public void loadFamilyHome(RequestDataCallback<FamilyListP> requestDataCallback) {
        FamilyListP home = new FamilyListP();
        home.setTabs(new ArrayList<>(ServerData.get().familyTabs));
        home.setIs_show_rank(true);
        ServerData.answer(requestDataCallback, home);
    }

    @Override
    public void setFamilyPermission(int userId, int forbidden, int familyId, RequestDataCallback<BaseProtocol> requestDataCallback) {
        // Mutes (1) or unmutes (0) the member or guest with id userId of family familyId.
        User user = ServerData.findIn(ServerData.get().familyList(familyId, ServerData.FAMILY_MEMBERS), userId);
        if (user == null) {
            user = ServerData.findIn(ServerData.get().familyList(familyId, ServerData.FAMILY_GUESTS), userId);
        }
        if (user == null) {
            ServerData.answer(requestDataCallback, ServerData.failure("not a member"));
            return;
        }
        user.setForbidden(forbidden == 1);
        ServerData.answer(requestDataCallback, new BaseProtocol());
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

    private static List<Family> tabFamilies(String url) {
        List<Family> list = ServerData.get().tabFamilies.get(url);
        return list == null ? new ArrayList<Family>() : list;
    }

    /** The page after the one the request holds (the first when its families are null). */
    private static FamilyListP familyPage(List<Family> all, FamilyListP request) {
        ServerData data = ServerData.get();
        int page = request == null || request.getFamilies() == null ? 1 : request.getCurrent_page() + 1;
        FamilyListP answer = new FamilyListP();
        answer.setFamilies(data.page(all, page));
        answer.setCurrent_page(page);
        answer.setTotal_page(data.pageCount(all));
        answer.setIs_show_rank(true);
        if (request != null) {
            answer.setRank_type(request.getRank_type());
        }
        return answer;
    }

    private static int score(Family family, String type) {
        if ("day".equals(type)) {
            return family.getDay_score();
        }
        return "week".equals(type) ? family.getWeek_score() : family.getTotal_score();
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
            // The user joins as a member, kept with the family's other members.
            List<User> members = data.familyList(family.getId(), ServerData.FAMILY_MEMBERS);
            User me = RuntimeData.getInstance().getUser();
            if (ServerData.findIn(members, me.getId()) == null) {
                User member = new User();
                member.setId(me.getId());
                member.setNickname(me.getNickname());
                member.setAvatar_url(me.getAvatar_url());
                member.setFamily_role(Family.ROLE_MEMBER);
                members.add(member);
                family.setUser_num(members.size());
            }
        }
        ServerData.answer(callback, family);
    }
}
