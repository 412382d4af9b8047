package com.app.model.protocol;

public class AbilitiesP extends BaseProtocol {
    /** Whether the asked ability is on for the user. */
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
