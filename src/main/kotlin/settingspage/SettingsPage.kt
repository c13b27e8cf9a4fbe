/*
 * Settings pages that can be targeted; calls settings is the only entry.
 */
package settingspage

enum class SettingsPage { CALLS_SETTINGS }
