package jp.naver.line.androik.upgrade.task;

/**
 * The worker that recovers group data; the upgrade only names its class when it enqueues it.
 */
public final class GroupDataRecoveryWorker {
}
