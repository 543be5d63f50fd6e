package ly.persona.sdk.impression;

/**
 * The listener of native ad loaders.
 */
public interface ImpressionCollector extends AdListener {
}
