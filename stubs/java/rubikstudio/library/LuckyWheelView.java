// Stand-in for LuckyWheel (rubikstudio.library.LuckyWheelView): the library is not served. A wheel
// of coloured segments that spins until the target segment stops under the pointer at the top,
// then reports that segment's index to the listener.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {
    private static final int TURNS = 5;
    private static final long SPIN_MILLIS = 4000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path pointer = new Path();
    private List<LuckyItem> items = new ArrayList<>();
    private float rotation;
    private boolean spinning;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context) {
        super(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        // XML attributes are not read here, whereas the library takes the wheel's colours, cursor
        // and centre image from its custom attributes.
        super(context, attrs);
    }

    public void setData(List<LuckyItem> data) {
        items = new ArrayList<>(data);
        invalidate();
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Spins a few turns and stops with segment index under the pointer; ignored while spinning. */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (spinning || index < 0 || index >= items.size()) {
            return;
        }
        spinning = true;
        float sweep = 360f / items.size();
        // Segment i spans [i*sweep, (i+1)*sweep) clockwise from the top; its middle comes to the
        // top when the wheel is turned back by that angle.
        float target = 360f - (index * sweep + sweep / 2f);
        float start = rotation % 360f;
        float end = TURNS * 360f + target;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(SPIN_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        float sweep = 360f / items.size();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 14f);
        canvas.save();
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            // Android angles start at 3 o'clock; -90 puts segment 0 at the top.
            float startAngle = -90f + i * sweep;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.color != 0 ? item.color : (i % 2 == 0 ? Color.rgb(0xFF, 0xB3, 0x00) : Color.rgb(0x1E, 0x88, 0xE5)));
            canvas.drawArc(bounds, startAngle, sweep, true, paint);
            if (item.topText != null) {
                double mid = Math.toRadians(startAngle + sweep / 2f);
                float r = size * 0.33f;
                paint.setColor(Color.WHITE);
                canvas.drawText(item.topText, bounds.centerX() + (float) (r * Math.cos(mid)),
                        bounds.centerY() + (float) (r * Math.sin(mid)), paint);
            }
        }
        canvas.restore();
        pointer.reset();
        pointer.moveTo(bounds.centerX() - size / 30f, top);
        pointer.lineTo(bounds.centerX() + size / 30f, top);
        pointer.lineTo(bounds.centerX(), top + size / 12f);
        pointer.close();
        paint.setColor(Color.RED);
        canvas.drawPath(pointer, paint);
    }

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }
}
