/*
 * Turns an incoming Android Intent into two results for a chat-selection screen: a
 * SelectChatActivityData describing the screen, mainly whether timeline sharing is offered, and an
 * OperationDataConvertResult describing what to do once a chat is chosen. Both paths first pick a
 * handler by the intent action, and share actions then walk an ordered list of predicate and
 * converter pairs keyed on the MIME type, where the first matching predicate decides. The
 * operation path needs the activity data already built, because its canShareToTimeline flag is
 * inverted into the Share operation. Stream uris pass a restriction check and are then cached or
 * normalized depending on the read-grant flag.
 */
package app.share.selectchat

import aiavatar.AIAvatarItem
import aiavatar.AIAvatarShareContent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.linecorp.line.album.data.model.ShareAlbumContent
import com.linecorp.line.note.model.obs.NoteOBSMedia
import com.linecorp.line.share.common.model.ChooseSourceService
import filepath.FilePathResolver
import imagefile.ImageFileUtils
import java.io.File
import java.util.Locale
import jp.naver.line.androik.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import lights.LightsCatalogSource
import location.ShareLocation
import metadata.ShareMetadata
import operation.OperationData
import sharefile.SharedFileCopier
import timeline.PostReference
import timelinemodel.TimelinePost
import urisecurity.UriValidator
import uriutil.ShareUriConverter

/**
 * Holds the context and intent it was built with; all conversion logic sits in the companion
 * object and takes its Context and Intent as arguments, so it runs without an instance.
 */
