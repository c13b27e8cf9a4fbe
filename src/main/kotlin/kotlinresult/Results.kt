/*
 * Wraps and unwraps kotlin.Result values for Java callers.
 */
package kotlinresult

/**
 * kotlin.Result has a private constructor for Java: this boxes a raw outcome (a failure value too) as a real kotlin.Result.
 */
object Results {
    /**
     * The value is stored as given, without checking what it is.
     */
    @JvmStatic
    fun box(raw: Any?): Any = Result.success(raw)

    /** The success value of a raw outcome or a boxed kotlin.Result; null for a failure. */
    @JvmStatic
    fun getOrNull(outcome: Any?): Any? = (outcome as? Result<*> ?: Result.success(outcome)).getOrNull()
}
