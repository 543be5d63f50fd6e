/*
 * Collects key/value pairs in a list and renders them as a URL query string; add and addAll return
 * this, so calls can be chained.
 */
package ly.persona.sdk.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * URL query parameters in the order they were added. A key may be added several times, and each
 * pair is sent.
 */
public class QueryParams<K, V> {
    private final List<Map.Entry<K, V>> entries = new ArrayList<>();

    public QueryParams<K, V> add(K key, V value) {
        // Duplicates are kept: add("a",1).add("a",2) sends both pairs.
        entries.add(new AbstractMap.SimpleEntry<>(key, value));
        return this;
    }

    public QueryParams<K, V> addAll(QueryParams<K, V> other) {
        if (other != null) {
            // Copies the other's current pairs, so pairs added to it later do not appear here; a
            // null other changes nothing.
            entries.addAll(other.entries);
        }
        return this;
    }

    /**
     * "?a=1&b=2", each key and value URL-encoded; pairs with a null key or value are left out.
     * No pairs give "".
     */
    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<K, V> entry : entries) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            // Example: a=1, b=null and c="x y" give "?a=1&c=x+y". Only the first kept pair gets
            // '?', so a skipped first pair does not leave "?&".
            query.append(query.length() == 0 ? '?' : '&')
                    .append(encode(entry.getKey()))
                    .append('=')
                    .append(encode(entry.getValue()));
        }
        return query.toString();
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return toQueryString();
    }
}
