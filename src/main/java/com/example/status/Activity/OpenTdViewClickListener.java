/*
 * Starts TDView from the activity held by an ActivityContext, passing the path fixed at
 * construction as the "path" extra; the current activity stays open.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.view.View;

class OpenTdViewClickListener implements View.OnClickListener {
    final String path;
    final ActivityContext context;

    OpenTdViewClickListener(ActivityContext context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        context.activity.startActivity(new Intent(context.activity, TDView.class)
                .putExtra("path", path));
    }
}
