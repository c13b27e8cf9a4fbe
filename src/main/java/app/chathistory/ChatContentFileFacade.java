/*
 * Deletes message content files and cached chat files away from the caller's thread. One method
 * fires a background job and returns at once; the other two suspend the caller while their body
 * runs on the IO dispatcher. Every coroutine body is handed this facade, which exposes the content
 * store and the chat cache as public fields.
 */
package app.chathistory;

import android.content.Context;

import java.io.File;
import java.util.List;

import filestore.ChatFileCache;
import filestore.ContentFileStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import talk.ContentType;

public final class ChatContentFileFacade {
    public final ContentFileStore contentFileStore = new ContentFileStore();
    public final ChatFileCache cacheStore;
    /**
     * SupervisorJob keeps one failed deletion from cancelling other jobs in this scope; nothing
     * here cancels the scope, so launched jobs can outlive their caller.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    public ChatContentFileFacade(Context context) {
        // The cache root is a "chat" subdirectory of the app's cache dir.
        this.cacheStore = new ChatFileCache(new File(context.getCacheDir(), "chat"));
    }

    public Job deleteMessageFileInBackground(ContentType contentType, String filePath, long messageId) {
        // Returns the launched Job at once; a caller that needs the file gone must join it.
        return BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundFileDeleter(contentType, filePath, messageId, this, null));
    }

    public Object removeCachedChatFiles(List<String> paths, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new CachedChatFilesRemover(paths, this, null), continuation);
    }

    public Object deleteMessageContentFiles(List<String> paths, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ContentFileDeleter(paths, this, null), continuation);
    }
}
