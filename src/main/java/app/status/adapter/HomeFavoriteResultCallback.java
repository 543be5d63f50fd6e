/*
 * Applies the result of a favourite toggle started by HomeFavoriteClickListener to the row's icon
 * and toasts s1. Unlike the other two favourite callbacks, it posts no event.
 */
package app.status.adapter;

import android.widget.Toast;

import app.status.callback.ResultCallback;

import com.rewardswin.R;

class HomeFavoriteResultCallback implements ResultCallback{
    final HomeFavoriteClickListener owner;

    HomeFavoriteResultCallback(HomeFavoriteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String s, String s1) {
        // An empty s leaves the icon unchanged and shows no toast; "true" selects the filled icon.
        if(!s.equals("")) {
            if(s.equals("true")) {
                owner.holder.favIcon.setImageDrawable(owner.adapter.activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            }
            else {
                owner.holder.favIcon.setImageDrawable(owner.adapter.activity.getResources().getDrawable(R.drawable.ic_fav));
            }

            Toast.makeText(owner.adapter.activity, s1, Toast.LENGTH_SHORT).show();
        }

    }
}
