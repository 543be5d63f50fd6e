/*
 * Forwards any tap on its bound view to the RewardPointClaim screen's claimRewardPoints, ignoring
 * which view was clicked.
 */
package com.example.status.Activity;

import android.view.View;

class ClaimClickListener implements View.OnClickListener {

    final RewardPointClaim claim;

    // constructor of this class
    ClaimClickListener(RewardPointClaim claim) {
        this.claim = claim;
    }

    @Override
    public void onClick(View v) {

        // claim reward points
        claim.claimRewardPoints();
    }
}
