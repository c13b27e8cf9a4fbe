/*
 * Tone models: a preset id or a custom track with optional title, artist and thumbnail, a ring or
 * ring-back kind, and a friend with an assigned tone.
 */
package tone

sealed class Tone {
    data class Preset(val id: String) : Tone()

    data class Custom(
        val id: String,
        val title: String?,
        val artist: String?,
        val thumbnailUrl: String?,
    ) : Tone()
}

enum class ToneType { RING, RING_BACK }

data class ToneAssignedFriend(
    val id: String,
    val name: String,
    val picturePath: String?,
    val tone: Tone,
)
