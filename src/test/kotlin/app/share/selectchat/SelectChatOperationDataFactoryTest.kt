/*
 * Checks how the factory's converters turn incoming intents into activity data and operation data.
 * Every case goes through convert, which looks up both converter maps by the intent action in the
 * order a caller uses them. The helpers build send and send-multiple intents, temporary files and
 * small image headers, and assertCopied checks the cache copies made when a read grant is present.
 * A rejected input must give empty, that is OperationData.Empty with NO_ERROR, unless a test names
 * another error event.
 */
package app.share.selectchat

import aiavatar.AIAvatarItem
import aiavatar.AIAvatarShareContent
import android.content.Intent
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.net.Uri
import app.share.selectchat.SelectChatOperationDataFactory.ErrorEvent
import app.share.selectchat.SelectChatOperationDataFactory.OperationDataConvertResult
import com.linecorp.line.album.data.model.ShareAlbumContent
import com.linecorp.line.note.model.obs.NoteOBSMedia
import com.linecorp.line.share.common.model.ChooseSourceService
import java.io.ByteArrayInputStream
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import lights.LightsCatalogSource
import location.ShareLocation
import metadata.ShareMetadata
import operation.OperationData
import operation.OperationData.Share.Target
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timeline.PostReference
import timelinemodel.TimelinePost

