/*
 * Kinds of user tag sync; SYNC_ALL is the only one.
 */
package usertagsync;

public enum UserTagSyncType {
    SYNC_ALL
}
