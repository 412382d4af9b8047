/* Stand-in for the HeyTap (OPPO) push SDK (not served): the service that receives data messages. */
package com.heytap.msp.push.callback;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

public interface IDataMessageCallBackService {
    void processMessage(Context context, DataMessage dataMessage);
}
