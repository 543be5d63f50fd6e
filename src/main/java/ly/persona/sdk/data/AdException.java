/*
 * Instances are built only through the three factories, which differ in how the message and the
 * cause are set.
 */
package ly.persona.sdk.data;

/**
 * An error of the ad SDK with its code: 1 usage (init first, empty placement, bad count), 2
 * internal, 3 network or load, 4 no ads, 5 busy or already shown, 101 already initialized, 121
 * show the cached ad first.
 */
public class AdException extends Exception {
    private final int code;

    private AdException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public static AdException create(int code, String message) {
        return new AdException(code, message, null);
    }

    /**
     * The cause's text becomes the message.
     */
    public static AdException createFromCause(int code, Throwable cause) {
        // Example: an IOException with the text "timeout" gives the message "java.io.IOException:
        // timeout"; a null cause gives a null message.
        return new AdException(code, cause == null ? null : cause.toString(), cause);
    }

    public static AdException createFull(int code, String message, Throwable cause) {
        return new AdException(code, message, cause);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Example: create(3, "No network") prints "AdException(3): No network".
        return "AdException(" + code + "): " + getMessage();
    }
}
