/*
 * Loads the summary of an ended room and then its contributors through the room API. loadRoom
 * stores the room id that loadData uses later, so loadRoom has to be called first. On success, the
 * room goes to the view and the contributors replace the shared list that ContributeAdapter reads.
 * A failed or erroneous answer changes nothing.
 */
package finishlive;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;

/** The finish-live screen's logic: the ended room's summary and the users who gave the most. */
public class FinishLivePresenter extends BasePresenter {
    private final FinishLiveView view;
    private final List<User> users = new ArrayList<>();
    /**
     * Set by loadRoom and read by loadData. If loadData runs before loadRoom, it asks for a null
     * room id.
     */
    private String roomId;

    public FinishLivePresenter(FinishLiveView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadRoom(String roomId) {
        this.roomId = roomId;
        ApiFactory.getRoomApi().loadRoom(roomId, new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room obj) {
                // checkResult is passed true and its result is checked first. The room is bound
                // only when that passes and the answer has no error.
                if (checkResult(obj, true) && obj.isErrorNone()) {
                    view.bindRoom(obj);
                }
            }
        });
    }

    /** The contributors of the room loaded last. */
    public void loadData() {
        ApiFactory.getRoomApi().loadRoomContributors(roomId, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                if (checkResult(obj, true) && obj.isErrorNone()) {
                    // Clears the list before adding, so each load replaces it. An answer with no
                    // user list leaves it empty.
                    users.clear();
                    if (obj.getUsers() != null) {
                        users.addAll(obj.getUsers());
                    }
                    // The argument is whether the list came back empty, matching the view's
                    // isEmpty parameter.
                    view.setContributeVisible(users.isEmpty());
                }
            }
        });
    }

    public List<User> getUsers() {
        return users;
    }
}
