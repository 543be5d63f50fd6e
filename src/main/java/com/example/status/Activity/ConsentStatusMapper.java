/*
 * Maps each ConsentStatus ordinal to a fixed case number that a switch can branch on: PERSONALIZED
 * to 1, NON_PERSONALIZED to 2 and UNKNOWN to 3.
 */
package com.example.status.Activity;

import com.google.ads.consent.ConsentStatus;

/** Ordinal lookup table for switches over {@link ConsentStatus}. */
class ConsentStatusMapper {
    /**
     * Sized from the runtime enum so every ordinal fits; any ordinal not assigned below keeps 0.
     */
    static final int[] $SwitchMap$com$google$ads$consent$ConsentStatus = new int[ConsentStatus.values().length];

    static {
        // Each entry has its own guard, so a constant missing at runtime skips only that entry.
        try {
            $SwitchMap$com$google$ads$consent$ConsentStatus[ConsentStatus.PERSONALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$ads$consent$ConsentStatus[ConsentStatus.NON_PERSONALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$ads$consent$ConsentStatus[ConsentStatus.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
