/*
 * Loads a family's members page by page and runs manager actions on single rows: forbidding,
 * unforbidding, kicking, role changes and patriarch transfer. The users list is shared with the
 * adapter. Each change ends with onDataUpdated, naming one changed row or -1 for a full redraw.
 * Actions look up the user at a row position and change local state only after Answer reports
 * success. init must run before any load, because load reads type and family.
 */
package familymemberlist;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.common.image.BasePresenter;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/** One family's members (type 1) or guests (type 2), and what a manager does to them. */
public class FamilyMemberListPresenter extends BasePresenter {
    private final FamilyMemberListView view;
    private final FamilyApi familyApi = ApiFactory.getFamilyApi();
    private final List<User> users = new ArrayList<>();
    /**
     * Paging state for loadFamilyMembers; null users in it marks that the next answer starts a new
     * list.
     */
    private UserListP pageInfo = new UserListP();
    private int type;
    private Family family;
    private boolean failed;

    public FamilyMemberListPresenter(FamilyMemberListView view) {
        this.view = view;
    }

    public void init(int type, Family family) {
        this.type = type;
        this.family = family;
    }

    public FamilyMemberListView getView() {
        return view;
    }

    public UserListP getPageInfo() {
        return pageInfo;
    }

    public List<User> getUsers() {
        return users;
    }

    /**
     * An out-of-range position, such as -1 from a tap during an update, gives null instead of
     * throwing.
     */
    public User getUser(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    public Family getFamily() {
        return family;
    }

    public User getCurrentUser() {
        return RuntimeData.getInstance().getUser();
    }

    /** The last load failed, so showing the list again should retry. */
    public boolean needsRefresh() {
        return failed;
    }

    public void refresh() {
        pageInfo.setUsers(null);
        load();
    }

    public void loadMore() {
        if (pageInfo.getUsers() == null || pageInfo.isLastPaged()) {
            view.onDataUpdated(-1, users.isEmpty());
            return;
        }
        load();
    }

    private void load() {
        // The family's int id is sent as a string, while type goes as the int given to init.
        familyApi.loadFamilyMembers(type, String.valueOf(family.getId()), pageInfo, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                failed = p == null || !p.isSuccess();
                if (failed) {
                    if (p != null) {
                        view.showToast(p.getError_reason());
                    }
                } else {
                    if (pageInfo.getUsers() == null) {
                        users.clear();
                    }
                    pageInfo = p;
                    users.addAll(p.getUsers());
                }
                // Sent after both success and failure, so the view can end its loading state
                // either way.
                view.onDataUpdated(-1, users.isEmpty());
            }
        });
    }

    public void forbidMember(int position) {
        setForbidden(position, true);
    }

    public void cancelForbidden(int position) {
        setForbidden(position, false);
    }

    private void setForbidden(final int position, final boolean forbidden) {
        final User user = getUser(position);
        familyApi.setFamilyPermission(user.getId(), forbidden ? 1 : 0, family.getId(), new Answer() {
            @Override
            void onSuccess() {
                user.setForbidden(forbidden);
                // Only that row is redrawn; false reports the list as not empty, since it holds
                // the changed row.
                view.onDataUpdated(position, false);
            }
        });
    }

    public void kickOut(int position) {
        final User user = getUser(position);
        familyApi.removeFamilyMember(String.valueOf(user.getId()), new Answer() {
            @Override
            void onSuccess() {
                // The user object captured at tap time is removed, not an index, so rows that
                // shifted while the request was pending do not make the wrong user go.
                users.remove(user);
                // The family's member count is lowered locally to match, without fetching the
                // family again.
                family.setUser_num(family.getUser_num() - 1);
                view.onDataUpdated(-1, users.isEmpty());
            }
        });
    }

    /** Role 1 makes the member a manager, role 0 a plain member. */
    public void changeRole(final int position, final int role) {
        final User user = getUser(position);
        familyApi.updateFamilyRole(user.getId(), role, new Answer() {
            @Override
            void onSuccess() {
                user.setFamily_role(role);
                view.onDataUpdated(position, false);
            }
        });
    }

    /** Hands the family to this member; when handing on to leave, the user then leaves. */
    public void transferPatriarch(int position) {
        final User user = getUser(position);
        familyApi.updateFamilyRole(user.getId(), Family.ROLE_PATRIARCH, new Answer() {
            @Override
            void onSuccess() {
                // The signed-in user is found by id and set to member, so both changed rows show
                // their new roles after a full redraw.
                for (User member : users) {
                    if (member.getId() == getCurrentUser().getId()) {
                        member.setFamily_role(Family.ROLE_MEMBER);
                    }
                }
                user.setFamily_role(Family.ROLE_PATRIARCH);
                // The family object is updated as well, since the user no longer holds the
                // patriarch role.
                family.setRole(Family.ROLE_MEMBER);
                if (!TextUtils.equals("transfer", family.getAction())) {
                    view.onDataUpdated(-1, users.isEmpty());
                    return;
                }
                // The quit request is chained inside the first success, so it is sent only after
                // the transfer has succeeded.
                familyApi.quitFamily(String.valueOf(family.getId()), getCurrentUser().getId(), new Answer() {
                    @Override
                    void onSuccess() {
                        view.onQuitFamily();
                    }
                });
            }
        });
    }

    public MemberOperator getOperator() {
        return new MemberOperator(this);
    }

    /** Reports a failed action to the view, or runs onSuccess. */
    abstract class Answer extends RequestDataCallback<BaseProtocol> {
        @Override
        public void dataCallback(BaseProtocol p) {
            // A null answer is dropped: no toast and no onSuccess.
            if (p != null && p.isSuccess()) {
                onSuccess();
            } else if (p != null) {
                view.showToast(p.getError_reason());
            }
        }

        abstract void onSuccess();
    }
}
