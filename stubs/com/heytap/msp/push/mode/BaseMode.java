/* Stand-in for the HeyTap (OPPO) push SDK (not served): a push message of some type. */
package com.heytap.msp.push.mode;

public abstract class BaseMode {
    public abstract int getType();
}
