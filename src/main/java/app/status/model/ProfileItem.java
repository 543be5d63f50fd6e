/*
 * Read-only profile data set once by the constructor. Every field is a string, including the
 * verified flag.
 */
package app.status.model;

/** A user's public profile: name, picture, verified flag and the links shown on the profile screen. */
public class ProfileItem {
    private String userId;
    private String userName;
    private String userImage;
    /**
     * A string rather than a boolean, so callers compare its text.
     */
    private String isVerified;
    private String userYoutube;
    private String userInstagram;

    /**
     * Argument order is id, name, image, verified flag, then the YouTube and Instagram links.
     */
    public ProfileItem(String userId, String userName, String userImage, String isVerified, String userYoutube, String userInstagram) {
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
        this.isVerified = isVerified;
        this.userYoutube = userYoutube;
        this.userInstagram = userInstagram;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public String getUserYoutube() {
        return userYoutube;
    }

    public String getUserInstagram() {
        return userInstagram;
    }
}
