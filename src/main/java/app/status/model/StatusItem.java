/*
 * Carries one status for both list rows and the detail screen. The short constructor fills sixteen
 * list fields and leaves the rest null, while the long one fills all twenty-eight, including
 * uploader data, watermark settings and the comment list. Getters return the fields as given. Only
 * views, likes, the like flag and favourite have setters, so only those four can be updated in
 * place without rebuilding the item.
 */
package app.status.model;

import java.util.List;

/** A status (video, image, GIF or quote) as a list or the detail screen shows it. */
public class StatusItem {

    private String ad;
    private String id;
    private String catId;
    /**
     * SearchAdapter treats exactly "quote" as a quote row and any other value as a media row.
     */
    private String statusType;
    private String statusTitle;
    private String videoUrl;
    private String statusLayout;
    /**
     * getStatusImage returns thumbnailB and getStatusThumbnail returns thumbnailS; SearchAdapter
     * loads the latter into its list rows.
     */
    private String thumbnailB;
    private String thumbnailS;
    /**
     * Counts are strings as received. The setters replace them as text, so an increment must
     * parse, add and write back, for example "41" to "42".
     */
    private String totalViews;
    private String totalLikes;
    private String totalDownload;
    private String alreadyLike;
    private String categoryName;
    /**
     * Must be a colour string that Color.parseColor accepts, such as "#FF5722", because
     * SearchAdapter passes it there for quote rows.
     */
    private String quoteBg;
    private String quoteFont;
    private String userId;
    private String userName;
    private String userImage;
    private String alreadyFollow;
    private String isVerified;
    private String totalComment;
    private String watermarkImage;
    /**
     * Both watermark fields are null for items made by the short constructor.
     */
    private String watermarkOnOff;
    private String favourite;
    /**
     * Returned by getApproved, not by a getter named after the field.
     */
    private String isReviewed;
    private String externalLink;
    /**
     * Kept as passed, not copied. It is null after the short constructor, so callers of
     * getCommentList must expect null.
     */
    private List<CommentItem> commentList;

    /**
     * List constructor: catId, videoUrl, totalDownload, the user fields, the follow and verified
     * flags, totalComment, the watermark fields and commentList stay null, so their getters return
     * null.
     */
    public StatusItem(String ad, String id, String statusType, String statusTitle, String statusLayout, String thumbnailB, String thumbnailS, String totalViews, String totalLikes, String alreadyLike, String categoryName, String quoteBg, String quoteFont, String favourite, String isReviewed, String externalLink) {
        this.ad = ad;
        this.id = id;
        this.statusType = statusType;
        this.statusTitle = statusTitle;
        this.statusLayout = statusLayout;
        this.thumbnailB = thumbnailB;
        this.thumbnailS = thumbnailS;
        this.totalViews = totalViews;
        this.totalLikes = totalLikes;
        this.alreadyLike = alreadyLike;
        this.categoryName = categoryName;
        this.quoteBg = quoteBg;
        this.quoteFont = quoteFont;
        this.favourite = favourite;
        this.isReviewed = isReviewed;
        this.externalLink = externalLink;
    }

    /**
     * Full constructor with twenty-eight arguments in field order, twenty-seven strings and then
     * the comment list. Neighbouring strings can be swapped without a compile error.
     */
    public StatusItem(String ad, String id, String catId, String statusType, String statusTitle, String videoUrl, String statusLayout, String thumbnailB, String thumbnailS, String totalViews, String totalLikes, String totalDownload, String alreadyLike, String categoryName, String quoteBg, String quoteFont, String userId, String userName, String userImage, String alreadyFollow, String isVerified, String totalComment, String watermarkImage, String watermarkOnOff, String favourite, String isReviewed, String externalLink, List<CommentItem> commentList) {
        this.ad = ad;
        this.id = id;
        this.catId = catId;
        this.statusType = statusType;
        this.statusTitle = statusTitle;
        this.videoUrl = videoUrl;
        this.statusLayout = statusLayout;
        this.thumbnailB = thumbnailB;
        this.thumbnailS = thumbnailS;
        this.totalViews = totalViews;
        this.totalLikes = totalLikes;
        this.totalDownload = totalDownload;
        this.alreadyLike = alreadyLike;
        this.categoryName = categoryName;
        this.quoteBg = quoteBg;
        this.quoteFont = quoteFont;
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
        this.alreadyFollow = alreadyFollow;
        this.isVerified = isVerified;
        this.totalComment = totalComment;
        this.watermarkImage = watermarkImage;
        this.watermarkOnOff = watermarkOnOff;
        this.favourite = favourite;
        this.isReviewed = isReviewed;
        this.externalLink = externalLink;
        this.commentList = commentList;
    }

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return catId;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getTitle() {
        return statusTitle;
    }

    public String getStatusLayout() {
        return statusLayout;
    }

    public String getStatusImage() {
        return thumbnailB;
    }

    public String getStatusThumbnail() {
        return thumbnailS;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public String getTotalDownload() {
        return totalDownload;
    }

    public String getAlreadyLike() {
        return alreadyLike;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getQuoteBg() {
        return quoteBg;
    }

    public String getQuoteFont() {
        return quoteFont;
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

    public String getAlreadyFollow() {
        return alreadyFollow;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public String getFavourite() {
        return favourite;
    }

    /**
     * Returns isReviewed; the getter name differs from the field name.
     */
    public String getApproved() {
        return isReviewed;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWatermarkImage() {
        return watermarkImage;
    }

    public String getWatermarkOnOff() {
        return watermarkOnOff;
    }

    public List<CommentItem> getCommentList() {
        return commentList;
    }

    /**
     * Replaces the view count text as given, with no parsing or checks.
     */
    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    /**
     * alreadyLike and totalLikes have separate setters, so a caller that changes one must change
     * the other to keep them consistent.
     */
    public void setAlreadyLike(String alreadyLike) {
        this.alreadyLike = alreadyLike;
    }

    /**
     * Replaces the favourite flag text, and nothing here checks the value.
     */
    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }
}
