/*
 * Keeps an invalidated flag in the private preferences file emoji_store. KEY lets a service
 * locator build the operator from a context.
 */
package emojistore;

import android.content.Context;
import android.content.SharedPreferences;

import locator.ServiceKey;

public final class EmojiStoreOperator {
    public static final ServiceKey<EmojiStoreOperator> KEY = new ServiceKey<EmojiStoreOperator>() {
        @Override
        public EmojiStoreOperator create(Context context) {
            return new EmojiStoreOperator(context);
        }
    };

    private final SharedPreferences preferences;

    public EmojiStoreOperator(Context context) {
        this.preferences = context.getSharedPreferences("emoji_store", Context.MODE_PRIVATE);
    }

    // The stored emoji-store data is stale until the next fetch.
    public void invalidate() {
        // This only sets the flag, and nothing in this class reads or clears it; apply writes to
        // disk asynchronously.
        preferences.edit().putBoolean("invalidated", true).apply();
    }
}
