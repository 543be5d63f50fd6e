/*
 * Opens the TDView activity with a path fixed when the listener was built, passed as the "path"
 * extra.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.TDView;

class TdViewClickListener implements View.OnClickListener {

    final RedeemTdHandler owner;
    final String path;

    TdViewClickListener(RedeemTdHandler handler, String path) {
        this.owner = handler;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.startActivity(new Intent(owner.fragment.getActivity(), TDView.class).putExtra(
                "path", path));
    }
}
