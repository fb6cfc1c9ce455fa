package unnamed

/** Turns the value a failure callback received into the throwable to rethrow. */
object ExceptionFactory {
    @JvmStatic
    fun fromValue(value: Any?): Throwable = value as? Throwable ?: IllegalStateException(value.toString())
}
