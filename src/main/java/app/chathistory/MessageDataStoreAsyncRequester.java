/*
 * Saves message rows through the manager's message store, either straight on the IO dispatcher or
 * behind the manager's single permit. Because the permit belongs to the manager, in-order saves
 * take turns with every other action run through asyncWithSemaphore.
 */
package app.chathistory;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import messagedb.MessageEntity;

import storage.MessageStore;

public final class MessageDataStoreAsyncRequester {
    public final MessageDataManager manager;

    public MessageDataStoreAsyncRequester(MessageDataManager manager) {
        this.manager = manager;
    }

    // Saves the message and answers its local id; in order, it waits for the saves before it
    // under the manager's semaphore.
    public Object requestSavingMessageData(MessageEntity.Builder message, Boolean inOrder, Continuation<? super Long> continuation) {
        SavingMessageDataContinuation cont;
        // The top bit on a continuation of this type marks a resume; clearing it restores the
        // label saved before suspending.
        if (continuation instanceof SavingMessageDataContinuation && (((SavingMessageDataContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (SavingMessageDataContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new SavingMessageDataContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = cont.result;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                MessageStore store = this.manager.messageStore;
                // inOrder is unboxed here, so a null Boolean throws NullPointerException.
                if (!inOrder) {
                    cont.label = 1;
                    return BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> store.insert(message), cont);
                }
                cont.label = 2;
                // Queues the insert as a Deferred in the manager's scope; awaiting it suspends
                // this call until the insert has run under the permit.
                return this.manager.asyncWithSemaphore(c -> store.insert(message)).await(cont);
            case 1:
            case 2:
                // Both resume labels rethrow a failure, then return the insert result, the local
                // id, unchanged.
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
