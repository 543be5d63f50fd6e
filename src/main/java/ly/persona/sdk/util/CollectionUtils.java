/*
 * Static checks that treat null the same as empty, so callers need no separate null test.
 */
package ly.persona.sdk.util;

import android.util.SparseArray;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness checks.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(SparseArray<?> array) {
        return array != null && array.size() > 0;
    }

    /**
     * The first element, or null for a null or empty list.
     */
    public static <T> T getFirst(List<T> list) {
        // Example: null or [] gives null, and [a, b] gives a; a list whose first element is null
        // also gives null.
        return isNotEmpty(list) ? list.get(0) : null;
    }
}
