package com.example.status.Util;

/**
 * Holds a boolean fixed at construction; the only way to read it is isEnabled.
 */
public class ToggleState {

    private boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
