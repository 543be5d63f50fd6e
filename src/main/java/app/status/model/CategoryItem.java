/*
 * Plain holder set once by the constructor, with getters only and no setters.
 */
package app.status.model;

/** A status category. */
public class CategoryItem {

    private String id;
    private String name;
    private String image;
    private String imageThumb;
    private String startColor;
    private String endColor;

    public CategoryItem(String id, String name, String image, String imageThumb, String startColor, String endColor) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageThumb = imageThumb;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Getter names differ from the fields: getCategoryId returns id and getCategoryName returns
     * name.
     */
    public String getCategoryId() {
        return id;
    }

    public String getCategoryName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Both colours are returned exactly as stored, with no parsing or checks.
     */
    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }
}
