/*
 * Group-creation data: member counts are read from the repository's list on every call, and log
 * extras pass from the repository to the summary unchanged.
 */
package jp.naver.line.androik.activity.group.member

import eventlog.EventLogger

class CreateNewGroupState(val eventLogger: EventLogger)

data class GroupMember(val usesSubprofile: Boolean)

class MemberSummary(private val logExtras: Map<String, String>) {
    fun extras(): Map<String, String> = logExtras
}

class MemberRepository(val members: List<GroupMember>, private val logExtras: Map<String, String>) {
    /**
     * Each call makes a new summary over the same extras map.
     */
    fun loadSummary(): MemberSummary = MemberSummary(logExtras)
}

class CreateNewGroupViewModel(
    val state: CreateNewGroupState,
    val memberRepository: MemberRepository,
    private val subprofileSettingEnabled: Boolean,
) {
    fun getMemberCount(): Int = memberRepository.members.size

    fun getSubprofileCount(): Int = memberRepository.members.count { it.usesSubprofile }

    fun getSubprofileSettingEnabled(): Boolean = subprofileSettingEnabled
}
