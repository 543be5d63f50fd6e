// Stand-in for SpaceNavigationView (com.irfaan008.irbottomnavigation.SpaceNavigationView): the
// library is not served. A bottom bar that shows its items (icon over name) around a centre button
// and reports clicks: a tap on an item selects it (onItemClick) or, when already selected,
// reselects it (onItemReselected); changeCurrentItem selects by index and reports it the same way.
// The bar is dark, so the selected name (white) and the others (grey) both read on it.
package com.irfaan008.irbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {
    private static final int ACTIVE = Color.WHITE;
    private static final int INACTIVE = Color.rgb(0xB0, 0xB0, 0xB0);
    private static final int BAR = Color.rgb(0x21, 0x21, 0x21);

    private final List<SpaceItem> items = new ArrayList<>();
    private final List<TextView> itemViews = new ArrayList<>();
    private int centreIcon;
    private int currentIndex = -1;
    private SpaceOnClickListener listener;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(BAR);
    }

    /** Starts a fresh set of items; the selection is restored from the view's own saved state. */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        items.clear();
        currentIndex = savedInstanceState == null ? 0 : currentIndex;
        rebuild();
    }

    public void setCentreButtonIcon(int icon) {
        centreIcon = icon;
        rebuild();
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        rebuild();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    /** Selects item index (-1 selects none) and reports a valid one as clicked. */
    public void changeCurrentItem(int index) {
        currentIndex = index;
        highlight();
        if (index >= 0 && index < items.size() && listener != null) {
            listener.onItemClick(index, items.get(index).getItemName());
        }
    }

    private void onItemTapped(int index) {
        if (index == currentIndex) {
            if (listener != null) {
                listener.onItemReselected(index, items.get(index).getItemName());
            }
        } else {
            changeCurrentItem(index);
        }
    }

    private void rebuild() {
        removeAllViews();
        itemViews.clear();
        int half = (items.size() + 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i == half) {
                addCentreButton();
            }
            final int index = i;
            SpaceItem item = items.get(i);
            TextView view = new TextView(getContext());
            view.setText(item.getItemName());
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemIcon(), 0, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemTapped(index);
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            itemViews.add(view);
        }
        if (items.size() < 2 && centreIcon != 0) {
            addCentreButton();
        }
        highlight();
    }

    private void addCentreButton() {
        if (centreIcon == 0) {
            return;
        }
        ImageView centre = new ImageView(getContext());
        centre.setImageResource(centreIcon);
        centre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCentreButtonClick();
                }
            }
        });
        addView(centre, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private void highlight() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setTextColor(i == currentIndex ? ACTIVE : INACTIVE);
            itemViews.get(i).setSelected(i == currentIndex);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("currentIndex", currentIndex);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        currentIndex = bundle.getInt("currentIndex", 0);
        highlight();
    }
}
