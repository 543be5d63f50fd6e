/*
 * Names the ad screens' close and sound icons by copying their ids from R.
 */
package ly.persona.sdk;

/**
 * The drawables of the SDK's ad screens.
 */
final class DrawableIds {
    static final int close = R.drawable.close;
    static final int sound_on = R.drawable.sound_on;
    static final int sound_off = R.drawable.sound_off;

    private DrawableIds() {
    }
}
