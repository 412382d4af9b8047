/*
 * Contract with Android Service lifecycle methods (bind, start, task removal, destroy), plus
 * context attachment and a reported accuracy value.
 */
package location;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public interface LocationService {
    double getAccuracy();

    IBinder onBind(Intent intent);

    void attachContext(Context context);

    void onDestroy();

    void onTaskRemoved(Intent rootIntent);

    int onStartCommand(Intent intent, int flag, int startId);
}
