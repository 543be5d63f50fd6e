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

    /**
     * With the system property "rewardswin.server" set, "scheme://host/path" is sent to
     * "<setting>/host/path"; unset, the url stays.
     */
    public String getUrl()
    {
        String server = System.getProperty("rewardswin.server");
        return server == null ? url : url.replaceFirst("^https?://", server + "/");
    }
}
