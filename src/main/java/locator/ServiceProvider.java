/*
 * Supplies a service for a context; ServiceKey.resolve checks its result for null and for thrown
 * exceptions.
 */
package locator;

import android.content.Context;

public interface ServiceProvider<T> {
    T provide(Context context);
}
