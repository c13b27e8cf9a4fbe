/*
 * Preference keys; Store saves under name(), so renaming a constant changes the stored key.
 */
package timelinepref;

public enum TimelinePreferenceKey {
    PREF_KEY_LAST_GROUP_SYNC_TIME
}
