/*
 * Decides on click whether a reward can be claimed. It compares the user's point count, held as
 * text by the reward fragment, with the minimum given to this listener, then either opens
 * RewardPointClaim with the user id and points or shows a minimum-points message.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.RewardPointClaim;
import com.rewardswin.R;

class RewardClaimClickListener implements View.OnClickListener {
    final PointsResponseHandler handler;
    final String minimumPoints;
    final String userId;

    RewardClaimClickListener(PointsResponseHandler handler, String minimumPoints, String userId) {
        this.handler = handler;
        this.minimumPoints = minimumPoints;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // Both strings are parsed on every click, and a null or non-numeric value throws
        // NumberFormatException. Example: a minimum of "500" with "480" points shows the message,
        // while "500" points opens the claim screen.
        int minPoints = Integer.parseInt(minimumPoints);
        int userPoints = Integer.parseInt(handler.fragment.pointCount);
        String minMsg = handler.fragment.getResources().getString(R.string.minimum) + " " + minimumPoints + " " + handler.fragment.getResources().getString(R.string.point_require);
        if (userPoints >= minPoints) {
            handler.fragment.startActivity(new Intent(handler.fragment.getActivity(), RewardPointClaim.class)
                    .putExtra("user_id", userId)
                    .putExtra("user_points", handler.fragment.pointCount));
        } else {
            handler.fragment.dataManager.showMessage(minMsg);
        }
    }
}
