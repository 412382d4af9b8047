/*
 * Contract for a single entry point that receives a push message together with the callback
 * service meant to process it.
 */
package app.push.dispatch;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

public interface DataMessageHandler {
    void handleDataMessage(Context context, BaseMode baseMode, IDataMessageCallBackService dataMessageCallBackService);
}
