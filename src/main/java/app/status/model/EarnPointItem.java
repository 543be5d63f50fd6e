/*
 * Two strings set once. point stays text, so callers must parse it before doing any arithmetic.
 */
package app.status.model;

/** One way of earning points and the points it gives. */
public class EarnPointItem {

    private String title;
    private String point;

    public EarnPointItem(String title, String point) {
        this.title = title;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getPoint() {
        return point;
    }
}
