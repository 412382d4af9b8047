package app.gift.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.TipPopup;

import java.util.Queue;

/** A plain popup from the server; once closed, the next pending work of the queue runs. */
public class TipDialog extends ConfirmDialog {

    public TipDialog(AppCompatActivity activity, TipPopup tip) {
        super(activity, tip.getTitle(), tip.getContent());
        hideCancel();
    }

    public void setQueue(final Queue<Runnable> queue) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Runnable next = queue.poll();
                if (next != null) next.run();
            }
        });
    }
}
