/*
 * Single-method callback that receives each new location fix.
 */
package location;

import com.baidu.location.BDLocation;

public interface LocationListener {
    void onLocationChanged(BDLocation bdLocation);
}
