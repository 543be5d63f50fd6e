/*
 * Holds four strings set once by the constructor and read back unchanged; nothing here checks
 * type, so a reader must test it before relying on commentId.
 */
package com.example.status.Util;

/** A post's comment count changed; type "all_comment" also names the deleted comment. */
public class CommentCountEvent {

    private String totalComment;
    private String postId;
    private String commentId;
    private String type;

    /**
     * Argument order is count, post, comment, type.
     */
    public CommentCountEvent(String totalComment, String postId, String commentId, String type) {
        this.totalComment = totalComment;
        this.postId = postId;
        this.commentId = commentId;
        this.type = type;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public String getPostId() {
        return postId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getType() {
        return type;
    }
}
