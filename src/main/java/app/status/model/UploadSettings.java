/*
 * Carrier for the server's upload rules, filled only through the thirteen-argument constructor and
 * read through getters. Every value stays a String, limits included, so callers must parse sizes
 * and durations themselves before comparing them.
 */
package app.status.model;

/** The server's upload settings: which types may be added, size and duration limits and their messages. */
public class UploadSettings {

    private String videoAdd;
    private String gifAdd;
    private String quotesAdd;
    private String imageAdd;
    private String videoFileSize;
    private String videoFileDuration;
    private String imageFileSize;
    private String gifFileSize;
    private String videoMsg;
    private String videoSizeMsg;
    private String videoDurationMsg;
    private String imageSizeMsg;
    private String gifSizeMsg;

    /**
     * All thirteen parameters are Strings, so swapping two of them still compiles but stores the
     * wrong values. For example, passing the video duration where the video size belongs goes
     * unnoticed, so keep the order exactly as declared.
     */
    public UploadSettings(String videoAdd, String gifAdd, String quotesAdd, String imageAdd, String videoFileSize, String videoFileDuration, String imageFileSize, String gifFileSize, String videoMsg, String videoSizeMsg, String videoDurationMsg, String imageSizeMsg, String gifSizeMsg) {
        this.videoAdd = videoAdd;
        this.gifAdd = gifAdd;
        this.quotesAdd = quotesAdd;
        this.imageAdd = imageAdd;
        this.videoFileSize = videoFileSize;
        this.videoFileDuration = videoFileDuration;
        this.imageFileSize = imageFileSize;
        this.gifFileSize = gifFileSize;
        this.videoMsg = videoMsg;
        this.videoSizeMsg = videoSizeMsg;
        this.videoDurationMsg = videoDurationMsg;
        this.imageSizeMsg = imageSizeMsg;
        this.gifSizeMsg = gifSizeMsg;
    }

    /**
     * Returned exactly as the server sent it, unparsed; the matching message text is read
     * separately through getVideoSizeMsg.
     */
    public String getVideoFileSize() {
        return videoFileSize;
    }

    /**
     * Also an unparsed string; its message comes from getVideoDurationMsg.
     */
    public String getVideoFileDuration() {
        return videoFileDuration;
    }

    public String getImageFileSize() {
        return imageFileSize;
    }

    public String getGifFileSize() {
        return gifFileSize;
    }

    public String getVideoSizeMsg() {
        return videoSizeMsg;
    }

    public String getVideoDurationMsg() {
        return videoDurationMsg;
    }

    public String getImageSizeMsg() {
        return imageSizeMsg;
    }

    public String getGifSizeMsg() {
        return gifSizeMsg;
    }
}