class SelectChatOperationDataFactory(
    val context: Context,
    val intent: Intent
) {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    companion object {
        /**
         * Extra keys read by both the operation path and the activity path for chooser intents;
         * both must read the same key or the two results disagree about the source.
         */
        private const val EXTRA_CALLBACK_ID = "EXTRA_CALLBACK_ID"
        private const val EXTRA_CHOOSE_SOURCE = "EXTRA_CHOOSE_SOURCE"

        /**
         * Returned whenever an operation cannot be built: a missing type, a missing chooser source
         * or extra, or a target with no data. It carries NO_ERROR, so among the share converters
         * only createVideo's error reaches the caller, through createShareOperationData.
         */
        val emptyOperationDataResult = OperationDataConvertResult(OperationData.Empty, ErrorEvent.NO_ERROR)
        /**
         * Target result with no data and NO_ERROR; createShareOperationData turns it into
         * OperationData.Empty, so a share whose extras are incomplete ends quietly rather than
         * with an error event.
         */
        val emptyTargetDataResult = TargetDataConvertResult(null, ErrorEvent.NO_ERROR)
        /**
         * Fallback screen data with timeline sharing off, used when the intent has no type, no
         * converter matches, or a chooser intent lacks its source.
         */
        val defaultActivityData = SelectChatActivityData(canShareToTimeline = false)

        /**
         * Keyed by the intent action string; each entry also gets the already built activity data
         * so the share builders can read canShareToTimeline from it. An action not in the map has
         * no converter here.
         */
        val operationDataConverters: Map<String, (Context, Intent, SelectChatActivityData) -> OperationDataConvertResult> =
            mapOf(
                Intent.ACTION_CREATE_SHORTCUT to ::createCreateShortcut,
                Intent.ACTION_CHOOSER to ::createChoose,
                Intent.ACTION_SEND to ::createSingleShare,
                Intent.ACTION_SEND_MULTIPLE to ::createMultiShare
            )

        /**
         * Priority list for ACTION_SEND: createShareOperationData runs the converter of the first
         * entry whose predicate matches, and since every converter listed returns a non-null
         * result, even an empty one ends the search. Order therefore matters: exact custom types
         * come first, text files with a stream are tested before plain text, and the always-true
         * file predicate must stay last. Example: text/plain with EXTRA_STREAM goes to createFile,
         * while text/plain without a stream goes to createMessageText.
         */
        val singleShareTargetConverters: List<TargetDataConverterEntry<(Context, Intent) -> TargetDataConvertResult?>> =
            toConverterEntries<(Context, Intent) -> TargetDataConvertResult?>(
                ::isApplicableToAIAvatar to ::createAIAvatar,
                ::isApplicableToPuri to ::createPuriContent,
                ::isApplicableToImageUri to ::createImageUriContent,
                ::isApplicableToNoteMedia to ::createNoteMediaContent,
                ::isApplicableToTextTypeFile to ::createFile,
                ::isApplicableToMessage to ::createMessageText,
                ::isApplicableToImage to ::createImage,
                ::isApplicableToVideo to ::createVideo,
                ::isApplicableToVoice to ::createVoice,
                ::isApplicableToLocation to ::createLocation,
                ::isApplicableToProfile to ::createProfile,
                ::isApplicableToOfficialAccount to ::createOfficialAccount,
                ::isApplicableToTimelineContent to ::createTimelineContent,
                ::isApplicableToMessageForward to ::createMessageForward,
                ::isApplicableToAlbumContent to ::createAlbumContent,
                ::isApplicableToOAProfile to ::createOAProfile,
                ::isApplicableToLightsCatalog to ::createLightsCatalog,
                ::isApplicableToGlobalHomeHoroscopeContent to ::createGlobalHomeHoroscopeContent,
                ::isApplicableToFile to ::createFile
            )

        /**
         * ACTION_SEND_MULTIPLE has a single entry, so any type outside its predicate yields the
         * empty result.
         */
        val multiShareTargetConverters: List<TargetDataConverterEntry<(Context, Intent) -> TargetDataConvertResult?>> =
            toConverterEntries<(Context, Intent) -> TargetDataConvertResult?>(
                ::isApplicableToMultipleContents to ::createMultipleContents
            )

        /**
         * Same action keys as operationDataConverters; each builder reads only the context and
         * intent.
         */
        val activityDataConverters: Map<String, (Context, Intent) -> SelectChatActivityData> =
            mapOf(
                Intent.ACTION_CREATE_SHORTCUT to ::createCreateShortcutUiData,
                Intent.ACTION_CHOOSER to ::createChooseUiData,
                Intent.ACTION_SEND to ::createSingleShareUiData,
                Intent.ACTION_SEND_MULTIPLE to ::createMultiShareUiData
            )

        /**
         * Screen-data counterpart of singleShareTargetConverters, searched the same way by
         * createShareActivityData; its order is its own, so moving an entry here changes which
         * UiData builder wins without affecting the target list.
         */
        val singleShareActivityDataConverters: List<TargetDataConverterEntry<(Context, Intent) -> SelectChatActivityData?>> =
            toConverterEntries<(Context, Intent) -> SelectChatActivityData?>(
                ::isApplicableToTextTypeFile to ::createFileUiData,
                ::isApplicableToMessage to ::createMessageTextUiData,
                ::isApplicableToImage to ::createImageUiData,
                ::isApplicableToVideo to ::createVideoUiData,
                ::isApplicableToVoice to ::createVoiceUiData,
                ::isApplicableToLocation to ::createLocationUiData,
                ::isApplicableToProfile to ::createProfileUiData,
                ::isApplicableToOfficialAccount to ::createOfficialAccountUiData,
                ::isApplicableToTimelineContent to ::createTimelineContentUiData,
                ::isApplicableToMessageForward to ::createMessageForwardUiData,
                ::isApplicableToOAProfile to ::createOAProfileUiData,
                ::isApplicableToLightsCatalog to ::createLightsCatalogContentUiData,
                ::isApplicableToGlobalHomeHoroscopeContent to ::createHoroscopeUiData,
                ::isApplicableToFile to ::createFileUiData,
                ::isApplicableToAIAvatar to ::createAIAvatarUiData,
                ::isApplicableToPuri to ::createPuriContentUiData,
                ::isApplicableToImageUri to ::createImageUriContentUiData
            )

        /**
         * Uses the same predicate as multiShareTargetConverters, so both results agree on which
         * intents count as multi-share.
         */
        val multiShareActivityDataConverters: List<TargetDataConverterEntry<(Context, Intent) -> SelectChatActivityData?>> =
            toConverterEntries<(Context, Intent) -> SelectChatActivityData?>(
                ::isApplicableToMultipleContents to ::createMultipleContentsUiData
            )

        /**
         * One validator instance serves every stream lookup in getStreamUri and getStreamUris.
         */
        val uriValidator = UriValidator()

        // Operation data converters

        private fun createCreateShortcut(
            context: Context,
            intent: Intent,
            activityData: SelectChatActivityData
        ): OperationDataConvertResult =
            OperationDataConvertResult(OperationData.Shortcut, ErrorEvent.NO_ERROR)

        /**
         * Builds the chooser operation from EXTRA_CHOOSE_SOURCE; a missing or wrongly typed source
         * gives the empty result. Below TIRAMISU the untyped getSerializableExtra is cast with
         * as?, and from TIRAMISU the class-checked overload is used, so both give null for a
         * mismatched type.
         */
        private fun createChoose(
            context: Context,
            intent: Intent,
            activityData: SelectChatActivityData
        ): OperationDataConvertResult {
            val chooseSource = (
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(EXTRA_CHOOSE_SOURCE) as? ChooseSourceService
                } else {
                    intent.getSerializableExtra(EXTRA_CHOOSE_SOURCE, ChooseSourceService::class.java)
                }
                ) ?: return emptyOperationDataResult
            // The when has no else branch, so adding a value to ChooseSourceService stops this
            // from compiling until it is mapped here.
            return when (chooseSource) {
                // LCS needs both EXTRA_TITLE and the callback id; either one missing yields the
                // empty result with NO_ERROR rather than a partial Lcs.
                ChooseSourceService.LCS -> {
                    val title = intent.getStringExtra("EXTRA_TITLE") ?: return emptyOperationDataResult
                    val callbackId = intent.getStringExtra(EXTRA_CALLBACK_ID) ?: return emptyOperationDataResult
                    OperationDataConvertResult(
                        OperationData.ChooseSource.Lcs(title, callbackId),
                        ErrorEvent.NO_ERROR
                    )
                }
                // SEARCH and OTHERS read no further extras and map to the same operation.
                ChooseSourceService.SEARCH,
                ChooseSourceService.OTHERS ->
                    OperationDataConvertResult(OperationData.ChooseSource.Other, ErrorEvent.NO_ERROR)
            }
        }

        /**
         * Hands the single-share priority list to the shared builder; the multi-share version
         * differs only in the list it passes.
         */
        private fun createSingleShare(
            context: Context,
            intent: Intent,
            activityData: SelectChatActivityData
        ): OperationDataConvertResult =
            createShareOperationData(context, intent, activityData, singleShareTargetConverters)

        private fun createMultiShare(
            context: Context,
            intent: Intent,
            activityData: SelectChatActivityData
        ): OperationDataConvertResult =
            createShareOperationData(context, intent, activityData, multiShareTargetConverters)

        // Predicates

        private fun isApplicableToAIAvatar(intent: Intent): Boolean = intent.type == "AI_AVATAR"

        /**
         * Exact, case-sensitive comparison, as for the other custom types below; a type such as
         * puri does not match.
         */
        private fun isApplicableToPuri(intent: Intent): Boolean = intent.type == "PURI"

        private fun isApplicableToImageUri(intent: Intent): Boolean = intent.type == "IMAGE_URI"

        private fun isApplicableToNoteMedia(intent: Intent): Boolean = intent.type == "NOTE_MEDIA"

        /**
         * Prefix tests go through hasTypePrefix, so a null type never matches; text/plain,
         * text/html and any other text/ subtype all land here.
         */
        private fun isApplicableToMessage(intent: Intent): Boolean = hasTypePrefix(intent, "text/")

        private fun isApplicableToImage(intent: Intent): Boolean = hasTypePrefix(intent, "image/")

        private fun isApplicableToVideo(intent: Intent): Boolean = hasTypePrefix(intent, "video/")

        private fun isApplicableToVoice(intent: Intent): Boolean = hasTypePrefix(intent, "audio/")

        private fun isApplicableToLocation(intent: Intent): Boolean = intent.type == "location/line"

        private fun isApplicableToProfile(intent: Intent): Boolean = intent.type == "profile"

        private fun isApplicableToOfficialAccount(intent: Intent): Boolean = intent.type == "official_account"

        private fun isApplicableToTimelineContent(intent: Intent): Boolean = intent.type == "posttype/*"

        private fun isApplicableToMessageForward(intent: Intent): Boolean = intent.type == "messageid/*"

        private fun isApplicableToAlbumContent(intent: Intent): Boolean = intent.type == "album/*"

        private fun isApplicableToOAProfile(intent: Intent): Boolean =
            intent.type == "FLEX_OA_HOME_PROFILE_SHARING"

        private fun isApplicableToLightsCatalog(intent: Intent): Boolean = intent.type == "lights/catalog"

        private fun isApplicableToGlobalHomeHoroscopeContent(intent: Intent): Boolean = intent.type == "horoscope"

        /**
         * Always true, which makes it a catch-all that matches any typed intent reaching it in the
         * list.
         */
        private fun isApplicableToFile(intent: Intent): Boolean = true

        private fun isApplicableToMultipleContents(intent: Intent): Boolean =
            hasTypePrefix(intent, "image/") || hasTypePrefix(intent, "video/") || hasTypePrefix(intent, "*/")

        // Target data converters

        private fun createAIAvatar(context: Context, intent: Intent): TargetDataConvertResult {
            // Reads the parcelable avatar content with the overload suited to the API level;
            // missing content yields the empty result.
            val content = (
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra<AIAvatarShareContent>("AI_AVATAR_CONTENT")
                } else {
                    intent.getParcelableExtra("AI_AVATAR_CONTENT", AIAvatarShareContent::class.java)
                }
                ) ?: return emptyTargetDataResult
            val appName = content.appName
            // Each item keeps its metadata and only its uri is replaced: by copyToCache with a
            // .png suffix when the intent grants read access, or by normalizeUri otherwise. The
            // grant flag is checked per item but is the same for all of them.
            val items = content.items.map { item ->
                val uri = if (hasReadUriPermission(intent)) {
                    SharedFileCopier.copyToCache(context, item.uri, ".png", null)
                } else {
                    normalizeUri(item.uri)
                }
                AIAvatarItem(uri, item.metadata)
            }
            return TargetDataConvertResult(
                OperationData.Share.Target.AIAvatar(items, appName),
                ErrorEvent.NO_ERROR
            )
        }

        private fun createPuriContent(context: Context, intent: Intent): TargetDataConvertResult {
            // Unlike createImageUriContent, Puri requires sourceChatId and returns the empty
            // result without it.
            val sourceChatId = intent.getStringExtra("sourceChatId") ?: return emptyTargetDataResult
            // getStreamUris returns null if any uri in the list is restricted, so one restricted
            // uri drops the whole share, just as an absent or empty list does.
            val uris = getStreamUris(context, intent)
            if (uris.isNullOrEmpty()) {
                return emptyTargetDataResult
            }
            // Both separating images from videos and caching or normalizing each uri happen inside
            // splitByMediaType.
            val (images, videos) = splitByMediaType(context, intent, uris)
            return TargetDataConvertResult(
                OperationData.Share.Target.Puri(images, sourceChatId, videos),
                ErrorEvent.NO_ERROR
            )
        }

        private fun createImageUriContent(context: Context, intent: Intent): TargetDataConvertResult {
            // Optional here: a null chat id is passed through into ImageUri.
            val sourceChatId = intent.getStringExtra("sourceChatId")
            val uris = getStreamUris(context, intent)
            if (uris.isNullOrEmpty()) {
                return emptyTargetDataResult
            }
            val items = SharedFileCopier.createImageItems(context, intent, uris)
            return TargetDataConvertResult(
                OperationData.Share.Target.ImageUri(items, sourceChatId),
                ErrorEvent.NO_ERROR
            )
        }

        private fun createNoteMediaContent(context: Context, intent: Intent): TargetDataConvertResult {
            // The extra must deserialize as NoteOBSMedia; a missing or differently typed value
            // gives the empty result.
            val media = (
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("noteMediaContent") as? NoteOBSMedia
                } else {
                    intent.getSerializableExtra("noteMediaContent", NoteOBSMedia::class.java)
                }
                ) ?: return emptyTargetDataResult
            // Optional: a missing chat id is passed on as null.
            val sourceChatId = intent.getStringExtra("sourceChatId")
            return TargetDataConvertResult(
                OperationData.Share.Target.NoteMedia(media, sourceChatId),
                ErrorEvent.NO_ERROR
            )
        }

        private fun createMessageText(context: Context, intent: Intent): TargetDataConvertResult {
            // A text/ intent without EXTRA_TEXT gets the empty result here; because this entry
            // already matched, the search does not fall through to createFile.
            val text = intent.getStringExtra(Intent.EXTRA_TEXT) ?: return emptyTargetDataResult
            return TargetDataConvertResult(OperationData.Share.Target.MessageText(text), ErrorEvent.NO_ERROR)
        }

        private fun createImage(context: Context, intent: Intent): TargetDataConvertResult {
            // A missing or restricted stream uri ends the image share with the empty result.
            val uri = getStreamUri(context, intent) ?: return emptyTargetDataResult
            // The sender's request for an original; the size checks below can still override it.
            val isOriginalImage = intent.getBooleanExtra("isOriginalImage", false)
            val metadata = ShareMetadata.fromIntent(intent)
            // With a read grant the image goes through copyToCache with a .png suffix, otherwise
            // through normalizeUri; the path lookup below uses whichever uri results.
            val imageUri = if (hasReadUriPermission(intent)) {
                SharedFileCopier.copyToCache(context, uri, ".png", null)
            } else {
                normalizeUri(uri)
            }
            // If no file path can be resolved for that uri, the image is dropped entirely rather
            // than sent as non-original.
            val path = FilePathResolver.getPath(context, imageUri) ?: return emptyTargetDataResult
            // Starts false so that every early return@run below leaves the image marked
            // non-original.
            var isOriginal = false
            run {
                // Files that are too big, in bytes or in pixels, are never sent as originals.
                if (path.isNotEmpty()) {
                    val file = File(path)
                    // A file of 20,971,520 bytes or more is never original, whatever
                    // isOriginalImage says.
                    if (file.length() >= 20_971_520L) {
                        return@run
                    }
                    val size = ImageFileUtils.getImageSize(file)
                    // The two dimensions multiplied at or above 100,000,000 also block it: 12,000
                    // by 9,000 is 108,000,000 and fails, while 8,000 by 6,000 is 48,000,000 and
                    // passes.
                    if (size.second * size.first >= 100_000_000L) {
                        return@run
                    }
                }
                // Any path ending in gif after lowercasing, such as photo.GIF, is original even
                // without the extra; other images follow isOriginalImage.
                isOriginal = path.lowercase(Locale.getDefault()).endsWith("gif") || isOriginalImage
            }
            return TargetDataConvertResult(
                OperationData.Share.Target.Image(imageUri, isOriginal, metadata),
                ErrorEvent.NO_ERROR
            )
        }

        private fun createVideo(context: Context, intent: Intent): TargetDataConvertResult {
            // The uri and metadata are read before the settings check, but that check still
            // decides first.
            val uri = getStreamUri(context, intent)
            val metadata = ShareMetadata.fromIntent(intent)
            // With video sharing disabled in settings the result carries
            // VIDEO_ATTACH_NOT_AVAILABLE and no target, which createShareOperationData passes on
            // alongside OperationData.Empty.
            if (!AppSettings.getInstanceDeprecated().obsoleteSettings.isVideoSharingEnabled) {
                return TargetDataConvertResult(null, ErrorEvent.VIDEO_ATTACH_NOT_AVAILABLE)
            }
            // Neither a stream nor metadata means nothing to share and no error.
            if (uri == null && metadata == null) {
                return emptyTargetDataResult
            }
            // Metadata alone is enough to build a video target without a uri; createVideoUiData
            // treats this same case as chat-only.
            if (uri == null) {
                return TargetDataConvertResult(
                    OperationData.Share.Target.Video(null, metadata),
                    ErrorEvent.NO_ERROR
                )
            }
            // With a read grant the stream is copied by mime type; any exception during this
            // becomes VIDEO_ATTACH_NOT_AVAILABLE instead of propagating.
            val videoUri = if (hasReadUriPermission(intent)) {
                try {
                    SharedFileCopier.copyToCacheWithMimeType(context, uri, intent.type)
                } catch (e: Exception) {
                    return TargetDataConvertResult(null, ErrorEvent.VIDEO_ATTACH_NOT_AVAILABLE)
                }
            } else {
                normalizeUri(uri)
            }
            // With a uri present the metadata is not carried into the target, even when the intent
            // has some.
            return TargetDataConvertResult(OperationData.Share.Target.Video(videoUri, null), ErrorEvent.NO_ERROR)
        }

        private fun createVoice(context: Context, intent: Intent): TargetDataConvertResult {
            // Same cache-or-normalize choice as createFile, keyed on the intent's mime type.
            val uri = getStreamUri(context, intent) ?: return emptyTargetDataResult
            val voiceUri = if (hasReadUriPermission(intent)) {
                SharedFileCopier.copyToCacheWithMimeType(context, uri, intent.type)
            } else {
                normalizeUri(uri)
            }
            // A missing voice_duration extra yields 0.
            val duration = intent.getLongExtra("voice_duration", 0L)
            val metadata = ShareMetadata.fromIntent(intent)
            return TargetDataConvertResult(
                OperationData.Share.Target.Voice(voiceUri, duration, metadata),
                ErrorEvent.NO_ERROR
            )
        }

        private fun createLocation(context: Context, intent: Intent): TargetDataConvertResult {
            val location = (
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Below TIRAMISU the untyped getParcelableExtra is used, from TIRAMISU the
                    // class-checked one; either way a missing location gives the empty result.
                    intent.getParcelableExtra<ShareLocation>("location")
                } else {
                    intent.getParcelableExtra("location", ShareLocation::class.java)
                }
                ) ?: return emptyTargetDataResult
            return TargetDataConvertResult(OperationData.Share.Target.Location(location), ErrorEvent.NO_ERROR)
        }

        private fun createProfile(context: Context, intent: Intent): TargetDataConvertResult {
            // Profile and official account each need their own string extra; its absence gives the
            // empty result.
            val profile = intent.getStringExtra("profile") ?: return emptyTargetDataResult
            return TargetDataConvertResult(OperationData.Share.Target.Profile(profile), ErrorEvent.NO_ERROR)
        }

        private fun createOfficialAccount(context: Context, intent: Intent): TargetDataConvertResult {
            val officialAccount = intent.getStringExtra("official_account") ?: return emptyTargetDataResult
            return TargetDataConvertResult(
                OperationData.Share.Target.OfficialAccount(officialAccount),
                ErrorEvent.NO_ERROR
            )
        }

        private fun createTimelineContent(context: Context, intent: Intent): TargetDataConvertResult {
            // The post id is required; the serialized post is optional and may be null inside the
            // PostReference.
            val postId = intent.getStringExtra("jp.naver.line.androik.activity.selectchat.postId")
            // Read with the untyped getSerializableExtra on every API level and cast with as?, so
            // a value of another type becomes null.
            val post = intent.getSerializableExtra("post") as? TimelinePost
            val postReference = postId?.let { PostReference(it, post) } ?: return emptyTargetDataResult
            return TargetDataConvertResult(OperationData.Share.Target.Timeline(postReference), ErrorEvent.NO_ERROR)
        }

        private fun createMessageForward(context: Context, intent: Intent): TargetDataConvertResult {
            // Both the source chat and the message id array are required; the array is copied into
            // a List in its original order.
            val sourceChatId = intent.getStringExtra("sourceChatId") ?: return emptyTargetDataResult
            val localMessageIds = intent.getLongArrayExtra("localMessageIds") ?: return emptyTargetDataResult
            // Defaults to false when absent.
            val isOnlyOBSContentType = intent.getBooleanExtra("isOnlyOBSContentType", false)
            return TargetDataConvertResult(
                OperationData.Share.Target.MessageForward(
                    sourceChatId,
                    localMessageIds.toList(),
                    isOnlyOBSContentType
                ),
                ErrorEvent.NO_ERROR
            )
        }

        private fun createAlbumContent(context: Context, intent: Intent): TargetDataConvertResult {
            val albumContent = (
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra<ShareAlbumContent>("albumContent")
                } else {
                    intent.getParcelableExtra("albumContent", ShareAlbumContent::class.java)
                }
                ) ?: return emptyTargetDataResult
            return TargetDataConvertResult(
                OperationData.Share.Target.AlbumContent(albumContent),
                ErrorEvent.NO_ERROR
            )
        }

        private fun createOAProfile(context: Context, intent: Intent): TargetDataConvertResult {
            // The mid is required; the type passed on is the intent type, which the predicate has
            // already fixed to FLEX_OA_HOME_PROFILE_SHARING, so the null check only guards a
            // direct call.
            val oaMid = intent.getStringExtra("oaMid") ?: return emptyTargetDataResult
            val type = intent.type ?: return emptyTargetDataResult
            return TargetDataConvertResult(OperationData.Share.Target.OAProfile(oaMid, type), ErrorEvent.NO_ERROR)
        }

        private fun createLightsCatalog(context: Context, intent: Intent): TargetDataConvertResult {
            val musicTrackId = intent.getStringExtra("share_lights_catalog_music_track_id")
            val effectId = intent.getLongExtra("share_lights_catalog_effect_id", 0L)
            // A non-empty music track id wins over the effect id; the effect is used only when
            // positive, since 0 is the default for a missing extra. Example: an empty track id and
            // effect 5 give Effect(5); no track and effect 0 give the empty result.
            val source = when {
                !musicTrackId.isNullOrEmpty() -> LightsCatalogSource.MusicTrack(musicTrackId)
                effectId > 0L -> LightsCatalogSource.Effect(effectId)
                else -> null
            } ?: return emptyTargetDataResult
            return TargetDataConvertResult(OperationData.Share.Target.LightsCatalog(source), ErrorEvent.NO_ERROR)
        }

        private fun createGlobalHomeHoroscopeContent(context: Context, intent: Intent): TargetDataConvertResult {
            // Both the text and the snapshot id are required; either missing gives the empty
            // result.
            val horoscopeText = intent.getStringExtra("SHARE_OTHER_APP_ACTION_TEXT_DATA_KEY")
                ?: return emptyTargetDataResult
            val snapshotId = intent.getStringExtra("SNAPSHOT_ID_KEY") ?: return emptyTargetDataResult
            return TargetDataConvertResult(
                OperationData.Share.Target.GlobalHomeHoroscope(snapshotId, horoscopeText),
                ErrorEvent.NO_ERROR
            )
        }

        private fun createMultipleContents(context: Context, intent: Intent): TargetDataConvertResult {
            // As in createPuriContent, a single restricted uri or an empty list gives the empty
            // result.
            val uris = getStreamUris(context, intent)
            if (uris.isNullOrEmpty()) {
                return emptyTargetDataResult
            }
            val (images, videos) = splitByMediaType(context, intent, uris)
            return TargetDataConvertResult(
                OperationData.Share.Target.MultipleContents(images, videos),
                ErrorEvent.NO_ERROR
            )
        }

        // Activity data converters

        private fun createCreateShortcutUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false, isCreateShortcut = true)

        /**
         * The title is read before the source check and may be null; a missing or mistyped source
         * falls back to defaultActivityData, dropping the title as well.
         */
        private fun createChooseUiData(context: Context, intent: Intent): SelectChatActivityData {
            val title = intent.getStringExtra("EXTRA_TITLE")
            val chooseSource = (
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(EXTRA_CHOOSE_SOURCE) as? ChooseSourceService
                } else {
                    intent.getSerializableExtra(EXTRA_CHOOSE_SOURCE, ChooseSourceService::class.java)
                }
                ) ?: return defaultActivityData
            return SelectChatActivityData(
                canShareToTimeline = false,
                title = title,
                chooseSourceService = chooseSource
            )
        }

        private fun createSingleShareUiData(context: Context, intent: Intent): SelectChatActivityData =
            createShareActivityData(context, intent, singleShareActivityDataConverters)

        private fun createMultiShareUiData(context: Context, intent: Intent): SelectChatActivityData =
            createShareActivityData(context, intent, multiShareActivityDataConverters)

        /**
         * Timeline sharing is offered unless the sender sets shareOnlyChat; the text, possibly
         * null, is passed to the screen.
         */
        private fun createMessageTextUiData(context: Context, intent: Intent): SelectChatActivityData {
            val shareOnlyChat = intent.getBooleanExtra("shareOnlyChat", false)
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)
            return SelectChatActivityData(canShareToTimeline = !shareOnlyChat, text = text)
        }

        private fun createImageUiData(context: Context, intent: Intent): SelectChatActivityData {
            val shareOnlyChat = intent.getBooleanExtra("shareOnlyChat", false)
            return SelectChatActivityData(canShareToTimeline = !shareOnlyChat)
        }

        /**
         * Reads the same inputs as createVideo: when there is metadata but no usable stream uri,
         * the video is forced to chat-only, matching the uri-less Video target.
         */
        private fun createVideoUiData(context: Context, intent: Intent): SelectChatActivityData {
            val uri = getStreamUri(context, intent)
            val metadata = ShareMetadata.fromIntent(intent)
            val isMetadataOnly = uri == null && metadata != null
            val shareOnlyChat = intent.getBooleanExtra("shareOnlyChat", false) || isMetadataOnly
            return SelectChatActivityData(canShareToTimeline = !shareOnlyChat)
        }

        /**
         * Voice never offers timeline sharing, whatever shareOnlyChat says.
         */
        private fun createVoiceUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        private fun createLocationUiData(context: Context, intent: Intent): SelectChatActivityData {
            val shareOnlyChat = intent.getBooleanExtra("shareOnlyChat", false)
            return SelectChatActivityData(canShareToTimeline = !shareOnlyChat)
        }

        /**
         * Like the other fixed builders below, this ignores the intent and always turns timeline
         * sharing off.
         */
        private fun createProfileUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        private fun createOfficialAccountUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        private fun createTimelineContentUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        private fun createMessageForwardUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        private fun createOAProfileUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        private fun createLightsCatalogContentUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        private fun createHoroscopeUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        private fun createAIAvatarUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        private fun createPuriContentUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        private fun createImageUriContentUiData(context: Context, intent: Intent): SelectChatActivityData =
            SelectChatActivityData(canShareToTimeline = false)

        /**
         * Same shareOnlyChat rule as single images and locations.
         */
        private fun createMultipleContentsUiData(context: Context, intent: Intent): SelectChatActivityData {
            val shareOnlyChat = intent.getBooleanExtra("shareOnlyChat", false)
            return SelectChatActivityData(canShareToTimeline = !shareOnlyChat)
        }

        // Shared helpers

        fun createFile(context: Context, intent: Intent): TargetDataConvertResult {
            // Serves both text files with a stream and the catch-all entry; a missing or
            // restricted stream gives the empty result.
            val uri = getStreamUri(context, intent) ?: return emptyTargetDataResult
            val metadata = ShareMetadata.fromIntent(intent)
            // Read-granted content is copied using the intent's mime type; the metadata is kept
            // alongside whichever uri results.
            val fileUri = if (hasReadUriPermission(intent)) {
                SharedFileCopier.copyToCacheWithMimeType(context, uri, intent.type)
            } else {
                normalizeUri(uri)
            }
            return TargetDataConvertResult(OperationData.Share.Target.File(fileUri, metadata), ErrorEvent.NO_ERROR)
        }

        /**
         * Timeline sharing needs both a text/ type with EXTRA_STREAM and no shareOnlyChat.
         * Example: text/plain with a stream gives true, application/pdf gives false whatever the
         * extras, and text/plain with shareOnlyChat true gives false.
         */
        fun createFileUiData(context: Context, intent: Intent): SelectChatActivityData {
            val isTextTypeFile = isApplicableToTextTypeFile(intent)
            val canShareToTimeline = !intent.getBooleanExtra("shareOnlyChat", false) && isTextTypeFile
            return SelectChatActivityData(canShareToTimeline = canShareToTimeline)
        }

        /**
         * Shared by both share actions. The activity data must already be built, because its
         * canShareToTimeline flag, inverted, becomes the first Share argument.
         */
        fun createShareOperationData(
            context: Context,
            intent: Intent,
            activityData: SelectChatActivityData,
            converters: List<TargetDataConverterEntry<(Context, Intent) -> TargetDataConvertResult?>>
        ): OperationDataConvertResult {
            // A null type stops here, before any predicate, so even the always-true file entry
            // never sees an untyped intent on this path.
            if (intent.type == null) {
                return emptyOperationDataResult
            }
            // The sequence is lazy: predicates run in list order until one matches, and only that
            // entry's converter is called, so no other converter copies files. The converters in
            // both lists never return null, so mapNotNull does not skip ahead; the elvis covers
            // only the case where no predicate matches.
            val result = converters.asSequence()
                .filter { it.predicate(intent) }
                .mapNotNull { it.converter(context, intent) }
                .firstOrNull() ?: emptyTargetDataResult
            val targetData = result.targetData
            val errorEvent = result.errorEvent
            // No target means OperationData.Empty, but the converter's error event is kept, which
            // is how VIDEO_ATTACH_NOT_AVAILABLE reaches the caller.
            if (targetData == null) {
                return OperationDataConvertResult(OperationData.Empty, errorEvent)
            }
            // channelId may be null and sendMessageDirectly defaults to false when the extras are
            // absent.
            val operationData = OperationData.Share(
                !activityData.canShareToTimeline,
                intent.getStringExtra("channelId"),
                intent.getBooleanExtra("sendMessageDirectly", false),
                targetData
            )
            return OperationDataConvertResult(operationData, errorEvent)
        }

        /**
         * Same null-type guard and first-match lazy search as createShareOperationData, with
         * defaultActivityData as the fallback for both.
         */
        fun createShareActivityData(
            context: Context,
            intent: Intent,
            converters: List<TargetDataConverterEntry<(Context, Intent) -> SelectChatActivityData?>>
        ): SelectChatActivityData {
            if (intent.type == null) {
                return defaultActivityData
            }
            return converters.asSequence()
                .filter { it.predicate(intent) }
                .mapNotNull { it.converter(context, intent) }
                .firstOrNull() ?: defaultActivityData
        }

        /** Splits the shared uris into image uris and video uris. */
        fun splitByMediaType(context: Context, intent: Intent, uris: ArrayList<Uri>): Pair<List<Uri>, List<Uri>> {
            // Groups are read by key 0 for images and key 1 for videos; uris under any other key
            // go into neither list, and an absent group becomes an empty list.
            val urisByType = SharedFileCopier.groupUrisByMediaType(context, uris)
            val images = urisByType[0]?.map { uri ->
                if (hasReadUriPermission(intent)) {
                    // Copied images get a .png suffix and copied videos below a .mp4 suffix;
                    // without a read grant both are only normalized.
                    SharedFileCopier.copyToCache(context, uri, ".png", null)
                } else {
                    normalizeUri(uri)
                }
            } ?: emptyList()
            val videos = urisByType[1]?.map { uri ->
                if (hasReadUriPermission(intent)) {
                    SharedFileCopier.copyToCache(context, uri, ".mp4", null)
                } else {
                    normalizeUri(uri)
                }
            } ?: emptyList()
            return Pair(images, videos)
        }

        /**
         * Returns the single EXTRA_STREAM uri, or null if it is absent or UriValidator marks it
         * restricted for this context.
         */
        fun getStreamUri(context: Context, intent: Intent): Uri? {
            val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            } else {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            }
            if (uri != null && !uriValidator.isRestricted(context, uri)) {
                return uri
            }
            return null
        }

        /**
         * The list is all-or-nothing: if any uri is restricted the whole list becomes null, while
         * an empty list passes through unchanged for callers to reject.
         */
        fun getStreamUris(context: Context, intent: Intent): ArrayList<Uri>? {
            val uris = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            } else {
                intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
            }
            if (uris != null && !uriValidator.containsRestricted(context, uris)) {
                return uris
            }
            return null
        }

        /**
         * Used both as a target predicate and by createFileUiData; an image/ type with a stream
         * does not count.
         */
        fun isApplicableToTextTypeFile(intent: Intent): Boolean =
            hasTypePrefix(intent, "text/") && intent.hasExtra(Intent.EXTRA_STREAM)

        /**
         * Only the read bit is tested; an intent without it leads callers to normalizeUri instead
         * of a cached copy.
         */
        fun hasReadUriPermission(intent: Intent): Boolean =
            (intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0

        /**
         * A null type gives false; the comparison is case-sensitive, so Image/png does not match
         * image/.
         */
        fun hasTypePrefix(intent: Intent, prefix: String): Boolean =
            intent.type?.startsWith(prefix) == true

        /**
         * Keeps argument order, which is the search priority for both the target and activity
         * lists.
         */
        fun <T> toConverterEntries(vararg pairs: Pair<(Intent) -> Boolean, T>): List<TargetDataConverterEntry<T>> =
            pairs.map { (predicate, converter) -> TargetDataConverterEntry(predicate, converter) }

        /**
         * Every stream uri that is not copied into the cache passes through here.
         */
        fun normalizeUri(uri: Uri): Uri = ShareUriConverter.convert(uri)
    }

    /**
     * Reported next to every result; among the converters here only createVideo sets a value other
     * than NO_ERROR.
     */
    enum class ErrorEvent {
        NO_ERROR,
        VIDEO_ATTACH_NOT_AVAILABLE,
        CONTAINING_NON_IMAGE_IN_MULTIPLE_SHARING
    }

    /**
     * OperationData.Empty with NO_ERROR means nothing to do and nothing to report.
     */
    data class OperationDataConvertResult(
        val operationData: OperationData,
        val errorEvent: ErrorEvent
    )

    /**
     * A null target means the converter produced nothing; createShareOperationData turns that into
     * OperationData.Empty.
     */
    data class TargetDataConvertResult(
        val targetData: OperationData.Share.Target?,
        val errorEvent: ErrorEvent
    )

    /**
     * T is the converter's function type, so the same predicates pair with target converters in
     * one list and screen-data converters in another.
     */
    data class TargetDataConverterEntry<T>(val predicate: (Intent) -> Boolean, val converter: T)
}
