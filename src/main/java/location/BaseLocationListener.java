/*
 * Location callback base: each callback except onReceiveLocation has an empty default, so
 * subclasses override only what they need and must implement onReceiveLocation.
 */
package location;

import com.baidu.location.BDLocation;

public abstract class BaseLocationListener {
    public void onConnectHotSpotMessage(String message, int state) {
    }

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }

    public void onReceiveLocString(String locString) {
    }

    public abstract void onReceiveLocation(BDLocation bdLocation);

    public void onReceiveVdrLocation(BDLocation location) {
    }
}
