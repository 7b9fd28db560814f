// Stands in for Google Play services' com.google.android.gms.analytics.HitBuilders: builds hit parameter maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Each build() returns a new map with the hit type under "&t"; unlike the library's builders, the
 * only other values that can be set are the event category and action.
 */
public final class HitBuilders {
    private HitBuilders() {
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private String category;
        private String action;

        public EventBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public EventBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "event");
            if (category != null) {
                hit.put("&ec", category);
            }
            if (action != null) {
                hit.put("&ea", action);
            }
            return hit;
        }
    }
}
