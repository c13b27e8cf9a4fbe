/*
 * current builds a new config on each call, and labFeatures is always empty.
 */
package labs

/**
 * The lab features the user has turned on; none can be turned on yet.
 */
class LabsConfig {

    fun labFeatures(): Collection<String> = emptyList()

    companion object {
        fun current(): LabsConfig = LabsConfig()
    }
}
