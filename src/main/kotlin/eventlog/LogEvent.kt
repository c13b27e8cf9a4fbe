/*
 * Turns two kinds of analytics event into one TrackingEvent and hands it to the analytics client.
 * View events carry their own action type and no button name, while button events always use
 * CLICK.
 */
package eventlog

import analytics.AnalyticsClient
import tracking.TrackingEvent

sealed class LogEvent {
    data class ViewEvent(
        val category: String,
        val screenName: String,
        val viewActionType: TrackingEvent.ActionType,
        val extras: Map<String, String> = emptyMap(),
    ) : LogEvent()

    data class ButtonEvent(
        val category: String,
        val screenName: String,
        val buttonName: String,
        val extras: Map<String, String> = emptyMap(),
    ) : LogEvent()
}

class EventLogger(private val analytics: AnalyticsClient) {
    fun send(event: LogEvent) {
        // The when is exhaustive over the sealed class, so a new LogEvent subtype will not compile
        // until it is mapped here.
        analytics.track(
            when (event) {
                is LogEvent.ViewEvent ->
                    TrackingEvent(event.category, event.screenName, event.viewActionType, null, event.extras)
                is LogEvent.ButtonEvent ->
                    TrackingEvent(event.category, event.screenName, TrackingEvent.ActionType.CLICK, event.buttonName, event.extras)
            },
        )
    }
}
