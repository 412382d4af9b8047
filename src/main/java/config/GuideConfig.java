package config;

import java.io.Serializable;

/** The server's switch for a guide (kept in ApiHost's cache, e.g. under "home_guide"). */
public class GuideConfig implements Serializable {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
