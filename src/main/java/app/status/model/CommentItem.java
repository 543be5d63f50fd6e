/*
 * Read-only holder for one comment, filled once by the constructor. CommentsAdapter uses its user
 * id to decide delete rights and shows its name, avatar, date and text.
 */
package app.status.model;

/** A comment on a status. */
public class CommentItem {

    private String commentId;
    private String userId;
    private String userName;
    private String userImage;
    private String postId;
    private String statusType;
    private String commentText;
    private String commentDate;

    /**
     * Eight strings in a fixed order: the comment id comes first, the comment text seventh and the
     * date last.
     */
    public CommentItem(String commentId, String userId, String userName, String userImage, String postId, String statusType, String commentText, String commentDate) {
        this.commentId = commentId;
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
        this.postId = postId;
        this.statusType = statusType;
        this.commentText = commentText;
        this.commentDate = commentDate;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the userImage field, which CommentsAdapter passes to Glide when it is not empty.
     */
    public String getAvatar() {
        return userImage;
    }

    public String getPostId() {
        return postId;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getComment() {
        return commentText;
    }

    public String getDate() {
        return commentDate;
    }
}
