/*
 * A catalog source is either a music track with a string id or an effect with a numeric id.
 */
package lights

sealed class LightsCatalogSource {
    data class MusicTrack(val musicTrackId: String) : LightsCatalogSource()

    data class Effect(val effectId: Long) : LightsCatalogSource()
}
