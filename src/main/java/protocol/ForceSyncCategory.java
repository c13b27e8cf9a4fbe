/*
 * Force-sync categories with numeric values; findByValue returns PROFILE for 1 and null for any
 * other number.
 */
package protocol;

public enum ForceSyncCategory {
    PROFILE(1);

    private final int value;

    ForceSyncCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static ForceSyncCategory findByValue(int value) {
        for (ForceSyncCategory category : values()) {
            if (category.value == value) {
                return category;
            }
        }
        return null;
    }
}
