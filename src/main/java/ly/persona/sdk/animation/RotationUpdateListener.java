/*
 * Writes each Float animated value into the view's angle and invalidates the view so the rotation
 * redraws every frame.
 */
package ly.persona.sdk.animation;

import android.animation.ValueAnimator;

class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedView view;

    RotationUpdateListener(AnimatedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.angle = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
