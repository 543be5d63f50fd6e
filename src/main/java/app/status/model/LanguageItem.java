/*
 * Holds one language row. Only selected can change after construction, through setSelected.
 */
package app.status.model;

/** A content language; selected is "true" when the user chose it. */
public class LanguageItem {

    private String id;
    private String name;
    private String image;
    private String imageThumb;
    /**
     * A string flag, so setSelected("true") marks the item chosen, and a check compares text
     * rather than reading a boolean.
     */
    private String selected;

    public LanguageItem(String id, String name, String image, String imageThumb, String selected) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageThumb = imageThumb;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
