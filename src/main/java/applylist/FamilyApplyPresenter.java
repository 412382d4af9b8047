/*
 * Adds a multi-select to the family user list. Users are toggled one at a time or all at once, and
 * processApply sends the chosen ids with a code. After a successful answer it resets the view's
 * select-all state and reloads the list.
 */
package applylist;

import android.text.TextUtils;

import com.app.base.R;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/** The join applications of a family: chosen ones are agreed ("1") or ignored ("2") together. */
public class FamilyApplyPresenter extends exitnotify.FamilyUserListPresenter {
    private final List<User> selected = new ArrayList<>();

    public FamilyApplyPresenter(FamilyApplyView view) {
        super(view);
    }

    public boolean isSelected(User user) {
        // Uses contains, so a match follows User.equals.
        return selected.contains(user);
    }

    public void toggleSelection(User user) {
        // remove returns false when the user was not chosen, so one call selects or unselects, and
        // this path never adds a user twice.
        if (!selected.remove(user)) {
            selected.add(user);
        }
    }

    public void toggleSelectAll() {
        // Example: with 3 items, 3 chosen clears the selection, while 2 chosen selects all 3.
        boolean all = selected.size() == getItems().size();
        selected.clear();
        if (!all) {
            selected.addAll(getItems());
        }
        view.onDataLoaded(getItems().isEmpty());
    }

    public void clearSelection() {
        selected.clear();
    }

    public void processApply(String code) {
        if (selected.isEmpty()) {
            view.showToast(R.string.family_apply_select_none);
            return;
        }
        List<String> ids = new ArrayList<>();
        for (User user : selected) {
            // Ids are joined with commas, for example "12,34".
            ids.add(String.valueOf(user.getId()));
        }
        // A code that is not a number makes parseInt throw before any request is sent.
        familyApi.answerFamilyApplies(TextUtils.join(",", ids), Integer.parseInt(code), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                // A non-null failed answer shows its reason and keeps the selection; a null answer
                // counts as success.
                if (p != null && !p.isSuccess()) {
                    view.showToast(p.getError_reason());
                    return;
                }
                ((FamilyApplyView) view).resetSelectAll();
                refreshList();
            }
        });
    }
}
