/*
 * Callback that receives an AgoraDialog as the result of a dialog.
 */
package app.view;

import com.app.model.protocol.bean.AgoraDialog;

public interface DialogListener {

    void onDialogResult(AgoraDialog dialog);
}
