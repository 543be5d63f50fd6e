package com.example.status.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateAppClickListener(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=" + this.activity.packageName);
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        this.activity.finish();
    }
}
