/*
 * Immutable history entry. All six values are strings set once by the constructor, with date and
 * time kept apart.
 */
package app.status.model;

/** An entry of the points history: how the points came (type, and the name and image of what gave them), when, and how many. */
public class RewardPointItem {

    private String type;
    private String name;
    private String imageUrl;
    private String date;
    private String time;
    private String point;

    /**
     * The order is type, name, imageUrl, date, time, point. Swapping date and time still compiles
     * because both are strings.
     */
    public RewardPointItem(String type, String name, String imageUrl, String date, String time, String point) {
        this.type = type;
        this.name = name;
        this.imageUrl = imageUrl;
        this.date = date;
        this.time = time;
        this.point = point;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getPoint() {
        return point;
    }
}
