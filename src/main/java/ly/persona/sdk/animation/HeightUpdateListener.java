/*
 * Copies each animated value into the view's height and requests a redraw; the animator must
 * produce Float values or the cast throws.
 */
package ly.persona.sdk.animation;

import android.animation.ValueAnimator;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedView view;

    HeightUpdateListener(AnimatedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.height = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
