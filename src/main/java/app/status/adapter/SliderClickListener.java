/*
 * Handles a tap on a slider image. External items open their link in a viewing activity; every
 * other type opens the item through the session.
 */
package app.status.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rewardswin.R;

class SliderClickListener implements View.OnClickListener {
    final String type;
    final int position;
    final SliderAdapter adapter;

    SliderClickListener(SliderAdapter sliderAdapter, String type, int position) {
        this.adapter = sliderAdapter;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The type was captured when the page was built, not read again from the list.
        if (this.type.equals("external")) {
            try {
                this.adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.adapter.items.get(this.position).getExternalLink())));
                return;
            } catch (Exception e) {
                this.adapter.screen.showMessage(this.adapter.activity.getResources().getString(R.string.wrong));
                return;
            }
        }
        // Reached only for types other than "external".
        this.adapter.screen.openItem(this.position, this.adapter.items.get(this.position).getTitle(), this.adapter.category, this.adapter.items.get(this.position).getStatusType(), this.adapter.items.get(this.position).getId(), "");
    }
}
