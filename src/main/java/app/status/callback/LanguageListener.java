/*
 * Implementers get one call per check change, carrying the new selected state.
 */
package app.status.callback;

/** A language (or another item of a check list) was checked or unchecked: its id, its name, its position. */
public interface LanguageListener {
    void onLanguageSelected(String id, String name, int position, boolean selected);
}
