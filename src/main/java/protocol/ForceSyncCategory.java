package protocol;

public enum ForceSyncCategory {
    PROFILE(1),
    CONTACTS(2),
    CHATS(3),
    SETTINGS(4);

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
