/*
 * Single-method callback that receives the new boolean state.
 */
package app.status.callback;

/** Something was switched on or off. */
public interface ToggleListener {
    void onToggle(boolean enabled);
}
