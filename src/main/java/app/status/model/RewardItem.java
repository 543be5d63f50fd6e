/*
 * Immutable redeem request record whose five values are strings filled by the constructor.
 */
package app.status.model;

/** A redeem request: points, price, date and status ("0" pending, "1" approved, else rejected). */
public class RewardItem {

    private String id;
    /**
     * Point and price stay strings, so callers format or parse them themselves.
     */
    private String point;
    private String price;
    private String date;
    /**
     * Returned as stored text; nothing here checks it against the listed values.
     */
    private String status;

    public RewardItem(String id, String point, String price, String date, String status) {
        this.id = id;
        this.point = point;
        this.price = price;
        this.date = date;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getPoint() {
        return point;
    }

    public String getPrice() {
        return price;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
