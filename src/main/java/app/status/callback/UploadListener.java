/*
 * Receives the chosen type as a string, so implementers compare by value.
 */
package app.status.callback;

/** An upload type ("video", "image", "gif", "quote") was chosen. */
public interface UploadListener {
    void onUpload(String type);
}
