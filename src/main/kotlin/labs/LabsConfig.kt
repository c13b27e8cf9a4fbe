package labs

/**
 * A snapshot of the lab features the user has turned on; none can be turned on yet.
 */
class LabsConfig(private val enabled: Set<String>) {

    fun labFeatures(): Collection<String> = enabled

    companion object {
        fun current(): LabsConfig = LabsConfig(emptySet())
    }
}
