package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Hands ad events to the ad service. That service is not rebuilt, so the hand-off is a log line.
 */
final class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    static EventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * An impression event marks the ad's impression as reported.
     */
    void report(AdInfo ad, AdEventType eventType, Map<AdParamKey, Object> data) {
        if (eventType == AdEventType.AD_EVENT_IMPRESSION) {
            ad.setImpressionReported(true);
        }
        Log.i("EventReporter", eventType + " ad " + ad.getAdId() + " " + data);
    }
}
