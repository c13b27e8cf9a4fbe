/*
 * Handles server redirect notifications, but only while the account is active and not suspended.
 * URLs with the desktop or login prefix are saved to the shared DesktopRedirectState, together
 * with a revision from param2 and the receive time, and then RedirectNotifyTask runs on a
 * background executor. All other URLs are opened through LinkDispatcher, or queued on the
 * application while redirects are deferred. Every path completes with false.
 */
package operation.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import account.AccountSettings;
import deeplink.LinkDispatcher;
import deeplink.LinkSource;
import jp.naver.line.androik.LineApplication;
import jp.naver.line.androik.util.ExecutorProvider;
import kotlin.coroutines.Continuation;
import numbers.NumberParser;
import processor.OperationHandler;
import processor.ProcessingContext;
import protocol.OpType;
import protocol.Operation;
import redirect.DesktopRedirectState;
import storage.KeyValueStore;

public final class NotifiedRedirectHandler extends OperationHandler {
    public final Context context;
    public final KeyValueStore dataStore;
    public final AccountSettings settings;

    public NotifiedRedirectHandler(Context context, KeyValueStore dataStore, AccountSettings settings) {
        super(OpType.NOTIFIED_REDIRECT);
        this.context = context;
        this.dataStore = dataStore;
        this.settings = settings;
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> cont) {
        String param1 = operation.param1;
        String param2 = operation.param2;
        // An inactive or suspended account skips every branch and simply completes.
        if (this.settings.isActive() && !this.settings.isSuspended()) {
            // Only URLs with the desktop or login prefix take the else branch. Empty or missing
            // URLs come here.
            if (TextUtils.isEmpty(param1) || !param1.startsWith("line://au/desktop/") && !param1.startsWith("line://au/lgn/sqp/")) {
                LineApplication application = LineApplication.Companion.from(this.context);
                // The flag is read once, so queuing and opening are decided from the same value
                // even if the flag changes meanwhile.
                boolean deferred = application.deferRedirects.get();
                // While redirects are deferred, the URL is queued instead of being opened
                if (deferred && !TextUtils.isEmpty(param1)) {
                    // The pending list is shared, so additions to it hold its lock. Empty or missing
                    // URLs are never queued.
                    synchronized (application.pendingRedirectUrls) {
                        application.pendingRedirectUrls.add(param1);
                    }
                }
                // A missing URL can also reach this point. Any exception from parsing or
                // dispatching is discarded, so a bad link does not fail the operation.
                if (!deferred) {
                    try {
                        LinkDispatcher.INSTANCE.open(this.context, Uri.parse(param1), LinkSource.Redirect.INSTANCE);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // param2 supplies the revision saved with the desktop redirect.
                long revision = NumberParser.parseLong(0L, param2);
                long currentTimeMillis = System.currentTimeMillis();
                // The three fields are written together under the class lock, so a reader holding
                // the same lock sees either all old or all new values.
                synchronized (DesktopRedirectState.class) {
                    DesktopRedirectState.url = param1;
                    DesktopRedirectState.receivedTime = currentTimeMillis;
                    DesktopRedirectState.revision = revision;
                }
                // The follow-up runs on a shared executor, so this handler returns without waiting
                // for it.
                ExecutorProvider.executor.execute(new RedirectNotifyTask(this));
            }
            return new OperationHandler.Result.Completed(false);
        }
        return new OperationHandler.Result.Completed(false);
    }
}
