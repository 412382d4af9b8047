/* Stand-in for the HeyTap (OPPO) push SDK (not served): a data message (type 4103). */
package com.heytap.msp.push.mode;

public class DataMessage extends BaseMode {
    public static final int TYPE = 4103;

    @Override
    public int getType() {
        return TYPE;
    }
}
