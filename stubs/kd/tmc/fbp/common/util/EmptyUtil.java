// Stand-in for the shared helpers' emptiness checks.
package kd.tmc.fbp.common.util;

import java.util.Collection;
import java.util.Map;

public class EmptyUtil {
    public static boolean isEmpty(Object value) {
        return value == null || "".equals(value) || value instanceof Map<?, ?> map && map.isEmpty()
            || value instanceof Collection<?> collection && collection.isEmpty();
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}
