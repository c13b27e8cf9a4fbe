package analytics

import tracking.TrackingEvent

/** Stands in for the analytics SDK the app reports to: keeps every event it was sent. */
class AnalyticsClient {
    val sent = mutableListOf<TrackingEvent>()

    fun track(event: TrackingEvent) {
        sent += event
    }
}
