/*
 * Opens a contact website in a browser, adding a scheme when the stored address has none.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rewardswin.R;

class WebsiteClickListener implements View.OnClickListener {

    final AboutResponseHandler owner;

    final String website;

    WebsiteClickListener(AboutResponseHandler owner, String website) {
        this.owner = owner;
        this.website = website;
    }

    @Override
    public void onClick(View v) {
        try {
            String url = website;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            owner.activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app able to view the address, shows the generic error.
            owner.activity.helper.showMessage(owner.activity.getResources().getString(R.string.wrong));
        }
    }
}
