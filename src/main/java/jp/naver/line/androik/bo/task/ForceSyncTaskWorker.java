package jp.naver.line.androik.bo.task;

/**
 * The worker that runs a forced sync; the force-sync handler only names its class when it enqueues it.
 */
public final class ForceSyncTaskWorker {
}
