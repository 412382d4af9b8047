/*
 * A two-line dialog showing the room's current upper-mic pattern and visitor pattern. Tapping a
 * line closes the dialog and reports the opposite value to the listener. Both setters should be
 * called before the dialog is shown, because the taps toggle from the stored values.
 */
package micsetting;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Switches the room's upper-mic pattern ("free" / "apply") and visitor pattern (0 / 1). */
public class RoomPatternDialog extends Dialog {
    public interface Listener {
        void onUpperMicPatternChanged(String pattern);

        void onVisitorPatternChanged(int status);
    }

    private final TextView patternView;
    private final TextView visitorView;
    private String pattern;
    private int visitorStatus;

    public RoomPatternDialog(Activity activity, Listener listener) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        patternView = new TextView(activity);
        visitorView = new TextView(activity);
        layout.addView(patternView);
        layout.addView(visitorView);
        setContentView(layout);
        patternView.setOnClickListener(v -> {
            dismiss();
            // Any pattern other than "free", including null, toggles to "free"; only "free"
            // toggles to "apply".
            listener.onUpperMicPatternChanged("free".equals(pattern) ? "apply" : "free");
        });
        visitorView.setOnClickListener(v -> {
            dismiss();
            // Any status other than 1 counts as off, so both 0 and 2 toggle to 1.
            listener.onVisitorPatternChanged(visitorStatus == 1 ? 0 : 1);
        });
    }

    public void setUpperMicPattern(String pattern) {
        this.pattern = pattern;
        // The pattern string is shown as it is, not translated into a label.
        patternView.setText("上麦模式: " + pattern);
    }

    public void setVisitorPatternStatus(int status) {
        this.visitorStatus = status;
        visitorView.setText("游客模式: " + (status == 1 ? "开" : "关"));
    }
}
