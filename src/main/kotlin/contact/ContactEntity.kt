/*
 * A contact with an optional picture and optional ring and ring-back tones. Each tone is either a
 * preset id or a custom tone with optional metadata.
 */
package contact

data class ContactEntity(
    val id: String,
    val name: String,
    val picturePath: String?,
    val ringTone: ToneSetting?,
    val ringBackTone: ToneSetting?,
)

sealed class ToneSetting {
    data class Preset(val id: String) : ToneSetting()

    data class Custom(
        val id: String,
        val title: String?,
        val artist: String?,
        val thumbnailUrl: String?,
    ) : ToneSetting()
}
