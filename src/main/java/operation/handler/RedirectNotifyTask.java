/*
 * Runnable that copies the shared desktop redirect state into the handler's key-value store. It
 * reads url, receivedTime and revision together under the DesktopRedirectState class lock, then
 * writes each one under its own key.
 */
package operation.handler;

import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey;
import redirect.DesktopRedirectState;

/**
 * Keeps the latest desktop redirect in the handler's store.
 */
public final class RedirectNotifyTask implements Runnable {
    public final NotifiedRedirectHandler handler;

    public RedirectNotifyTask(NotifiedRedirectHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        String url;
        long receivedTime;
        long revision;
        // Reading all three under the lock keeps them from a single update; the store writes come
        // after the lock is released, so the lock is held only for the copy.
        synchronized (DesktopRedirectState.class) {
            url = DesktopRedirectState.url;
            receivedTime = DesktopRedirectState.receivedTime;
            revision = DesktopRedirectState.revision;
        }
        this.handler.dataStore.putString(GeneralKvKey.DESKTOP_REDIRECT_URL, url);
        this.handler.dataStore.putLong(GeneralKvKey.DESKTOP_REDIRECT_RECEIVED_TIME, receivedTime);
        this.handler.dataStore.putLong(GeneralKvKey.DESKTOP_REDIRECT_REVISION, revision);
    }
}
