/*
 * Lazily builds and caches one service per ServiceKey, always with the application context.
 * Services that implement either attach interface get that context through attachContext right
 * after creation. Calls are synchronized, so two threads never both create the same service.
 */
package locator;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per key per app, created by the key with the application context.
 */
public final class ServiceLocator {
    private static final Map<ServiceKey<?>, Object> services = new HashMap<>();
    private static Context app;

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Context context, ServiceKey<T> key) {
        Context appContext = context.getApplicationContext();
        // A different application context drops every cached service, so none keeps using the old
        // context.
        if (appContext != app) {
            services.clear();
            app = appContext;
        }
        // Keys are matched by equals and hashCode; ServiceKey overrides neither, so each anonymous
        // key object matches only itself.
        Object service = services.get(key);
        if (service == null) {
            service = key.create(appContext);
            if (service instanceof service.ContextService) {
                ((service.ContextService) service).attachContext(appContext);
            }
            if (service instanceof sc0.ServiceComponent) {
                ((sc0.ServiceComponent) service).attachContext(appContext);
            }
            services.put(key, service);
        }
        return (T) service;
    }
}
