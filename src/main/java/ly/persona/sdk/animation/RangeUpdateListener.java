/*
 * Animates the view's scale and derives its height as the mirror of scale within a fixed range.
 */
package ly.persona.sdk.animation;

import android.animation.ValueAnimator;

class RangeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedView view;
    final float startValue, endValue;

    RangeUpdateListener(AnimatedView view, float startValue, float endValue) {
        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.scale = (float) animation.getAnimatedValue();
        // E.g. start 100, end 20, scale 30 gives height 90; as scale runs from 20 to 100, height
        // runs from 100 down to 20.
        view.height = startValue - view.scale + endValue;
        view.invalidate();
    }
}
