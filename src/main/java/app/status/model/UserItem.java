/*
 * Row of user data (id, name, image and a verification flag), all Strings set by the constructor
 * and exposed through getters only.
 */
package app.status.model;

/** A user in a follower, following or search list. */
public class UserItem {

    private String id;
    private String userName;
    private String userImage;
    private String isVerified;

    public UserItem(String id, String userName, String userImage, String isVerified) {
        this.id = id;
        this.userName = userName;
        this.userImage = userImage;
        this.isVerified = isVerified;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    /**
     * The flag is kept as text, so callers compare its string value rather than reading a boolean.
     */
    public String getIsVerified() {
        return isVerified;
    }
}
