/*
 * Stand-in for Google Analytics (com.google.android.gms:play-services-analytics is not served).
 * Hits are not sent anywhere: Tracker records them in memory.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    /** An event hit, under the Measurement Protocol's parameter names. */
    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        public EventBuilder setAll(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
