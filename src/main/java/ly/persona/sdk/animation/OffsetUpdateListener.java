/*
 * Writes each Float animated value into the view's angle field and invalidates the view so the new
 * angle is drawn.
 */
package ly.persona.sdk.animation;

import android.animation.ValueAnimator;

class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedView view;

    OffsetUpdateListener(AnimatedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.angle = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
