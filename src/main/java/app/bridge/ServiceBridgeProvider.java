/*
 * Supplies a new ServiceBridge on every provide() call, so no two callers share settings or tags,
 * and nothing is persisted beyond the bridge object.
 */
package app.bridge;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

import bridgesettings.BridgeSettings;
import jp.naver.line.androik.activity.homev2.groupinvitation.GroupInvitationSyncContinuation;
import kotlin.Unit;
import locator.ServiceProvider;
import servicefind.ServiceFindContinuation;

/**
 * Builds a new in-memory bridge: sync() keeps the synced tags, find() answers a code among them.
 */
public final class ServiceBridgeProvider implements ServiceProvider<ServiceBridge> {
    @Override
    public ServiceBridge provide(Context context) {
        return new Bridge();
    }

    static final class Bridge implements ServiceBridge {
        private final BridgeSettings settings = new BridgeSettings();
        /**
         * LinkedHashSet keeps tags unique and in first-sync order; tags are only ever added, so
         * each sync extends what earlier syncs stored.
         */
        private final Set<Object> tags = new LinkedHashSet<>();

        @Override
        public synchronized Object find(String serviceCode, ServiceFindContinuation continuation) {
            // The continuation is never used, so this never suspends. Example: after sync({"a"}),
            // find("a") returns "a" and find("b") returns null.
            return tags.contains(serviceCode) ? serviceCode : null;
        }

        @Override
        public BridgeSettings getSettings() {
            return settings;
        }

        @Override
        public synchronized Object sync(Set tags, GroupInvitationSyncContinuation continuation) {
            // The raw set's elements are stored as plain Objects; both methods lock the bridge, so
            // a find never sees a half-applied addAll.
            this.tags.addAll(tags);
            return Unit.INSTANCE;
        }
    }
}
