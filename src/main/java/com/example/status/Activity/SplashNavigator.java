/*
 * Decides where SplashScreen goes when this Runnable runs, and does nothing while
 * SplashScreen.isPaused is set. A known notification type routes to the main, verification-status
 * or suspension screen. Otherwise saved preferences choose between re-login by stored login type,
 * the Verification screen, a first-launch path and the main screen.
 */
package com.example.status.Activity;

import android.content.Intent;

class SplashNavigator implements Runnable {
    final SplashScreen activity;

    SplashNavigator(SplashScreen context)
    {
        activity = context;
    }

    @Override
    public void run() {
        if (!activity.isPaused) {
            // notificationType must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (activity.notificationType) {
                case "payment_withdraw":
                    activity.openMain();
                    break;
                case "account_verification":
                    activity.startActivity(new Intent(activity, AVStatus.class));
                    // finishAffinity removes the splash and the activities below it in the task,
                    // so Back does not return to them.
                    activity.finishAffinity();
                    break;
                case "account_status":
                    activity.startActivity(new Intent(activity, Suspend.class).putExtra("id", activity.suspendId));
                    activity.finishAffinity();
                    break;
                default:
                    if (activity.util.pref.getBoolean(activity.util.prefLogin, false)) {
                        // A stored type of "google" or "facebook" hands off to that provider's
                        // flow. Any other type logs in again as "normal" with the saved id and
                        // email and an empty name.
                        if (activity.util.pref.getString(activity.util.prefLoginType, "").equals("google"))
                            activity.googleLogin();
                        else if (activity.util.pref.getString(activity.util.prefLoginType, "").equals("facebook"))
                            activity.facebookLogin();
                        else {
                            String id = activity.util.pref.getString(activity.util.prefLoginId, null);
                            String userName = activity.util.pref.getString(activity.util.prefEmail, null);
                            activity.login(id, "", userName, "normal");
                        }
                    } else if (activity.util.pref.getBoolean(activity.util.prefVerification, false)) {
                        activity.startActivity(new Intent(activity, Verification.class));
                        activity.finishAffinity();
                    } else if (activity.util.pref.getBoolean(activity.util.prefFirstLaunch, true)) {
                        activity.util.editor.putBoolean(activity.util.prefFirstLaunch, false);
                        activity.util.editor.commit();
                        // googlelog equal to 1 sends a first launch straight to the main screen.
                        // Any other value, including the default 0 when it is absent, opens Login.
                        int boolGoogle = activity.settings.getInt("googlelog", 0);
                        if (boolGoogle == 1) {
                            activity.openMain();
                        } else {
                            Intent I = new Intent(activity, Login.class);
                            activity.startActivity(I);
                            activity.finishAffinity();
                        }
                    } else activity.openMain();

                    break;
            }
        }
    }
}
