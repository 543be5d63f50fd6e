/*
 * Builds a request address by joining the owner environment's base url, this request's path and
 * its query string, with no separator added between them.
 */
package ly.persona.sdk;

class AdUrl extends HttpRequest {
    private ServerEnvironment owner;
    AdUrl(ServerEnvironment owner, String url) {
        this.owner = owner;
        setUrl(url);
    }

    final String getFullUrl() {
        return owner.getUrl() + getUrl() + getQueryString();
    }
}
