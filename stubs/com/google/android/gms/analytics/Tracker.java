// Stands in for Google Play services' com.google.android.gms.analytics.Tracker: keeps the hits it is
// given (with the current screen name under "&cd") in memory instead of sending them; getHits() is
// for tests.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    private static final int MAX_HITS = 100;

    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker() {
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null && !hit.containsKey("&cd")) {
            hit.put("&cd", screenName);
        }
        hits.add(hit);
        if (hits.size() > MAX_HITS) {
            hits.remove(0);
        }
    }

    /** Test use: the last hits sent, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
