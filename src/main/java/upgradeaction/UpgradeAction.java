/*
 * Marks that the upgrade action ran by storing the current time under "invoked_at" in the private
 * "upgrade_action" preferences. Each invoke overwrites the earlier time, and apply() writes in the
 * background.
 */
package upgradeaction;

import android.content.Context;
import android.content.SharedPreferences;

import locator.ServiceKey;

public final class UpgradeAction {
    public static final ServiceKey<UpgradeAction> KEY = new ServiceKey<UpgradeAction>() {
        @Override
        public UpgradeAction create(Context context) {
            return new UpgradeAction(context);
        }
    };

    private final SharedPreferences preferences;

    public UpgradeAction(Context context) {
        this.preferences = context.getSharedPreferences("upgrade_action", Context.MODE_PRIVATE);
    }

    public void invoke() {
        preferences.edit().putLong("invoked_at", System.currentTimeMillis()).apply();
    }
}
