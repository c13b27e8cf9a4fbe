/*
 * Deletes each path in a captured list through the facade's content file store, in list order, and
 * returns Unit. Unlike the cached-file remover it touches only the content file store and no
 * cache. create copies the list and facade into a new instance for a given continuation, and
 * invoke runs that copy straight away.
 */
package app.chathistory;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend body of {@code ChatContentFileFacade.deleteMessageContentFiles}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.ChatContentFileFacade$deleteMessageContentFiles$2", f = "ChatContentFileFacade.kt", l = {}, m = "invokeSuspend", v = 2)
public final class ContentFileDeleter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<String> paths;
    public final ChatContentFileFacade facade;

    public ContentFileDeleter(List<String> paths, ChatContentFileFacade facade, Continuation<? super ContentFileDeleter> continuation) {
        super(2, (Continuation) continuation);
        this.paths = paths;
        this.facade = facade;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new ContentFileDeleter(this.paths, this.facade, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ContentFileDeleter) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resumed result before deleting anything.
        ResultKt.throwOnFailure(result);
        // An empty list returns Unit without any store call; an exception from one delete ends the
        // loop and leaves later paths in place.
        for (String path : this.paths) {
            this.facade.contentFileStore.delete(path);
        }
        return Unit.INSTANCE;
    }
}
