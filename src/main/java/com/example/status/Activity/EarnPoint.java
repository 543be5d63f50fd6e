package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;
import com.google.android.material.appbar.MaterialToolbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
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
    List<EarnPointItem> points;
    EarnPointAdapter adapter;
    RecyclerView recyclerView;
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);

        if (helper.isNetworkAvailable()) {
            loadPoints();
        } else {
            helper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    private void loadPoints() {
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        com.google.gson.JsonObject requestPayload = (com.google.gson.JsonObject) new com.google.gson.Gson().toJsonTree(new RequestSigner(EarnPoint.this));
        requestPayload.addProperty("method_name", "points_details");
        params.put("data", RequestSigner.encodeBase64(requestPayload.toString()));
        client.post(ApiConstants.BASE_URL, params, new EarnPointResponseHandler(this));
    }
}
