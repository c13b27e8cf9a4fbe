/*
 * Checks that BeltaDexViewModel filters a friend list by a name query and exposes the result
 * through the content, isEmpty, emptyFlag and itemCount flows. Each assertion reads the current
 * value with first(), so a query change shows up without collecting.
 */
package beltadex

import beltadex.model.BeltaDexContent
import beltadex.model.BeltaDexFriend
import beltadex.model.BeltaDexSectionHeader
import jp.naver.line.androik.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class BeltaDexTest {

    private val ann = BeltaDexFriend("u1", "Ann")
    private val anna = BeltaDexFriend("u2", "Joanna")
    private val bob = BeltaDexFriend("u3", "Bob")

    @Test
    fun friendSearchShowsSectionsFlagsAndCounts() = runBlocking {
        // The content list starts with a section header that carries the number of matched
        // friends, so itemCount is three friends plus one header, giving 4.
        val vm = BeltaDexViewModel(listOf(ann, anna, bob))
        val friends = BeltaDexContent.Section.Friends
        assertEquals(
            BeltaDexContent(friends, listOf(BeltaDexSectionHeader(friends.titleRes, 3), ann, anna, bob), "", 1, friends.ordinal),
            vm.content.first(),
        )
        assertEquals(false, vm.isEmpty.first())
        assertEquals(false, vm.emptyFlag.first())
        assertEquals(4, vm.itemCount.first())

        // "ANN" matches "Ann" and "Joanna" by substring regardless of case, so the header count
        // drops to 2 and Bob is left out.
        vm.query.value = "ANN"
        assertEquals(
            BeltaDexContent(friends, listOf(BeltaDexSectionHeader(friends.titleRes, 2), ann, anna), "ANN", 1, 0),
            vm.content.first(),
        )
        assertEquals(false, vm.emptyFlag.first())

        vm.query.value = "zed"
        // With no match the list holds no header at all, so itemCount is 0 and both isEmpty and
        // emptyFlag turn true.
        assertEquals(BeltaDexContent(friends, emptyList(), "zed", 1, 0), vm.content.first())
        assertEquals(true, vm.isEmpty.first())
        assertEquals(true, vm.emptyFlag.first())
        assertEquals(0, vm.itemCount.first())
    }

    @Test
    fun noFriendsAndNoQueryIsNotEmptyState() = runBlocking {
        // An empty friend list with a blank query does not count as empty, even though itemCount
        // is 0.
        val vm = BeltaDexViewModel(emptyList())
        assertEquals(false, vm.isEmpty.first())
        assertEquals(0, vm.itemCount.first())
    }
}
