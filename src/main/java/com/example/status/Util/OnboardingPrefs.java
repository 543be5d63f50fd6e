/*
 * Wraps one private SharedPreferences file with two boolean flags of different defaults; reads go
 * straight to the file and the setter writes synchronously.
 */
package com.example.status.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The two onboarding flags WelcomeActivity reads, in their own preferences file. The welcome flag
 * is true until the user leaves the slides (WelcomeActivity.openLanguageScreen stores false), so
 * the slides show on the first start only. The splash flag stays false unless stored, so a later
 * start goes from WelcomeActivity to SplashScreen.
 */
public class OnboardingPrefs {

    private static final String PREF_NAME = "onboarding";
    private static final String KEY_WELCOME = "welcome_shown";
    private static final String KEY_SPLASH = "splash_shown";

    private final SharedPreferences pref;
    /**
     * One editor, made with the object and reused for every write.
     */
    private final SharedPreferences.Editor editor;

    public OnboardingPrefs(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public boolean isWelcomeShown() {
        return pref.getBoolean(KEY_WELCOME, true);
    }

    public boolean isSplashShown() {
        return pref.getBoolean(KEY_SPLASH, false);
    }

    public void setWelcomeShown(boolean shown) {
        editor.putBoolean(KEY_WELCOME, shown);
        // commit writes before returning, so a read right after, even through a new instance, sees
        // the new value.
        editor.commit();
    }
}
