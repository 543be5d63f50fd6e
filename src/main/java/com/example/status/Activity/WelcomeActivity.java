/*
 * Shows a three-page onboarding ViewPager unless OnboardingPrefs routes the user to SplashScreen
 * or the Language screen first. onCreate picks the route, builds the pager over slideLayouts, and
 * passes this activity to the page change, skip and next listeners. getPageOffset and
 * openLanguageScreen are not private, so other classes in the package can call them.
 */
package com.example.status.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.status.Util.AppSession;
import com.example.status.Util.OnboardingPrefs;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

public class WelcomeActivity extends AppCompatActivity {

    private WelcomeSlideAdapter pagerAdapter;
    private RelativeLayout nextLayout;
    ViewPager viewPager;
    int[] slideLayouts;
    MaterialTextView skipTextView, nextTextView;
    ImageView nextImageView;
    /**
     * Built during field initialisation, before onCreate has run, so at that point it can only
     * hold the activity reference.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new WelcomePageChangeListener(this);
    private OnboardingPrefs onboardingPrefs;
    private AppSession alerts;
    //this method is to make status bar transparent and visible
    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so view inflation in this activity goes through
        // that library.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onboardingPrefs = new OnboardingPrefs(this);
        // Routing applies only while the welcome flag is false: if the splash has not been shown,
        // go to SplashScreen; otherwise go straight to Language.
        if (!onboardingPrefs.isWelcomeShown()) {
            if (!onboardingPrefs.isSplashShown()) {
                startActivity(new Intent(this, SplashScreen.class));
                // finish() only schedules the close, so the rest of onCreate still runs on this
                // pass.
                finish();
            } else {
                openLanguageScreen();

            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View view = getWindow().getDecorView();
            // Lets content lay out behind the status bar; makeStatusBarTransparent below makes
            // that bar see-through.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_welcome);
        alerts = new AppSession(this);
        alerts.initialize();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        skipTextView = (MaterialTextView) findViewById(R.id.textView_skip);
        nextTextView = (MaterialTextView) findViewById(R.id.textView_next);
        nextImageView = (ImageView) findViewById(R.id.imageView_next);
        nextLayout = (RelativeLayout) findViewById(R.id.rel_next);
        // The "next" label starts hidden, and only the next image and layout are shown.
        nextTextView.setVisibility(View.GONE);
        //list of slide layout
        slideLayouts = new int[]{
                R.layout.welcome_slide_one,
                R.layout.welcome_slide_two,
                R.layout.welcome_slide_three};
        makeStatusBarTransparent();

        pagerAdapter = new WelcomeSlideAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipTextView.setOnClickListener(new WelcomeSkipClickListener(this));
        nextLayout.setOnClickListener(new WelcomeNextPageClickListener(this));

    }
    // current view pager position plus the given offset
    final int getPageOffset(int offset) {
        return viewPager.getCurrentItem() + offset;
    }


    final void openLanguageScreen() {
        // Stores false through setWelcomeShown, then opens Language with type "welcome" and closes
        // this screen.
        onboardingPrefs.setWelcomeShown(false);
        startActivity(new Intent(WelcomeActivity.this, Language.class)
                .putExtra("type", "welcome"));
        finish();
    }

    //  View pager adapter
    public class WelcomeSlideAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again on every call; slideLayouts must already be set, which
            // onCreate does before setting the adapter.
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(slideLayouts[position], container, false);
            // The view is both added to the container and returned as the page key, which
            // isViewFromObject and destroyItem rely on.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View)object;
            // Removes the exact view that instantiateItem added for this position.
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Matches by identity, since each page key is the page view itself.
            return view==o;
        }
    }
}
