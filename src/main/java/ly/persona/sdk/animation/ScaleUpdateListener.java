/*
 * Writes each Float animated value into the view's scale and invalidates the view so the new size
 * is drawn.
 */
package ly.persona.sdk.animation;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedView view;

    ScaleUpdateListener(AnimatedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.scale = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
