/*
 * Immutable id and title pair for one payout method, set by the constructor.
 */
package app.status.model;

/** A way of paying out reward points. */
public class RewardModeItem {

    private String id;
    private String title;

    public RewardModeItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
