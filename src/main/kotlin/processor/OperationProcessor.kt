/*
 * Dispatches server operations to handlers. The constructor registers one handler per OpType.
 * request hands out a sequence number and keeps one-shot handlers until their reply comes back.
 * process sends an operation to the pending request handler when its reqSeq and type both match,
 * and otherwise to the registered handler. Both calls block the caller with runBlocking until the
 * handler's suspend work ends.
 */
package processor

import account.AccountSettings
import android.content.Context
import kotlinx.coroutines.runBlocking
import locator.ServiceKey
import operation.handler.ForceSyncNotificationHandler
import operation.handler.FriendRequestNotificationHandler
import operation.handler.LeaveRoomHandler
import operation.handler.NotifiedAcceptChatInvitationHandler
import operation.handler.NotifiedInviteIntoChatHandler
import operation.handler.NotifiedRedirectHandler
import operation.handler.NotifiedRegisterUserHandler
import operation.handler.NotifiedUpdateChatRoomBgmHandler
import operation.handler.ReceiveMessageHandler
import operation.handler.RegisterUserIdHandler
import operation.handler.SendMessageHandler
import operation.handler.UpdateProfileHandler
import operation.handler.UpdateServiceChatNotificationHandler
import profilesync.ProfileUpdateSender
import protocol.OpType
import protocol.Operation
import storage.KeyValueStore
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs server operations through the handler registered for their type.
 */
class OperationProcessor(context: Context) {
    private val handlers = HashMap<OpType, OperationHandler>()
    private val requests = HashMap<Int, RequestOperationHandler>()
    private val reqSeq = AtomicInteger()

    init {
        // Keyed by each handler's own opType; if two handlers share a type, the later one in the
        // list replaces the earlier.
        listOf(
            ForceSyncNotificationHandler(context),
            FriendRequestNotificationHandler(context),
            NotifiedRedirectHandler(context, KeyValueStore(), AccountSettings()),
            RegisterUserIdHandler(ProfileUpdateSender()),
            SendMessageHandler(),
            ReceiveMessageHandler(),
            LeaveRoomHandler(),
            NotifiedRegisterUserHandler(),
            NotifiedInviteIntoChatHandler(),
            NotifiedUpdateChatRoomBgmHandler(),
            UpdateServiceChatNotificationHandler(context),
            UpdateProfileHandler(),
            NotifiedAcceptChatInvitationHandler(context),
        ).forEach { handlers[it.opType] = it }
    }

    /** The answer to a one-shot request goes to the handler that sent it, any other operation to the handler of its type. */
    fun process(operation: Operation, processingContext: ProcessingContext): OperationHandler.Result? {
        // A match needs both seq and type. A reply with a known seq but another type goes to the
        // registered handler and leaves the request pending. Example: a one-shot request of type X
        // got seq 5; an operation with reqSeq 5 and type X removes that handler and runs it once.
        val handler = if (requests[operation.reqSeq]?.opType == operation.type) requests.remove(operation.reqSeq)
        else handlers[operation.type]
        if (handler == null) return null
        // Marks the operation silent only for this run; the finally removes it even when execute
        // throws.
        if (processingContext.preventNotification) OperationHandler.silentOperations.add(operation)
        try {
            return runBlocking { handler.execute(processingContext, operation) }
        } finally {
            OperationHandler.silentOperations.remove(operation)
        }
    }

    fun request(handler: RequestOperationHandler): Int {
        // incrementAndGet runs before first use, so the first sequence number is 1.
        val seq = reqSeq.incrementAndGet()
        // Only one-shot handlers are stored, and they are stored before sendRequest runs. Replies
        // to other requests go to the handler registered for their type.
        if (handler.oneShot) requests[seq] = handler
        runBlocking { handler.sendRequest(seq) }
        return seq
    }

    companion object : ServiceKey<OperationProcessor>() {
        override fun create(context: Context) = OperationProcessor(context)
    }
}
