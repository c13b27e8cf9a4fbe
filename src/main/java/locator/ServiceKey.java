/*
 * A key names one service type and builds its instance through create; ServiceLocator caches
 * whatever create returns under that key.
 */
package locator;

import android.content.Context;

import serviceerror.ServiceError;

public abstract class ServiceKey<T> {
    public abstract T create(Context context);

    /**
     * Every failure leaves as a ServiceError: its own errors pass through unchanged, other
     * exceptions are wrapped in Creation.Failed, and a null result becomes Creation.NotFound
     * naming the provider class.
     */
    public static <T> T resolve(Context context, ServiceProvider<T> provider) {
        T service;
        try {
            service = provider.provide(context);
        } catch (ServiceError e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceError.Creation.Failed(e);
        }
        if (service == null) {
            throw new ServiceError.Creation.NotFound(provider.getClass().getName());
        }
        return service;
    }
}
