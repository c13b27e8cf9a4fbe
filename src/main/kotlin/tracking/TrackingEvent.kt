/*
 * An analytics event: category, screen, view or click action, optional target and string
 * parameters.
 */
package tracking

data class TrackingEvent(
    val category: String,
    val screenName: String,
    val actionType: ActionType,
    val target: String?,
    val params: Map<String, String>,
) {
    enum class ActionType { VIEW, CLICK }
}
