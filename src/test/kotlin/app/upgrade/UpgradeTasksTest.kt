/*
 * Runs single-step upgrades through upgrade and checks what each version's task changes in shared
 * preferences, the key-value store, databases, caches and the services it asks for. Each test
 * seeds state, upgrades from just below a version to that version and reads the results back.
 * Several tests run twice to compare two starting states, such as with and without a login.
 */
package app.upgrade

import androidx.work.impl.WorkManagerImpl
import dbaccess.DatabaseManager
import dbaccess.DatabaseType
import followfeed.FollowFeedTabPreloader
import groupsync.GroupSyncManager
import jp.naver.line.androik.db.generalkv.dao.GeneralKvKey.*
import jp.naver.line.androik.db.generalkv.dao.GeneralKvStore
import locator.ServiceLocator
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import packagelist.PackageListManager
import packagetype.PackageListType.OWNED_PACKAGE
import packagetype.PackageListType.SUBSCRIBED_PACKAGE
import usertag.UserTagManager
import usertagsync.UserTagSyncType
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpgradeTasksTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun prefs(name: String) = app.getSharedPreferences(name, 0)
    /**
     * The package list types requested so far, in request order.
     */
    private fun requested() = ServiceLocator.get(app, PackageListManager.KEY).requested
    /**
     * Reads the first column of the first row; use closes the cursor afterwards.
     */
    private fun count(db: DatabaseType, sql: String) = DatabaseManager.getDatabase(db).rawQuery(sql, null).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun v10_3_0CopiesStickerPreviewIntoTheUserSetting() {
        GeneralKvStore.putBoolean(CHATROOM_STICKER_PREVIEW, false)
        upgrade("10.2.0", "10.3.0")
        // The stored boolean is copied as the string false, together with a change note naming the
        // migration.
        assertEquals("false", prefs("user_settings").getString("sticker_preview", null))
        assertEquals("APP_MIGRATION: App upgrade to 10.3.0", prefs("user_settings").getString("sticker_preview.change", null))
    }

    @Test
    fun v11_0_0RunsItsUpgradePostAndFinishSteps() {
        prefs("home_services_smart_channel").edit().putString("channel", "c1").commit()
        GeneralKvStore.putBoolean(NOTI_INCOMING_CALL_ENABLE, false)
        ServiceLocator.get(app, FollowFeedTabPreloader.KEY).cache["tab"] = "feed"
        upgrade("10.9.0", "11.0.0") // no message database yet: the backup fails, the rest runs
        assertTrue(prefs("home_services_smart_channel").all.isEmpty())
        assertTrue(prefs("build_feature_status").getLong("UPGRADE_TIME", 0) > 0)
        assertFalse(prefs("incoming_call_feature").getBoolean("enabled", true))
        assertTrue(ServiceLocator.get(app, FollowFeedTabPreloader.KEY).cache.isEmpty())
        val works = WorkManagerImpl.getInstance(app).uniqueWork
        // The forced home-services sync reaches the worker as input data under syncType.
        assertEquals("FORCED", works["HomeServicesSyncWorker"]!!.single().workSpec.input.keyValueMap["syncType"])
        assertTrue("OperationProcessingStatisticsUtsEventSenderWorker" in works)
        // invoked_at is absent after this run and present after the second, which adds an enabled
        // app_settings flag and an opened message database.
        assertFalse(prefs("upgrade_action").contains("invoked_at"))
        assertTrue(prefs("emoji_store").getBoolean("invalidated", false))
        assertTrue(GeneralKvStore.getBoolean(MORE_MENU_INFO_NEED_UPDATE))
        assertFalse(prefs("banner_states").getBoolean("enabled", true))

        prefs("app_settings").edit().putBoolean("enabled", true).commit()
        // Getting the message database creates it, so the second run has a file to back up.
        DatabaseManager.getDatabase(DatabaseType.MESSAGE)
        upgrade("10.9.0", "11.0.0")
        assertTrue(prefs("upgrade_action").contains("invoked_at"))
        assertTrue(File(app.filesDir, "backup/message.db").exists())
    }

    @Test
    fun v11_21_0ClearsSearchMenuCacheRefreshesPackagesAndSyncsTags() {
        GeneralKvStore.putString(SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "{\"menu\":1}")
        upgrade("11.20.0", "11.21.0")
        assertEquals("", GeneralKvStore.getString(SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON))
        // Owned packages are requested before subscribed ones, and tag sync is requested once with
        // SYNC_ALL.
        assertEquals(listOf(OWNED_PACKAGE, SUBSCRIBED_PACKAGE), requested())
        assertEquals(listOf(UserTagSyncType.SYNC_ALL), ServiceLocator.get(app, UserTagManager.KEY).requested)
    }

    @Test
    fun v13_0_0ResetsGroupSyncTimeOnlyWhileCustomListUnset() {
        // Seeded with 5 and read back with a -1 default, so a result of 0 means the task reset it,
        // not that the key is missing.
        prefs("timeline").edit().putLong("PREF_KEY_LAST_GROUP_SYNC_TIME", 5).commit()
        GeneralKvStore.putBoolean(TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED, true)
        // While the custom list flag is set, neither the sync time nor the sync request changes.
        upgrade("12.0.0", "13.0.0")
        assertEquals(5, prefs("timeline").getLong("PREF_KEY_LAST_GROUP_SYNC_TIME", -1))
        assertFalse(GroupSyncManager.getInstance(app).syncRequested)
        GeneralKvStore.putBoolean(TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED, false)
        upgrade("12.0.0", "13.0.0")
        assertEquals(0, prefs("timeline").getLong("PREF_KEY_LAST_GROUP_SYNC_TIME", -1))
        assertTrue(GroupSyncManager.getInstance(app).syncRequested)
    }

    @Test
    fun v13_3_0RecreatesTheFtsDatabase() {
        DatabaseManager.getDatabase(DatabaseType.FTS).execSQL("INSERT INTO message_fts VALUES ('c1', 'hello')")
        upgrade("13.2.0", "13.3.0")
        // The count only works if message_fts exists again, and it must then hold no rows.
        assertEquals(0, count(DatabaseType.FTS, "SELECT count(*) FROM message_fts"))
    }

    @Test
    fun v14_0_0MovesSquareMemberValuesToTheirStore() {
        prefs("square").edit().putString("RECENTLY_JOINED_MY_MEMBER_ID", "m1").putString("RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME", "Ann").commit()
        upgrade("13.3.0", "14.0.0")
        assertEquals("m1", prefs("square_member").getString("RECENTLY_JOINED_MY_MEMBER_ID", null))
        assertEquals("Ann", prefs("square_member").getString("RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME", null))
    }

    @Test
    fun v14_6_0RefreshesOwnedThenSubscribedPackages() {
        upgrade("14.5.0", "14.6.0")
        assertEquals(listOf(OWNED_PACKAGE, SUBSCRIBED_PACKAGE), requested())
    }

    @Test
    fun v14_20_1EmptiesTheImageCache() {
        val dir = File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        File(dir, "key.0").writeText("image")
        com.bumptech.glide.Glide.get(app).memoryCache["key"] = "image"
        upgrade("14.20.0", "14.20.1")
        // listFiles is non-null only if the directory remains, so the disk cache is emptied rather
        // than removed.
        assertEquals(0, dir.listFiles()!!.size)
        assertTrue(com.bumptech.glide.Glide.get(app).memoryCache.isEmpty())
    }

    @Test
    fun v15_0_0MovesFontFlagAndSyncsPhoneRegistrationOnlyWhenLoggedIn() {
        prefs("settings").edit().putBoolean("HAS_VISITED_FONT_SETTING", true).commit()
        upgrade("14.21.0", "15.0.0")
        // The flag moves from an upper-case key in settings to a lower-case one in font_setting.
        assertTrue(prefs("font_setting").getBoolean("has_visited_font_setting", false))
        // The two runs differ only by LOGGED_IN, which alone decides whether phone_registration is
        // synced.
        assertFalse(prefs("settings_sync").contains("phone_registration"))
        GeneralKvStore.putBoolean(LOGGED_IN, true)
        upgrade("14.21.0", "15.0.0")
        assertTrue(prefs("settings_sync").contains("phone_registration"))
    }

    @Test
    fun v15_1_0DeletesVideoAnalysisDb() {
        // Creating and closing the database leaves a file for the task to delete.
        app.openOrCreateDatabase("video_analysis.db", 0, null).close()
        upgrade("15.0.0", "15.1.0")
        assertFalse(app.getDatabasePath("video_analysis.db").exists())
        // the file is missing now: the task still runs and finishes without failure
        assertTrue(upgrade("15.0.0", "15.1.0").any { it is VideoAnalysisDbCleanupUpgrade })
    }

    @Test
    fun v15_14_0DropsTheV5AlbumTables() {
        val album = DatabaseManager.getDatabase(DatabaseType.ALBUM)
        for (table in listOf("album_fetch_info_v5", "album_list_info_v5", "photo_v5", "album_v5")) album.execSQL("CREATE TABLE $table (id INTEGER)")
        upgrade("15.13.0", "15.14.0")
        // In LIKE, _ matches any single character, so the pattern catches every name ending in
        // some character followed by v5, which includes the four tables.
        assertEquals(0, count(DatabaseType.ALBUM, "SELECT count(*) FROM sqlite_master WHERE name LIKE '%_v5'"))
    }

    @Test
    fun v15_17_0MapsTheOldBadgeType() {
        prefs("settings").edit().putString("MESSAGE_COUNT_BADGE_TYPE", "CHATS").commit()
        upgrade("15.16.0", "15.17.0")
        // The old value CHATS becomes UNREAD_CHAT_COUNT and moves from settings to badge.
        assertEquals("UNREAD_CHAT_COUNT", prefs("badge").getString("MESSAGE_COUNT_BADGE_TYPE", null))
    }

    @Test
    fun v26_2_0SyncsHomeNotificationSettingsOnlyWhenLoggedIn() {
        // The same login rule as at app start: home_notification is synced only on the run with
        // LOGGED_IN.
        upgrade("26.1.0", "26.2.0")
        assertFalse(prefs("settings_sync").contains("home_notification"))
        GeneralKvStore.putBoolean(LOGGED_IN, true)
        upgrade("26.1.0", "26.2.0")
        assertTrue(prefs("settings_sync").contains("home_notification"))
    }
}
