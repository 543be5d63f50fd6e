/*
 * Plain holder for one upload choice: a title and type string plus two drawable resource ids. All
 * four are set once in the constructor and read through getters; there are no setters.
 */
package app.status.model;

/** An upload type the upload screen offers, with its icon and line drawables. */
public class UploadItem {

    private String title;
    private String type;
    private int image;
    private int background;

    public UploadItem(String title, String type, int image, int background) {
        this.title = title;
        this.type = type;
        this.image = image;
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getImage() {
        return image;
    }

    public int getBackground() {
        return background;
    }
}
