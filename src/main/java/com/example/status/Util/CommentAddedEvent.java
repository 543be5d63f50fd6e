/*
 * Carries one added comment as nine strings; the constructor stores them and each getter returns
 * its value unchanged, with no checks for null or format.
 */
package com.example.status.Util;

/** A comment was added to a post; totalComment is the post's new comment count. */
public class CommentAddedEvent {

    private String commentId;
    private String userId;
    private String userName;
    private String userImage;
    private String postId;
    private String statusType;
    private String commentText;
    private String commentDate;
    /**
     * Kept as text like every other field; nothing here parses it, so whatever string the sender
     * passes, null included, comes back from getTotalComment as is.
     */
    private String totalComment;

    /**
     * All nine arguments are Strings, so only their order ties a value to its field; swapping two
     * in a call still compiles and mixes them up.
     */
    public CommentAddedEvent(String commentId, String userId, String userName, String userImage, String postId, String statusType, String commentText, String commentDate, String totalComment) {
        this.commentId = commentId;
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
        this.postId = postId;
        this.statusType = statusType;
        this.commentText = commentText;
        this.commentDate = commentDate;
        this.totalComment = totalComment;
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

    public String getUserImage() {
        return userImage;
    }

    public String getPostId() {
        return postId;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getTotalComment() {
        return totalComment;
    }
}
