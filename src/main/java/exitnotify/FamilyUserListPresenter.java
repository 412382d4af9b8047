/*
 * Loads one family's user list page by page through loadFamilyMembers and gathers the rows in
 * items, which the adapter reads directly. refreshList clears the paging protocol so that the next
 * answer replaces items. loadMoreList requests again only when a page exists and it is not the
 * last. Every answer, success or failure, ends with onDataLoaded, which tells the view whether
 * items is empty.
 */
package exitnotify;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.common.image.BasePresenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of a family's users, a page at a time: the type names the list (the kinds of
 * FamilyApi.loadFamilyMembers, e.g. "4" for the members who left).
 */
public class FamilyUserListPresenter extends BasePresenter {
    protected final FamilyUserListView view;
    protected final FamilyApi familyApi = ApiFactory.getFamilyApi();
    private final List<User> items = new ArrayList<>();
    /**
     * Paging state sent with each request and replaced by each successful answer; null users in it
     * means no page has loaded since the last refresh.
     */
    private UserListP listProtocol = new UserListP();
    private String type;
    private String familyId;
    /**
     * Set by every answer: true after a null or unsuccessful one, false after a success.
     */
    private boolean failed;

    public FamilyUserListPresenter(FamilyUserListView view) {
        this.view = view;
    }

    @Override
    public app.base.mvp.BaseView getView() {
        return view;
    }

    public void setTypeAndFamilyId(String type, String familyId) {
        this.type = type;
        this.familyId = familyId;
    }

    public List<User> getItems() {
        return items;
    }

    public UserListP getListProtocol() {
        return listProtocol;
    }

    /** The last load failed, so showing the list again should retry. */
    public boolean shouldRefresh() {
        return failed;
    }

    public void refreshList() {
        listProtocol.setUsers(null);
        load();
    }

    public void loadMoreList() {
        // With no page yet, or the last page reached, nothing is requested, but the view is still
        // told loading has finished.
        if (listProtocol.getUsers() == null || listProtocol.isLastPaged()) {
            view.onDataLoaded(items.isEmpty());
            return;
        }
        load();
    }

    private void load() {
        // type must be a numeric string set by setTypeAndFamilyId before any load, since it is
        // parsed to the int the API takes.
        familyApi.loadFamilyMembers(Integer.parseInt(type), familyId, listProtocol, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                failed = p == null || !p.isSuccess();
                if (failed) {
                    if (p != null) {
                        view.showToast(p.getError_reason());
                    }
                } else {
                    // Users still null marks a refresh, so the old rows are dropped before the
                    // first page is added.
                    if (listProtocol.getUsers() == null) {
                        items.clear();
                    }
                    listProtocol = p;
                    items.addAll(p.getUsers());
                }
                view.onDataLoaded(items.isEmpty());
            }
        });
    }
}
