/*
 * Opens the tapped user through the adapter's AppSession, passing the position, the adapter's tag
 * and the user's id, with the remaining arguments left empty.
 */
package app.status.adapter;

import android.view.View;

class UserFollowClickListener implements View.OnClickListener {
    final UserFollowAdapter adapter;
    final int position;

    UserFollowClickListener(UserFollowAdapter userFollowAdapter, int i) {
        this.adapter = userFollowAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.helper.openItem(this.position, "", this.adapter.tag, "", this.adapter.items.get(this.position).getId(), "");
    }
}
