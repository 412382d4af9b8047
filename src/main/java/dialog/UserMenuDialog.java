package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.option.OptionItem;

import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/** A user's card in the room: icon actions (nums) and text actions (items). */
public class UserMenuDialog extends Dialog {
    public interface OnMenuItemListener {
        void onMenuItemClick(int position, OptionItem item, User user);

        void onPrivateChat(UserForm form);
    }

    private OnMenuItemListener listener;
    private final List<OptionItem> options = new ArrayList<>();

    public UserMenuDialog(Context context, List<OptionItem> nums, List<OptionItem> items, User user) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setText(user.getNickname());
        layout.addView(name);
        options.addAll(nums);
        options.addAll(items);
        for (int i = 0; i < options.size(); i++) {
            final int position = i;
            final OptionItem item = options.get(i);
            TextView view = new TextView(context);
            view.setText(item.getName());
            view.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onMenuItemClick(position, item, user);
            });
            layout.addView(view);
        }
        setContentView(layout);
    }

    public List<OptionItem> getOptions() {
        return options;
    }

    public void setOnMenuItemListener(OnMenuItemListener listener) {
        this.listener = listener;
    }
}
