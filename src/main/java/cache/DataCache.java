package cache;

import java.util.HashMap;
import java.util.Map;

/** Answers kept in memory for the running app, by key. */
public class DataCache {
    private static final DataCache INSTANCE = new DataCache();
    private final Map<String, Object> values = new HashMap<>();

    public static DataCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
