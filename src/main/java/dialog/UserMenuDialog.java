/*
 * Gives UserCategoryDialog one option list, nums followed by items, and wraps the parent's
 * two-argument listener in one that also passes the card's user.
 */
package dialog;

import android.content.Context;

import app.gift.dialog.UserCategoryDialog;
import app.model.option.OptionItem;

import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/** A user's card in the room: the user card (UserCategoryDialog) with icon actions (nums) above text actions (items). */
public class UserMenuDialog extends UserCategoryDialog {
    public interface OnMenuItemListener {
        void onMenuItemClick(int position, OptionItem item, User user);

        void onPrivateChat(UserForm form);
    }

    public UserMenuDialog(Context context, List<OptionItem> nums, List<OptionItem> items, User user) {
        super(context, join(nums, items), user);
    }

    private static List<OptionItem> join(List<OptionItem> nums, List<OptionItem> items) {
        // Copying nums leaves the caller's lists unchanged. Positions count nums first: with 3
        // nums, the first text item is at position 3.
        List<OptionItem> options = new ArrayList<>(nums);
        options.addAll(items);
        return options;
    }

    public void setOnMenuItemListener(OnMenuItemListener listener) {
        // A null listener is not checked here, so it would throw on the first click.
        setListener((position, item) -> listener.onMenuItemClick(position, item, user));
    }
}
