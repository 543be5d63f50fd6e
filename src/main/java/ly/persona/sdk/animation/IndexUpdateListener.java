/*
 * Writes each Float animated value into the view's index; it requests no redraw, so the view must
 * be invalidated elsewhere.
 */
package ly.persona.sdk.animation;

import android.animation.ValueAnimator;

class IndexUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedView view;

    IndexUpdateListener(AnimatedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.index = (float) animation.getAnimatedValue();
    }
}
