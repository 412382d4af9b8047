/*
 * Builds three text rows in code inside a vertical layout, and each tap dismisses the dialog and
 * then calls one Listener method. The close row starts hidden, so it appears only after setFamily
 * is called with a manager's family.
 */
package roommenu;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.Family;

/** Leaving the room: minimise, exit, or (for managers) close it. */
public class LeaveRoomDialog extends Dialog {
    public interface Listener {
        void onMinimize();

        void close();

        void onExit();
    }

    private final TextView closeView;

    public LeaveRoomDialog(Context context, Listener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView minimize = new TextView(context);
        minimize.setText("最小化");
        TextView exit = new TextView(context);
        exit.setText("退出");
        closeView = new TextView(context);
        closeView.setText("关闭语音房");
        closeView.setVisibility(android.view.View.GONE);
        layout.addView(minimize);
        layout.addView(exit);
        layout.addView(closeView);
        setContentView(layout);
        minimize.setOnClickListener(v -> {
            // Dismissing first means the dialog is already closing when the listener runs.
            dismiss();
            listener.onMinimize();
        });
        exit.setOnClickListener(v -> {
            dismiss();
            listener.onExit();
        });
        closeView.setOnClickListener(v -> {
            dismiss();
            listener.close();
        });
    }

    public void setFamily(Family family) {
        // family must not be null, since isManager is called on it directly; a later call with a
        // non-manager hides the row again.
        closeView.setVisibility(family.isManager() ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
