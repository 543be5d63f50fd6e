package ly.persona.sdk;

/**
 * Fixes the server environment for every RestClient. It is set once, at class load.
 */
final class EnvironmentHolder {
    static final ServerEnvironment environment;

    static {
        environment = ServerEnvironment.PROD;
    }
}
