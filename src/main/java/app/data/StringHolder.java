/*
 * A mutable holder for one string, which stays null until setValue is called.
 */
package app.data;

public class StringHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
