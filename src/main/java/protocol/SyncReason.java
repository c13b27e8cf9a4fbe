/*
 * Why a sync was started; operation processing is the only reason listed.
 */
package protocol;

public enum SyncReason {
    OPERATION
}
