/*
 * Draws one arc with a butt-capped stroke. Determinate, its sweep is angle / maxProgress of 360
 * degrees; indeterminate, it is height degrees rotated by index. Animators change these fields
 * through update listeners. The single animator field keeps at most one animation running, and
 * setProgress, finishAnimation and detaching all cancel it.
 */
package ly.persona.sdk.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A circular progress ring. Determinate, it draws angle / maxProgress of a circle from the start
 * angle scale, and setProgress animates angle to the new value. Indeterminate, an arc of sweep
 * height turns by index, growing and shrinking in a loop.
 */
public class AnimatedView extends View {
    private static final long PROGRESS_DURATION = 500;
    private static final long SWOOP_DURATION = 1000;
    private static final float MIN_SWEEP = 15f;
    private static final float MAX_SWEEP = 300f;

    /**
     * The progress drawn now.
     */
    float angle;
    /**
     * The start angle of the arc.
     */
    float scale = -90f;
    /**
     * The sweep of the indeterminate arc.
     */
    float height = MIN_SWEEP;
    /**
     * The turn of the indeterminate arc.
     */
    float index;
    final List<AnimationCallback> callbacks = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean indeterminate = true;
    private float maxProgress = 100f;
    private int thickness = 4;
    /**
     * The one running animation; starting a new one cancels this first.
     */
    private Animator animator;

    public AnimatedView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeWidth(thickness);
        paint.setColor(Color.WHITE);
    }

    public void setIndeterminate(boolean indeterminate) {
        // Only a real change restarts the animation; setting the same mode again leaves the
        // current loop running.
        boolean changed = this.indeterminate != indeterminate;
        this.indeterminate = indeterminate;
        if (changed) {
            finishAnimation();
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
        paint.setStrokeWidth(thickness);
        invalidate();
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /**
     * Animates the ring from the progress drawn now to progress.
     */
    public void setProgress(float progress) {
        if (indeterminate) {
            // While indeterminate, the value is stored without a redraw and becomes the start of
            // the next determinate animation.
            angle = progress;
            return;
        }
        // Cancelling first keeps two animations from running together.
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current angle, so a target changed midway continues from
        // the value drawn then rather than jumping.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(angle, progress);
        progressAnimator.setDuration(PROGRESS_DURATION);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new RotationUpdateListener(this));
        progressAnimator.addListener(new ChildEndListener(this, progress));
        animator = progressAnimator;
        progressAnimator.start();
    }

    /**
     * Stops what runs and starts again from the beginning: the indeterminate loop, or nothing
     * for a determinate ring.
     */
    void finishAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // A start angle of -90 puts the arc's start at twelve o'clock, since 0 degrees is three
        // o'clock in Canvas.drawArc.
        scale = -90f;
        height = MIN_SWEEP;
        index = 0f;
        if (indeterminate) {
            ValueAnimator grow = ValueAnimator.ofFloat(MIN_SWEEP, MAX_SWEEP);
            grow.setDuration(SWOOP_DURATION);
            grow.setInterpolator(new DecelerateInterpolator());
            grow.addUpdateListener(new HeightUpdateListener(this));
            ValueAnimator turn = ValueAnimator.ofFloat(0f, 360f);
            turn.setDuration(2 * SWOOP_DURATION);
            turn.setInterpolator(new LinearInterpolator());
            turn.addUpdateListener(new IndexUpdateListener(this));
            // scale is already -90 here, so shrink runs from -90 to 195, moving the start forward
            // by the 285 degrees the arc gained.
            ValueAnimator shrink = ValueAnimator.ofFloat(scale, scale + MAX_SWEEP - MIN_SWEEP);
            shrink.setDuration(SWOOP_DURATION);
            shrink.setInterpolator(new DecelerateInterpolator());
            shrink.addUpdateListener(new RangeUpdateListener(this, MAX_SWEEP, scale));
            AnimatorSet swoop = new AnimatorSet();
            // grow and turn start together; shrink starts when grow ends at 1000 ms, while turn
            // still runs until 2000 ms.
            swoop.play(grow).with(turn);
            swoop.play(shrink).after(grow);
            swoop.addListener(new CancelAwareEndListener(this));
            animator = swoop;
            swoop.start();
        }
        // Redraws the reset state even when no animation starts.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centered on the oval, so insetting by half the thickness keeps it inside
        // the padding; a thickness of 4 gives a 2-pixel inset.
        float inset = thickness / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, w - getPaddingRight() - inset, h - getPaddingBottom() - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indeterminate) {
            // Example: scale -90, index 90 and height 15 draw 15 degrees starting at 0, which is
            // three o'clock.
            canvas.drawArc(bounds, scale + index, height, false, paint);
        } else {
            // Example: an angle of 25 out of 100 sweeps 90 degrees, a quarter ring; a maxProgress
            // of 0 draws nothing rather than a sweep divided by zero.
            canvas.drawArc(bounds, scale, maxProgress == 0 ? 0 : angle / maxProgress * 360f, false, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops updates and redraws on a view that is no longer shown.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
