/*
 * A ViewPager whose current page can be dragged vertically and swiped out upward or downward.
 * onTouchEvent finds the current page by its position tag and records its position at touch down.
 * The page follows the finger once the move passes a quarter of its height. On release, the page
 * animates out if it moved more than half its height and snaps back otherwise. Both constructors
 * run init, which turns this mode on, adds side padding without clipping so neighbouring pages
 * show, and registers a PageScaleListener.
 */
package com.example.status.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rewardswin.R;

public class EnchantedViewPager extends ViewPager {

    /**
     * enchantEnabled switches the drag handling in onTouchEvent on and off; init turns it on.
     */
    boolean enchantEnabled, paddingApplied;
    private boolean dragging;
    /**
     * initialX and initialY hold the page's position at touch down so it can snap back; touchDownY
     * is the finger's Y at that moment and the base for both thresholds.
     */
    private float swipeThreshold, initialX, initialY, touchDownY = 0;
    PageSelectListener pageChangeListener;

    public EnchantedViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        enableEnchant();
        applyPadding();
        addOnPageChangeListener(new PageScaleListener(this));
    }

    public void disableEnchant() {
        enchantEnabled = false;
    }

    public void enableEnchant() {
        enchantEnabled = true;
    }

    public void applyPadding() {
        // The same padding goes on the left and right, and with clipToPadding off the neighbouring
        // pages draw into it.
        int padding = getResources().getDimensionPixelSize(R.dimen.enchanted_view_pager_margin);
        setPadding(padding, 0, padding, 0);
        setClipToPadding(false);
        paddingApplied = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag handling runs only while enchant is enabled; otherwise the pager pages normally.
        if (!enchantEnabled)
            return super.onTouchEvent(event);

        final int action = androidx.core.view.MotionEventCompat.getActionMasked(event);
        // Pages must carry this tag with their index; for example, item 2 is tagged
        // ENCHANTED_VIEWPAGER_POSITION2. An untagged page falls back to plain paging.
        final View currentView = findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + getCurrentItem());
        if (currentView == null)
            return super.onTouchEvent(event);

        // This is integer division: a 410 px page gives 102, so a drag starts after more than 102
        // px of vertical movement.
        swipeThreshold = currentView.getHeight() / 4;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialX = currentView.getX();
                initialY = currentView.getY();
                touchDownY = event.getY();
                // The down event still goes to ViewPager so horizontal paging keeps working.
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                // Start dragging once the touch has moved vertically past the threshold
                if (!dragging && isDragStarted(event.getY())) {
                    dragging = true;
                }


                if (dragging) {
                    dragView(event.getY(), currentView);
                    // Consuming moves while dragging keeps them from ViewPager, so the pager does
                    // not also scroll sideways.
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                // dragging is reset on every release, so each new gesture must cross the threshold
                // again.
                dragging = false;
                if (isSwipeTriggered(event.getY(), currentView))
                    return super.onTouchEvent(event);
                // Short of the swipe distance, the page goes back to where it was at touch down.
                currentView.setX(initialX);
                currentView.setY(initialY);
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean isSwipeTriggered(float currentTouchY, View currentView) {
        // Half the view height is the distance needed to swipe the page out
        float dragThreshold = currentView.getHeight() / 2;
        // Equal Y values take the upward branch with a distance of 0, so they never trigger a
        // swipe.
        if (touchDownY < currentTouchY) {
            // Swiping down
            if (currentTouchY - touchDownY > dragThreshold) {
                animateOut(SwipeDirection.SWIPE_DOWN, currentView);
                return true;
            }
        } else {
            // Swiping up
            if (touchDownY - currentTouchY > dragThreshold) {
                animateOut(SwipeDirection.SWIPE_UP, currentView);
                return true;
            }
        }
        return false;
    }

    private void dragView(float currentTouchY, View dragView) {
        // Keep the page horizontally in place and centre it vertically on the touch
        dragView.setX(initialX);
        // For example, a 400 px page with the finger at y=500 is placed at y=300.
        dragView.setY(currentTouchY - dragView.getHeight() / 2);
    }

    private boolean isDragStarted(float currentTouchY) {
        // Dragging starts once the touch has moved vertically past swipeThreshold
        if (touchDownY < currentTouchY) {
            // If dragging down, downward dragged distance should be greater than the threshold
            if (currentTouchY - touchDownY > swipeThreshold) {
                return true;
            }
        } else {
            // If dragging up, upward dragged distance should be greater than the threshold
            if (touchDownY - currentTouchY > swipeThreshold) {
                return true;
            }
        }
        return false;
    }

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void animateOut(SwipeDirection direction, View view) {
        float translation = 0;
        switch (direction) {
            case SWIPE_UP:
                translation = -view.getHeight();
                break;
            case SWIPE_DOWN:
                translation = view.getHeight();
                break;
        }
        // The page slides by its full height in the swipe direction while fading to transparent,
        // and SwipeAnimatorListener gets the animation's events.
        view.animate().translationY(translation).alpha(0).setListener(new SwipeAnimatorListener(this));
    }

    enum SwipeDirection {
        SWIPE_UP,
        SWIPE_DOWN;
    }

    public interface PageSelectListener {
        void onPageSelected(int position);
    }
}
