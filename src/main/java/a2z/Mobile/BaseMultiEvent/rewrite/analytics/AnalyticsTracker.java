/*
 * getInstance returns one shared tracker whatever context is passed. track prints the event's
 * data-class text, and logEvent prints its seven arguments in order, both at Timber's info level.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.analytics;

import android.content.Context;

import timber.log.Timber;

/**
 * Stand-in for the analytics service: it logs each event that it is handed, through Timber.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker instance = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance(Context context) {
        return instance;
    }

    public void track(AnalyticsEvent event) {
        // The text comes from AnalyticsEvent's generated toString, which lists all six fields and
        // shows nulls as null.
        Timber.i("track %s", event);
    }

    public void logEvent(String label, String action, String category, int itemId, int itemType,
            int value, String screen) {
        Timber.i("logEvent %s %s %s %d %d %d %s", label, action, category, itemId, itemType, value,
                screen);
    }
}
