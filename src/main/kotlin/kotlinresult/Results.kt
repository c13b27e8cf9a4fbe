package kotlinresult

/**
 * kotlin.Result has a private constructor for Java: this boxes a raw outcome (a failure value too) as a real kotlin.Result.
 */
object Results {
    @JvmStatic
    fun box(raw: Any?): Any = Result.success(raw)
}
