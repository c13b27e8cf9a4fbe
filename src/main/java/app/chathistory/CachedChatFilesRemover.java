/*
 * Clears a list of cached chat files in a coroutine. For each path in list order it first removes
 * the entry from the facade's cache store, then deletes the file through the content file store.
 * create rebuilds the lambda with the same path list and facade for a new continuation, and invoke
 * runs that copy immediately with Unit as the resumed value. An empty list does nothing and still
 * returns Unit.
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
 * Suspend body of {@code ChatContentFileFacade.removeCachedChatFiles}.
 */
@DebugMetadata(c = "jp.naver.line.androik.chathistory.ChatContentFileFacade$removeCachedChatFiles$2", f = "ChatContentFileFacade.kt", l = {}, m = "invokeSuspend", v = 2)
public final class CachedChatFilesRemover extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<String> paths;
    public final ChatContentFileFacade facade;

    public CachedChatFilesRemover(List<String> paths, ChatContentFileFacade facade, Continuation<? super CachedChatFilesRemover> continuation) {
        super(2, (Continuation) continuation);
        this.paths = paths;
        this.facade = facade;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new CachedChatFilesRemover(this.paths, this.facade, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CachedChatFilesRemover) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resumed result before any path is processed.
        ResultKt.throwOnFailure(result);
        for (String path : this.paths) {
            // For each path the cache entry is dropped before the file; if either call throws, the
            // loop stops and the paths after it are left untouched.
            this.facade.cacheStore.remove(path);
            this.facade.contentFileStore.delete(path);
        }
        return Unit.INSTANCE;
    }
}