@RunWith(RobolectricTestRunner::class)
class SelectChatOperationDataFactoryTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val factory = SelectChatOperationDataFactory.Companion
    /**
     * The result every rejected input must equal: no operation and no error to show.
     */
    private val empty = OperationDataConvertResult(OperationData.Empty, ErrorEvent.NO_ERROR)

    /** As a caller does: activity data first, then operation data for the same intent. */
    private fun convert(intent: Intent): Pair<SelectChatActivityData, OperationDataConvertResult> {
        // With no converter for the action, or one that returns null, defaultActivityData is used,
        // as the chooser with no source shows.
        val activityData = factory.activityDataConverters[intent.action]?.invoke(app, intent) ?: factory.defaultActivityData
        // The !! makes an action with no operation converter throw rather than yield a result.
        return activityData to factory.operationDataConverters[intent.action]!!.invoke(app, intent, activityData)
    }

    /**
     * Casts straight to Share, so it throws for a rejected intent; the rejection cases call
     * convert instead.
     */
    private fun target(intent: Intent) = (convert(intent).second.operationData as OperationData.Share).target

    /**
     * The stream extra is only put when a uri is given, so the no-stream cases lack the key
     * entirely.
     */
    private fun send(type: String?, stream: Uri? = null) =
        Intent(Intent.ACTION_SEND).setType(type).apply { if (stream != null) putExtra(Intent.EXTRA_STREAM, stream) }

    private fun multi(type: String, vararg uris: Uri) =
        Intent(Intent.ACTION_SEND_MULTIPLE).setType(type).putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(*uris))

    /**
     * By default a file holds the bytes of its own name; newFile fails if a name is reused within
     * one test.
     */
    private fun file(name: String, bytes: ByteArray = name.toByteArray()): Uri =
        Uri.fromFile(tmp.newFile(name).apply { writeBytes(bytes) })

    /**
     * Builds 24 bytes: a fixed 8-byte prefix, a length of 13, the IHDR tag, then width and height
     * as big-endian ints, which is ByteBuffer's default order; 8 + 4 + 4 + 4 + 4 gives the 24.
     */
    private fun png(w: Int, h: Int) = ByteBuffer.allocate(24).put(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        .putInt(13).put("IHDR".toByteArray()).putInt(w).putInt(h).array()

    /**
     * The copy must sit directly in the cache's share folder, end with the suffix and hold exactly
     * the sent bytes.
     */
    private fun assertCopied(uri: Uri, suffix: String, bytes: ByteArray) {
        val copy = File(uri.path!!)
        assertEquals(File(app.cacheDir, "share"), copy.parentFile)
        assertTrue(copy.name, copy.name.endsWith(suffix))
        assertArrayEquals(bytes, copy.readBytes())
    }

    @Test
    fun shortcutAndChooser() {
        val (shortcutUi, shortcut) = convert(Intent(Intent.ACTION_CREATE_SHORTCUT))
        assertEquals(SelectChatActivityData(canShareToTimeline = false, isCreateShortcut = true), shortcutUi)
        assertEquals(OperationDataConvertResult(OperationData.Shortcut, ErrorEvent.NO_ERROR), shortcut)

        // Null extras are still put, so the cases differ only in which values are null, not in
        // which keys exist.
        fun choose(source: ChooseSourceService?, title: String?, callbackId: String?) = convert(
            Intent(Intent.ACTION_CHOOSER).putExtra("EXTRA_CHOOSE_SOURCE", source)
                .putExtra("EXTRA_TITLE", title).putExtra("EXTRA_CALLBACK_ID", callbackId)
        )
        val (lcsUi, lcs) = choose(ChooseSourceService.LCS, "Pick", "cb1")
        assertEquals(SelectChatActivityData(false, title = "Pick", chooseSourceService = ChooseSourceService.LCS), lcsUi)
        assertEquals(OperationDataConvertResult(OperationData.ChooseSource.Lcs("Pick", "cb1"), ErrorEvent.NO_ERROR), lcs)
        for (source in listOf(ChooseSourceService.SEARCH, ChooseSourceService.OTHERS)) {
            assertEquals(OperationData.ChooseSource.Other, choose(source, null, null).second.operationData)
        }
        // An LCS choice missing either the title or the callback id is rejected with no error
        // event, while SEARCH and OTHERS above need neither.
        for ((title, callbackId) in listOf("Pick" to null, null to "cb1")) {
            assertEquals(empty, choose(ChooseSourceService.LCS, title, callbackId).second)
        }
        // With no source the activity converter gives nothing, so the default activity data comes
        // back along with the empty result.
        assertEquals(factory.defaultActivityData to empty, choose(null, "Pick", "cb1"))
    }

    @Test
    fun textAndFilesCarryTheShareFlags() {
        val text = send("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")
            .putExtra("channelId", "ch1").putExtra("sendMessageDirectly", true)
        assertEquals(
            SelectChatActivityData(canShareToTimeline = true, text = "hello") to
                OperationDataConvertResult(OperationData.Share(false, "ch1", true, Target.MessageText("hello")), ErrorEvent.NO_ERROR),
            convert(text)
        )
        // With a stream, text/plain becomes a File target rather than text, and shareOnlyChat sets
        // the first Share flag.
        val note = file("note.txt")
        val noteShare = convert(send("text/plain", note).putExtra("shareOnlyChat", true)).second.operationData
        assertEquals(OperationData.Share(true, null, false, Target.File(note, null)), noteShare)
        val pdf = file("doc.pdf")
        assertEquals(Target.File(pdf, ShareMetadata("app")), target(send("application/pdf", pdf).putExtra("shareMetadata", "app")))

        // This path climbs from the cache directory through .. into shared_prefs, so a check on
        // the literal path prefix would not see it.
        val private = Uri.fromFile(File(app.cacheDir, "../shared_prefs/general_kv.xml"))
        // Uri keeps the upper-case scheme as written, so rejecting this one needs a scheme match
        // that ignores case.
        val upperScheme = Uri.parse("FILE://" + File(app.dataDir, "shared_prefs/general_kv.xml").path)
        // A stream with no type, a type with no stream, and both private paths all give empty, not
        // an error event.
        for (intent in listOf(send(null, pdf), send("application/pdf"), send("application/pdf", private), send("application/pdf", upperScheme))) {
            assertEquals(empty, convert(intent).second)
        }
    }

    @Test
    fun imageOriginalFlagFollowsSizePixelAndGifRules() {
        fun isOriginal(uri: Uri, original: Boolean) =
            (target(send("image/*", uri).putExtra("isOriginalImage", original)) as Target.Image).isOriginal
        assertTrue(isOriginal(file("small.png", png(800, 600)), true))
        assertFalse(isOriginal(file("plain.png", png(800, 600)), false))
        // A file starting with GIF89a and named with an upper-case extension comes out original,
        // though the extra asks for false.
        assertTrue(isOriginal(file("anim.GIF", "GIF89a".toByteArray() + byteArrayOf(40, 0, 40, 0)), false))
        // 10000 by 10000 is 100,000,000 pixels, which drops the requested flag even though the
        // file is only 24 bytes.
        assertFalse(isOriginal(file("limit.png", png(10000, 10000)), true))
        // setLength makes a 20_971_520-byte file without writing it; at that size the requested
        // flag is dropped.
        val big = tmp.newFile("big.gif").also { RandomAccessFile(it, "rw").use { f -> f.setLength(20_971_520L) } }
        assertFalse(isOriginal(Uri.fromFile(big), true))
        // no path for an unknown content uri: the share is dropped
        assertEquals(empty, convert(send("image/png", Uri.parse("content://media/external/images/1"))).second)
    }

    @Test
    fun videoAndVoice() {
        val clip = file("clip.mp4")
        assertEquals(OperationData.Share(false, null, false, Target.Video(clip, null)), convert(send("video/mp4", clip)).second.operationData)
        // Metadata alone is enough for a video: the uri is then null and the first Share flag
        // comes out true.
        assertEquals(
            OperationData.Share(true, null, false, Target.Video(null, ShareMetadata("cam"))),
            convert(send("video/mp4").putExtra("shareMetadata", "cam")).second.operationData
        )
        assertEquals(empty, convert(send("video/mp4")).second)
        // The grant makes the factory copy the file, and a file that was never created yields
        // VIDEO_ATTACH_NOT_AVAILABLE instead of a silent rejection.
        val gone = send("video/mp4", Uri.fromFile(File(tmp.root, "gone.mp4"))).addFlags(FLAG_GRANT_READ_URI_PERMISSION)
        val videoError = OperationDataConvertResult(OperationData.Empty, ErrorEvent.VIDEO_ATTACH_NOT_AVAILABLE)
        assertEquals(videoError, convert(gone).second)
        val memo = file("memo.m4a")
        assertEquals(Target.Voice(memo, 4200L, null), target(send("audio/mp4", memo).putExtra("voice_duration", 4200L)))

        // Set last so the earlier video cases run with the stored default; once disabled, even a
        // valid file video gets the error.
        GeneralKvStore.putBoolean(GeneralKvKey.VIDEO_SHARING_ENABLED, false)
        assertEquals(videoError, convert(send("video/mp4", clip)).second)
    }

    @Test
    fun namedTypesGiveTheirTargets() {
        val location = ShareLocation(35.6, 139.7)
        val post = TimelinePost("p1")
        val album = ShareAlbumContent(7L)
        val media = NoteOBSMedia("o1")
        val avatar = AIAvatarItem(file("avatar.png"), "style")
        val photo = file("photo.jpg")
        val movie = file("movie.mp4")
        // Message ids come in as a long array and leave as a list, and the OA profile keeps its
        // own type string. A music track wins over an effect id. PURI and IMAGE_URI reuse the
        // send-multiple list under ACTION_SEND, and PURI splits it into images and videos.
        val cases = listOf(
            send("location/line").putExtra("location", location) to Target.Location(location),
            send("profile").putExtra("profile", "u1") to Target.Profile("u1"),
            send("official_account").putExtra("official_account", "oa1") to Target.OfficialAccount("oa1"),
            send("posttype/*").putExtra("jp.naver.line.androik.activity.selectchat.postId", "p1").putExtra("post", post) to
                Target.Timeline(PostReference("p1", post)),
            send("messageid/*").putExtra("sourceChatId", "c1").putExtra("localMessageIds", longArrayOf(3, 5)) to
                Target.MessageForward("c1", listOf(3L, 5L), false),
            send("album/*").putExtra("albumContent", album) to Target.AlbumContent(album),
            send("FLEX_OA_HOME_PROFILE_SHARING").putExtra("oaMid", "m1") to Target.OAProfile("m1", "FLEX_OA_HOME_PROFILE_SHARING"),
            send("lights/catalog").putExtra("share_lights_catalog_music_track_id", "t1").putExtra("share_lights_catalog_effect_id", 9L) to
                Target.LightsCatalog(LightsCatalogSource.MusicTrack("t1")),
            send("lights/catalog").putExtra("share_lights_catalog_effect_id", 9L) to Target.LightsCatalog(LightsCatalogSource.Effect(9L)),
            send("horoscope").putExtra("SNAPSHOT_ID_KEY", "s1").putExtra("SHARE_OTHER_APP_ACTION_TEXT_DATA_KEY", "Lucky") to
                Target.GlobalHomeHoroscope("s1", "Lucky"),
            send("AI_AVATAR").putExtra("AI_AVATAR_CONTENT", AIAvatarShareContent("Studio", listOf(avatar))) to
                Target.AIAvatar(listOf(avatar), "Studio"),
            multi("PURI", photo, movie).setAction(Intent.ACTION_SEND).putExtra("sourceChatId", "c1") to
                Target.Puri(listOf(photo), "c1", listOf(movie)),
            multi("IMAGE_URI", photo).setAction(Intent.ACTION_SEND) to Target.ImageUri(listOf(photo), null),
            send("NOTE_MEDIA").putExtra("noteMediaContent", media).putExtra("sourceChatId", "c2") to Target.NoteMedia(media, "c2")
        )
        for ((intent, expected) in cases) {
            assertEquals(intent.type, expected, target(intent))
        }
        // Each of these lacks what its type needs: PURI has one photo and no source chat, and
        // message forwarding has no ids. The post has no id, the effect id 0 counts as absent, and
        // the horoscope has no action text.
        val missingRequired = listOf(
            multi("PURI", photo).setAction(Intent.ACTION_SEND),
            send("messageid/*").putExtra("sourceChatId", "c1"),
            send("posttype/*").putExtra("post", post),
            send("lights/catalog").putExtra("share_lights_catalog_effect_id", 0L),
            send("horoscope").putExtra("SNAPSHOT_ID_KEY", "s1")
        )
        for (intent in missingRequired) {
            assertEquals(intent.type, empty, convert(intent).second)
        }
    }

    @Test
    fun multipleContentsSplitByMediaType() {
        val photo = file("a.jpg")
        val movie = file("b.mp4")
        // Images and videos go into separate lists, the pdf is dropped and the timeline stays
        // allowed.
        val (ui, result) = convert(multi("*/*", photo, movie, file("c.pdf")))
        assertTrue(ui.canShareToTimeline)
        assertEquals(OperationData.Share(false, null, false, Target.MultipleContents(listOf(photo), listOf(movie))), result.operationData)
        // One uri in the app's data directory rejects the whole list, not only that entry.
        assertEquals(empty, convert(multi("image/*", photo, Uri.fromFile(File(app.dataDir, "x.jpg")))).second)
        assertEquals(factory.defaultActivityData to empty, convert(multi("text/plain", photo)))
    }

    @Test
    fun readGrantCopiesIntoTheCacheElseTheUriIsConverted() {
        val bytes = png(10, 10)
        val photo = file("photo.jpg", bytes)
        // The image copy ends in .png though the file is named .jpg and sent as image/jpeg, so its
        // suffix follows the bytes; the video copies below end in .mp4 with the same bytes.
        val image = target(send("image/jpeg", photo).addFlags(FLAG_GRANT_READ_URI_PERMISSION)) as Target.Image
        assertCopied(image.uri, ".png", bytes)

        // A content uri has no file path, but with the grant its stream, registered on the shadow
        // resolver, is copied the same way.
        val shared = Uri.parse("content://com.example.files/7")
        shadowOf(app.contentResolver).registerInputStream(shared, ByteArrayInputStream(bytes))
        val video = target(send("video/mp4", shared).addFlags(FLAG_GRANT_READ_URI_PERMISSION)) as Target.Video
        assertCopied(video.uri!!, ".mp4", bytes)

        val movie = file("b.mp4", bytes)
        val both = target(multi("*/*", photo, movie).addFlags(FLAG_GRANT_READ_URI_PERMISSION)) as Target.MultipleContents
        assertCopied(both.images.single(), ".png", bytes)
        assertCopied(both.videos.single(), ".mp4", bytes)

        val doc = tmp.newFile("doc.pdf")
        // Without the grant, a bare path with no scheme is turned into a file uri rather than
        // copied.
        assertEquals(Target.File(Uri.fromFile(doc), null), target(send("application/pdf", Uri.parse(doc.path))))
    }
}
