package ly.persona.sdk;

/**
 * Server environment enumeration
 */
enum ServerEnvironment
{
    MOCK("https://mock.com"),
    DEV("http://203.0.113.10:3000/api"),
    PROD("https://sdk.adnetwork.example/api"),
    PERSONA("https://adnetwork.example");

    /**
     * Fixed when the constant is created and never reassigned.
     */
    private String url;

    ServerEnvironment(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }
}
