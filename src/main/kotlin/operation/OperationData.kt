/*
 * Describes what an operation carries as a closed hierarchy, so a when over it can be exhaustive.
 * Empty and Shortcut carry nothing. ChooseSource has one variant with a title and callback id and
 * one without. Share pairs its flags and an optional channel id with a Target naming the content
 * being shared, ranging from uris of images, videos and files to text, locations, profiles, posts
 * and forwarded messages.
 */
package operation

import aiavatar.AIAvatarItem
import android.net.Uri
import com.linecorp.line.album.data.model.ShareAlbumContent
import com.linecorp.line.note.model.obs.NoteOBSMedia
import lights.LightsCatalogSource
import location.ShareLocation
import metadata.ShareMetadata
import timeline.PostReference

sealed class OperationData {
    data object Empty : OperationData()

    data object Shortcut : OperationData()

    sealed class ChooseSource : OperationData() {
        data class Lcs(val title: String, val callbackId: String) : ChooseSource()

        data object Other : ChooseSource()
    }

    data class Share(
        val shareOnlyChat: Boolean,
        val channelId: String?,
        val sendMessageDirectly: Boolean,
        val target: Target
    ) : OperationData() {

        sealed class Target {
            data class AIAvatar(val items: List<AIAvatarItem>, val appName: String?) : Target()
            /**
             * Puri requires a source chat id, while ImageUri and NoteMedia take an optional one.
             */
            data class Puri(val images: List<Uri>, val sourceChatId: String, val videos: List<Uri>) : Target()
            data class ImageUri(val items: List<Uri>, val sourceChatId: String?) : Target()
            data class NoteMedia(val media: NoteOBSMedia, val sourceChatId: String?) : Target()
            data class MessageText(val text: String) : Target()
            data class Image(val uri: Uri, val isOriginal: Boolean, val metadata: ShareMetadata?) : Target()
            /**
             * Video is the only target here whose uri may be null.
             */
            data class Video(val uri: Uri?, val metadata: ShareMetadata?) : Target()
            data class Voice(val uri: Uri, val duration: Long, val metadata: ShareMetadata?) : Target()
            data class Location(val location: ShareLocation) : Target()
            data class Profile(val profile: String) : Target()
            data class OfficialAccount(val officialAccount: String) : Target()
            data class Timeline(val postReference: PostReference) : Target()
            /**
             * Forwards messages by their local ids within sourceChatId, not by server ids.
             */
            data class MessageForward(
                val sourceChatId: String,
                val localMessageIds: List<Long>,
                val isOnlyOBSContentType: Boolean
            ) : Target()
            data class AlbumContent(val albumContent: ShareAlbumContent) : Target()
            data class OAProfile(val oaMid: String, val type: String) : Target()
            data class LightsCatalog(val source: LightsCatalogSource) : Target()
            data class GlobalHomeHoroscope(val snapshotId: String, val horoscopeText: String) : Target()
            data class MultipleContents(val images: List<Uri>, val videos: List<Uri>) : Target()
            data class File(val uri: Uri, val metadata: ShareMetadata?) : Target()
        }
    }
}
