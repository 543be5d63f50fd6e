/*
 * Click handler for a reward row's status badge. For a pending entry it shows a message instead of
 * opening the entry; otherwise it plays the badge animation and opens the entry's detail.
 */
package app.status.adapter;

import android.view.View;

import com.rewardswin.R;

class PointStatusClickListener implements View.OnClickListener {
    final RewardsAdapter adapter;
    final RewardsAdapter.ViewHolder holder;
    final int position;

    PointStatusClickListener(RewardsAdapter rewardsAdapter, int i, RewardsAdapter.ViewHolder viewHolder) {
        this.adapter = rewardsAdapter;
        this.position = i;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Status "0" means pending, which matches the value RewardsAdapter shows as pending, so
        // only non-pending entries open; an approved "1" or any other value goes ahead.
        if (!this.adapter.items.get(this.position).getStatus().equals("0"))
        {
            this.holder.statusLayout.startAnimation(this.adapter.animation);
            this.adapter.helper.openItem(this.position, this.adapter.activity.getResources().getString(R.string.point_status), this.adapter.type, "", this.adapter.items.get(this.position).getId(), "td");

        }
        else
        {
            // Pending entries stop here, with no animation and no openItem call.
            this.adapter.helper.showMessage(this.adapter.activity.getResources().getString(R.string.payment_pending));
        }
    }
}
