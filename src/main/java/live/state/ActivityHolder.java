/*
 * Keeps one BaseActivity reference, a ready flag and a name in a lazily created shared instance,
 * so every caller of getInstance reads and writes the same three fields.
 */
package live.state;

import com.app.activity.BaseActivity;

public class ActivityHolder {

    public BaseActivity activity = null;
    public boolean ready = false;
    public String name = "";

    public static ActivityHolder instance = null;

    public static ActivityHolder getInstance() {

        // The first call creates the holder and later calls return that same object, unless the
        // public instance field is reassigned.
        if (null == instance)
            instance = new ActivityHolder();
        return instance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public String getName() {
        return name;
    }

    public boolean isReady() {
        return ready;
    }

    public void clearName() {
        this.name = "";
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
