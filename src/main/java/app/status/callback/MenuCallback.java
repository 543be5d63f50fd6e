/*
 * Callback that receives the action name as a plain string.
 */
package app.status.callback;

/** A menu action ("download", "like", ...) that may go on after an ad. */
public interface MenuCallback {
    void onMenuAction(String action);
}
