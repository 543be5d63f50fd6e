/*
 * Single-method contract that lists use to report a chosen item to their host.
 */
package app.status.callback;

/** An item of a list was chosen: its position and up to five values that its list hands on. */
public interface AdapterCallback {
    void onItemClick(int position, String first, String second, String third, String fourth, String fifth);
}
