// Stand-in for the YouTube Android Player API
// (com.google.android.youtube.player.YouTubeInitializationResult): Google ships that jar only as a
// zip, not through a package registry.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The API's enum has many more results, SUCCESS among them, but this one has only the two failures
 * this player view reports.
 */
public enum YouTubeInitializationResult {
    /** The YouTube app, which does the playing, is not installed: installing it recovers. */
    SERVICE_MISSING(true),
    /** The player could not reach the network. */
    NETWORK_ERROR(false);

    static final String SERVICE_PACKAGE = "com.google.android.youtube";

    private final boolean recoverable;

    YouTubeInitializationResult(boolean recoverable) {
        this.recoverable = recoverable;
    }

    public boolean isUserRecoverableError() {
        return recoverable;
    }

    /** A dialog telling what failed; for SERVICE_MISSING it offers to install the YouTube app. */
    public Dialog getErrorDialog(final Activity activity, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("YouTube")
                .setNegativeButton(android.R.string.cancel, null);
        if (this == SERVICE_MISSING) {
            builder.setMessage("This video needs the YouTube app.")
                    .setPositiveButton("Get YouTube", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + SERVICE_PACKAGE)), requestCode);
                        }
                    });
        } else {
            builder.setMessage("There was a problem with the network.");
        }
        return builder.create();
    }
}
