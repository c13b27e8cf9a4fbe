/*
 * Passes the account's user id to a ProfileUpdateSender after a user-id registration. execute
 * handles a REGISTER_USERID operation by fetching the profile directly. sendRequest calls
 * registerUserid and, on success, fetches the profile and then reports completion through the base
 * class, or reports an error on failure. Both paths end in notifyRegisteredUserId. When oneShot is
 * set, the notified flag lets only the first of them send an update.
 */
package operation.handler;

import java.util.concurrent.atomic.AtomicBoolean;

import client.CallResult;
import client.Callback;
import client.TalkClient;
import jp.naver.line.androik.activity.setting.fragment.SettingsProfileIDFragment;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.apache.thrift.TException;
import processor.OperationHandler;
import processor.ProcessingContext;
import processor.RequestOperationHandler;
import profileattr.ProfileField;
import profileattr.ProfileUpdate;
import profilesync.ProfileUpdateSender;
import protocol.OpType;
import protocol.Operation;
import protocol.Profile;
import protocol.ServerException;
import protocol.SyncReason;

public final class RegisterUserIdHandler extends RequestOperationHandler {
    /**
     * Set on the first notify. It is checked only when oneShot is true.
     */
    public final AtomicBoolean notified;
    public final ProfileUpdateSender sender;
    public final String userId;

    /**
     * Constructor with no listener. userId stays empty.
     */
    public RegisterUserIdHandler(ProfileUpdateSender sender) {
        super(OpType.REGISTER_USERID, false);
        this.notified = new AtomicBoolean(false);
        this.userId = "";
        this.sender = sender;
    }

    public RegisterUserIdHandler(ProfileUpdateSender sender, String userId, SettingsProfileIDFragment.RegisterListener listener) {
        super(OpType.REGISTER_USERID, listener);
        this.notified = new AtomicBoolean(false);
        this.userId = userId;
        this.sender = sender;
    }

    @Override
    public final Object execute(ProcessingContext processingContext, Operation operation, Continuation<? super OperationHandler.Result> cont) {
        CallResult<Profile> callResult = TalkClient.getInstance().getProfile(SyncReason.OPERATION);
        // A ServerException is classed as SERVER, and any other TException as NETWORK.
        if (callResult instanceof CallResult.Failure) {
            TException error = ((CallResult.Failure) callResult).error;
            OperationHandler.Result.ErrorType errorType = error instanceof ServerException
                    ? OperationHandler.Result.ErrorType.SERVER
                    : OperationHandler.Result.ErrorType.NETWORK;
            return new OperationHandler.Result.Failed(errorType, error);
        }
        if (callResult instanceof CallResult.Success) {
            Object value = ((CallResult.Success) callResult).value;
            this.notifyRegisteredUserId((Profile) value);
            return new OperationHandler.Result.Completed(true);
        }
        // Reached only when callResult is neither Failure nor Success, for example when it is
        // null, since instanceof is false for null.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final Object sendRequest(int reqSeq, Continuation<? super Unit> cont) {
        Callback callback = new Callback() {
            @Override
            public final void onFailure(Throwable throwable) {
                RegisterUserIdHandler.this.onError(throwable);
            }

            @Override
            public final void onSuccess(Object response) {
                // Once registration succeeds, the profile is fetched again so that the id passed
                // on comes from the server's current profile.
                CallResult<Profile> callResult = TalkClient.getInstance().getProfile(SyncReason.OPERATION);
                RegisterUserIdHandler handler = RegisterUserIdHandler.this;
                if (callResult instanceof CallResult.Failure) {
                    handler.onError(((CallResult.Failure) callResult).error);
                    return;
                }
                if (callResult instanceof CallResult.Success) {
                    Object value = ((CallResult.Success) callResult).value;
                    handler.notifyRegisteredUserId((Profile) value);
                    handler.onCompleted();
                    return;
                }
                throw new NoWhenBranchMatchedException();
            }
        };
        // Returns as soon as the call is dispatched. The outcome arrives later through the
        // callback's onSuccess or onFailure.
        TalkClient.getInstance().registerUserid(reqSeq, this.userId, callback);
        return Unit.INSTANCE;
    }

    public final void notifyRegisteredUserId(Profile profile) {
        // getAndSet lets exactly one caller through when oneShot is true, even across threads.
        // When oneShot is false, every call sends an update.
        if (this.oneShot && this.notified.getAndSet(true)) {
            return;
        }

        ProfileUpdate update = new ProfileUpdate();
        // An unset userid is sent as an empty string rather than null.
        String userid = profile.isSetUserid() ? profile.userid : "";
        update.values.put(ProfileField.ID, userid);
        this.sender.send(update);
    }
}
