/*
 * Force-sync actions with their numeric values. findByValue maps a number back by a linear scan:
 * for example, 2 gives CLEAR_AND_SYNC and 3 gives null.
 */
package protocol;

public enum ForceSyncActionType {
    FULL_SYNC(1),
    CLEAR_AND_SYNC(2);

    private final int value;

    ForceSyncActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static ForceSyncActionType findByValue(int value) {
        for (ForceSyncActionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
