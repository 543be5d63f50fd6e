/*
 * Click handler for a reward row's detail area that plays the shared animation on that area and
 * opens the entry as a reward-point item.
 */
package app.status.adapter;

import android.view.View;

import com.rewardswin.R;

class RewardClickListener implements View.OnClickListener {
    final RewardsAdapter adapter;
    final RewardsAdapter.ViewHolder holder;
    final int position;

    RewardClickListener(RewardsAdapter rewardsAdapter, RewardsAdapter.ViewHolder viewHolder, int i) {
        this.adapter = rewardsAdapter;
        this.holder = viewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.holder.detailLayout.startAnimation(this.adapter.animation);
        // Same arguments as RewardPointClickListener; the two differ only in which layout they
        // animate.
        this.adapter.helper.openItem(this.position, this.adapter.activity.getResources().getString(R.string.reward_point), this.adapter.type, "", this.adapter.items.get(this.position).getId(), "uh");
    }
}
