/*
 * Changed profile values keyed by field; the values are untyped, and readers cast them.
 */
package profileattr;

import java.util.EnumMap;
import java.util.Map;

public final class ProfileUpdate {
    public final Map<ProfileField, Object> values = new EnumMap<>(ProfileField.class);
}
