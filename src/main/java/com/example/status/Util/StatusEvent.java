/*
 * Holds seven strings and an int position, all set once by the constructor; the getters return
 * them unchanged.
 */
package com.example.status.Util;

/** A status's views or likes changed; action is "view", "like" or "all", position its slot in the list that opened it. */
public class StatusEvent {

    private String id;
    private String action;
    private String statusLayout;
    private String statusType;
    /**
     * The view and like counts stay as text; nothing here parses or checks them.
     */
    private String totalViews;
    private String totalLikes;
    /**
     * Also text, not a boolean, and passed through unchecked.
     */
    private String alreadyLike;
    private int position;

    /**
     * Order is id, action, layout, type, views, likes, alreadyLike, position; the first seven are
     * all Strings, so swapping two of them still compiles.
     */
    public StatusEvent(String id, String action, String statusLayout, String statusType, String totalViews, String totalLikes, String alreadyLike, int position) {
        this.id = id;
        this.action = action;
        this.statusLayout = statusLayout;
        this.statusType = statusType;
        this.totalViews = totalViews;
        this.totalLikes = totalLikes;
        this.alreadyLike = alreadyLike;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public String getAlreadyLike() {
        return alreadyLike;
    }
}
