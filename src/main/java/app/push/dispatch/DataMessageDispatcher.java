/*
 * Filters push-service messages and passes each data message to the caller's callback service
 * through PushExecutor. Messages of any other type, or a null mode, are ignored. A missing
 * callback service means the message is dropped.
 */
package app.push.dispatch;

import pushutil.PushExecutor;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;

public class DataMessageDispatcher implements DataMessageHandler {
    @Override
    public void handleDataMessage(final Context context, BaseMode mode, final IDataMessageCallBackService callBackService) {
        if (mode == null) {
            return;
        }
        // Only DataMessage.TYPE has a case; any other type leaves the switch without action.
        switch (mode.getType()) {
            // data message
            case DataMessage.TYPE:
                // The cast holds because the type check above matched DataMessage.TYPE.
                final DataMessage dataMessage = (DataMessage) mode;
                if (callBackService != null) {
                    // The callback goes through PushExecutor.execute instead of being called inline.
                    // Without a callback service, the message is discarded.
                    PushExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callBackService.processMessage(context, dataMessage);
                        }
                    });
                }
                break;
        }
    }
}
