/*
 * One-method callback that receives a single string value.
 */
package app.status.callback;

/** A text was handed on. */
public interface TextCallback {
    void onText(String text);
}
