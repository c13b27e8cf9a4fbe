/*
 * Chains suspend steps written in continuation-passing form. runSteps passes each step the
 * previous result through suspendCoroutineUninterceptedOrReturn, which returns at once or suspends
 * until the step resumes the continuation. The last step's value is dropped, and the chain always
 * reports Completed(true); a throwing step ends it with that exception.
 */
@file:JvmName("OperationSteps")

package processor

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** One suspend step of a handler: returns its result, or COROUTINE_SUSPENDED and resumes the continuation later. */
fun interface Step {
    fun run(previous: Any?, continuation: Continuation<Any?>): Any?
}

/** Runs a handler's steps in order, each given the result of the one before, and completes the operation. */
suspend fun runSteps(vararg steps: Step): OperationHandler.Result {
    var previous: Any? = null
    for (step in steps) previous = suspendCoroutineUninterceptedOrReturn { step.run(previous, it) }
    return OperationHandler.Result.Completed(true)
}
