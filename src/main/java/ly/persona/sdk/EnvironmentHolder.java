package ly.persona.sdk;

/**
 * Fixes the server environment for every RestClient. It is set once, at class load; its url
 * follows the server setting (ServerEnvironment.getUrl).
 */
final class EnvironmentHolder {
    static final ServerEnvironment environment;

    static {
        environment = ServerEnvironment.PROD;
    }
}
