/*
 * Holds one private SharedPreferences file, named by the caller, for code in this package to use.
 */
package ly.persona.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class Prefs {
    final SharedPreferences preferences;

    public Prefs(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
