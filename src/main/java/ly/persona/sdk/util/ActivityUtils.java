/*
 * Answers whether an activity may still be used, counting null as gone.
 */
package ly.persona.sdk.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * True when the activity is gone, finishing or destroyed.
     */
    public static boolean isFinishing(Activity activity) {
        // Null is checked first, so no method is called on it.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
