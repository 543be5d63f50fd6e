/*
 * Screen that lists the ways to earn points. onCreate sets up an empty list, the recycler view and
 * a fall-down layout animation. When online, it shows the progress bar and posts a signed
 * "points_details" request. EarnPointResponseHandler fills points and the views through the
 * package-private fields.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;

import app.status.adapter.EarnPointAdapter;
import app.status.model.EarnPointItem;

/**
 * Lists the ways to earn points and what each is worth; EarnPointResponseHandler fills the list.
 */
public class EarnPoint extends ToolbarActivity {
    AppSession helper;
    public MaterialToolbar toolbar;
    /**
     * Owned by this activity and starts empty; the reply fills it.
     */
    List<EarnPointItem> points;
    EarnPointAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Loaded once here and kept for the list's fall-down entry animation.
     */
    LayoutAnimationController layoutAnimation;
    View noDataText;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_point);
        helper = new AppSession(this);
        helper.initialize();

        toolbar = setUpToolbar(R.id.toolbar_earn_point, R.string.earn_point);

        points = new ArrayList<>();
        progressBar = findViewById(R.id.progressBar_earn_point);
        noDataText = findViewById(R.id.textView_noData_earn_point);
        recyclerView = findViewById(R.id.recyclerView_earn_point);
        // A vertical linear list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);

        // Offline, no request is sent and the list stays empty.
        if (helper.isNetworkAvailable()) {
            loadPoints();
        } else {
            helper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    private void loadPoints() {
        // Made visible before the request goes out.
        progressBar.setVisibility(View.VISIBLE);
        com.google.gson.JsonObject requestPayload = SignedRequests.request(EarnPoint.this, "points_details");
        SignedRequests.post(requestPayload, new EarnPointResponseHandler(this));
    }
}
