/*
 * Holds four strings set once by the constructor and returned unchanged by the getters.
 */
package com.example.status.Util;

/** A status's favourite state changed ("true" or "false"). */
public class FavoriteEvent {

    private String id;
    private String statusLayout;
    /**
     * Kept as text; nothing here checks that it is "true" or "false", so any string passes
     * through.
     */
    private String favourite;
    private String statusType;

    public FavoriteEvent(String id, String statusLayout, String favourite, String statusType) {
        this.id = id;
        this.statusLayout = statusLayout;
        this.favourite = favourite;
        this.statusType = statusType;
    }

    public String getId() {
        return id;
    }

    public String getStatusLayout() {
        return statusLayout;
    }

    public String getFavourite() {
        return favourite;
    }

    public String getStatusType() {
        return statusType;
    }
}
