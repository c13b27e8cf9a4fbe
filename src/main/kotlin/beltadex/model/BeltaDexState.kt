/*
 * Models a searchable friend list. The state holds the query, the friends and a loading flag. The
 * content mixes friend rows and counted section headers under a chosen section and index.
 */
package beltadex.model

import jp.naver.line.androik.R

sealed interface BeltaDexItem

data class BeltaDexFriend(val id: String, val name: String) : BeltaDexItem

data class BeltaDexSectionHeader(val titleRes: Int, val count: Int) : BeltaDexItem

data class BeltaDexState(
    val query: String,
    val friends: List<BeltaDexFriend>,
    val isLoading: Boolean,
)

data class BeltaDexContent(
    val section: Section,
    val items: List<BeltaDexItem>,
    val query: String,
    val sectionCount: Int,
    val selectedIndex: Int,
) {
    /**
     * Each section carries the string resource of its title.
     */
    enum class Section(val titleRes: Int) {
        All(R.string.beltadex_section_all),
        Friends(R.string.beltadex_section_friends),
    }
}
