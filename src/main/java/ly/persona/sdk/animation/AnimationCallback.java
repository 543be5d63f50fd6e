/*
 * Registered in an AnimatedView's callbacks list to learn its final progress.
 */
package ly.persona.sdk.animation;

/**
 * Told the progress value an AnimatedView has reached once its animation ends.
 */
public interface AnimationCallback {
    void onValueChanged(float value);
}
