/*
 * Declares a service contract that looks up a service by code, reads bridge settings and syncs a
 * set of tags, with lookup and sync reporting through a continuation and returning an Object.
 * Implementations come from the nested singleton key, whose create hands a new
 * ServiceBridgeProvider to ServiceKey.resolve; callers reach it through the interface's factory
 * constant.
 */
package app.bridge;

import android.content.Context;

import java.util.Set;

import bridgesettings.BridgeSettings;
import jp.naver.line.androik.activity.homev2.groupinvitation.GroupInvitationSyncContinuation;
import locator.ServiceKey;
import serviceerror.ServiceError;
import servicefind.ServiceFindContinuation;

public interface ServiceBridge {
    Object find(String serviceCode,
                ServiceFindContinuation continuation);

    BridgeSettings getSettings();

    Object sync(Set tags,
                GroupInvitationSyncContinuation continuation);

    /**
     * Interface fields are implicitly static and final, so this constant and INSTANCE are the same
     * object, built once in the static initializer.
     */
    BridgeFactory factory = BridgeFactory.INSTANCE;

    final class BridgeFactory
            extends ServiceKey
    {
        public static final BridgeFactory INSTANCE;

        static {
            INSTANCE = new BridgeFactory();
        }

        /**
         * Each call resolves with a fresh provider. A lookup failure surfaces as the declared
         * NotFound or Failed error.
         */
        @Override
        public final Object create(Context context) throws ServiceError.Creation.NotFound, ServiceError.Creation.Failed {
            return ServiceKey.resolve(context, new ServiceBridgeProvider());
        }
    }
}
