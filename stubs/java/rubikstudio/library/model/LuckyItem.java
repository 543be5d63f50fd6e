// Stand-in for LuckyWheel (rubikstudio.library.model.LuckyItem): the library is not served. One
// segment of the wheel: its text and its colour.
package rubikstudio.library.model;

public class LuckyItem {
    /**
     * Only topText and color here, whereas the library's item also has secondaryText and an icon.
     */
    public String topText;
    public int color;
}
