/*
 * Calls view.finishAnimation when an animation ends normally; Android still delivers
 * onAnimationEnd after a cancel, so the flag suppresses that call.
 */
package ly.persona.sdk.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CancelAwareEndListener extends AnimatorListenerAdapter {

    final AnimatedView view;
    boolean cancelled = false;

    CancelAwareEndListener(AnimatedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled)
            view.finishAnimation();
    }
}
