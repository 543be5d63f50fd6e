/*
 * A one-method callback, so it can be written as a lambda.
 */
package ly.persona.sdk.data;

/**
 * Receives a yes/no answer of the SDK, such as whether a campaign can be viewed.
 */
public interface BoolCallback {
    void onResult(boolean result);
}
