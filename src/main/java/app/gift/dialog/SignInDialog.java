/*
 * A plain dialog whose only content is a centred TextView built from the sign-in data.
 */
package app.gift.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.protocol.bean.SignIn;

/** Tells the days signed in a row and today's reward; closes on a tap. */
public class SignInDialog extends Dialog {
    public final TextView textView;

    public SignInDialog(AppCompatActivity activity, SignIn signIn, DialogInterface.OnDismissListener listener) {
        super(activity);
        textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the 48 px margin shrinks on denser screens.
        textView.setPadding(48, 48, 48, 48);
        // The first line puts getNum between two fixed parts; a null reward leaves the second line
        // empty.
        textView.setText("\u5df2\u8fde\u7eed\u7b7e\u5230" + signIn.getNum() + "\u5929\n" + (signIn.getReward() == null ? "" : signIn.getReward()));
        textView.setOnClickListener(v -> dismiss());
        setContentView(textView);
        // The listener runs on every dismissal, including the tap on the text.
        setOnDismissListener(listener);
    }
}
