// Stand-in: androidx.work.Data (the worker's input) and its Builder.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public final Map<String, Object> a;

    b_2(Map<String, Object> values) {
        this.a = values;
    }

    public static final class a_2 {
        private final Map<String, Object> values = new HashMap<>();

        public a_2 b(Object value, String key) {
            values.put(key, value);
            return this;
        }

        public b_2 a() {
            return new b_2(new HashMap<>(values));
        }
    }
}
