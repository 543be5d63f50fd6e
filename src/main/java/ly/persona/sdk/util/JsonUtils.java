/*
 * Turns a JSON array into a list of strings, one per element, with a null array giving an empty
 * list.
 */
package ly.persona.sdk.util;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * The array's elements as strings; a null array gives an empty list.
     */
    public static List<String> toStringList(JSONArray array) {
        List<String> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString gives each element's string form, so 5 becomes "5".
                result.add(array.optString(i));
            }
        }
        return result;
    }
}
