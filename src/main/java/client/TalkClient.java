/*
 * Puts the TalkServer singleton behind one shared client instance. getProfile runs on the calling
 * thread and turns a Thrift exception into a Failure instead of throwing it. registerUserid runs
 * on ExecutorProvider's executor and reports its result through the callback.
 */
package client;

import org.apache.thrift.TException;

import jp.naver.line.androik.util.ExecutorProvider;
import protocol.Profile;
import protocol.SyncReason;
import talkserver.TalkServer;

/**
 * The app's client to the talk server.
 */
public final class TalkClient {
    private static final TalkClient instance = new TalkClient();
    public final TalkServer server = TalkServer.INSTANCE;

    public static TalkClient getInstance() {
        return instance;
    }

    public CallResult<Profile> getProfile(SyncReason reason) {
        try {
            return new CallResult.Success<>(this.server.getProfile());
        } catch (TException e) {
            return new CallResult.Failure<>(e);
        }
    }

    public void registerUserid(int reqSeq, String userid, Callback callback) {
        ExecutorProvider.executor.execute(() -> {
            boolean registered;
            try {
                registered = this.server.registerUserid(reqSeq, userid);
            } catch (TException e) {
                // The return keeps onSuccess from also running after a failure.
                callback.onFailure(e);
                return;
            }
            // Because onSuccess is called outside the try, an exception thrown by the callback is
            // not reported as a failure.
            callback.onSuccess(registered);
        });
    }
}
