/*
 * Removes the stored file of one message inside a coroutine. It captures the message's content
 * type, file path and id, and when run checks the type: for image, video, audio or file messages
 * it asks the facade's content file store to delete a MessageFile built from the path and id.
 * Every other type finishes without touching storage. create copies the captured values into a new
 * instance tied to a given continuation, and invoke runs that fresh copy at once, so each run
 * starts from the same captured values.
 */
package app.chathistory;

import filestore.MessageFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import talk.ContentType;

/**
 * Suspend body of {@code ChatContentFileFacade.deleteMessageFileInBackground}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.ChatContentFileFacade$deleteMessageFileInBackground$1", f = "ChatContentFileFacade.kt", l = {}, m = "invokeSuspend", v = 2)
public final class BackgroundFileDeleter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentType contentType;
    public final String filePath;
    public final long messageId;
    public final ChatContentFileFacade facade;

    public BackgroundFileDeleter(ContentType contentType, String filePath, long messageId, ChatContentFileFacade facade, Continuation<? super BackgroundFileDeleter> continuation) {
        super(2, (Continuation) continuation);
        this.contentType = contentType;
        this.filePath = filePath;
        this.messageId = messageId;
        this.facade = facade;
    }

    // Returns a new instance bound to the given continuation; the first argument is ignored
    // because the body needs only the captured fields.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new BackgroundFileDeleter(this.contentType, this.filePath, this.messageId, this.facade, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BackgroundFileDeleter) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result holds a failure, before any file is touched.
        ResultKt.throwOnFailure(result);
        // Only media and file messages have a stored file to delete.
        switch (this.contentType) {
            case IMAGE:
            case VIDEO:
            case AUDIO:
            case FILE:
                // The path and the message id travel together in one MessageFile handed to the
                // store.
                this.facade.contentFileStore.deleteMessageFile(new MessageFile(this.filePath, this.messageId));
                break;
            default:
                break;
        }
        // The result is Unit both when a file was deleted and when the type was skipped.
        return Unit.INSTANCE;
    }
}
