/*
 * Throws NoWhenBranchMatchedException for a state that no branch handles.
 */
package unnamed

object UnexpectedStateHandler {
    @JvmStatic
    fun fail(): Unit = throw NoWhenBranchMatchedException()
}
