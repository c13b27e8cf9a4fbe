/*
 * Groups of call settings, each with a fixed text id.
 */
package callsettings

enum class CallSettingGroup(val id: String) {
    COMMON("common"),
    SPEECH_TO_TEXT("speech_to_text"),
}
