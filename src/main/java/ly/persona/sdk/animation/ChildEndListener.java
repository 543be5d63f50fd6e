/*
 * When its animator ends, passes the fixed value given at construction to every callback
 * registered on the view, in list order.
 */
package ly.persona.sdk.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ChildEndListener extends AnimatorListenerAdapter {

    final AnimatedView view;
    final float value;

    ChildEndListener(AnimatedView view, float value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (AnimationCallback c : view.callbacks)
            c.onValueChanged(value);
    }
}
