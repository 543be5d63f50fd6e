/*
 * Gives a native ad's image and video locations.
 */
package ly.persona.sdk.data;

/**
 * A loaded native ad. Its media urls point at the local copies once they are downloaded.
 */
public interface AdItem {
    String getImageUrl();

    String getVideoUrl();
}
