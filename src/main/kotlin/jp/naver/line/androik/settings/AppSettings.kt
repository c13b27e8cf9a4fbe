/*
 * One eagerly built instance, reachable only through getInstanceDeprecated. The obsolete settings
 * read the video-sharing flag from the key-value store on each access, with no caching.
 */
package jp.naver.line.androik.settings

import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore

class AppSettings private constructor() {
    val obsoleteSettings = ObsoleteSettings()

    class ObsoleteSettings {
        val isVideoSharingEnabled: Boolean
            get() = GeneralKvStore.getBoolean(GeneralKvKey.VIDEO_SHARING_ENABLED)
    }

    companion object {
        private val instance = AppSettings()

        @JvmStatic
        fun getInstanceDeprecated(): AppSettings = instance
    }
}
