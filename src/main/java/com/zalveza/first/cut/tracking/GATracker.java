package com.zalveza.first.cut.tracking;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class GATracker implements IEventTracker {
    private Context mContext;
    private Tracker eventTracker;

    public GATracker(Context mContext) {
        this.mContext = mContext;
        // The field is still null at this point, so this call is the one that builds and
        // configures the tracker.
        eventTracker = getDefaultTracker();
    }

    public synchronized Tracker getDefaultTracker() {
        Tracker tracker = eventTracker;
        if (eventTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
            tracker = analytics.newTracker(R.xml.app_tracker);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }
        return tracker;
    }

    @Override
    public void track(String eventName) {
        if (eventTracker != null) {
            Utility.utilLog("OnlyEarn---", eventName);
            setEventValue(eventName);
        }
    }

    @Override
    public void track(String eventName, HashMap<String, Object> actions) {
        if (eventTracker != null) {
            HashMap<String, String> gAEventParam = new HashMap<>();
            for (Map.Entry<String, Object> entry : actions.entrySet()) {
                // Values are sent as strings, e.g. an Integer 3 becomes "3" and a missing value
                // "null".
                gAEventParam.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            setEventValue(eventName, gAEventParam);
        }
    }

    private void setEventValue(String category) {
        // An event hit needs an action, so the event name is both category and action; the label
        // stays null.
        eventTracker
                .send(new HitBuilders.EventBuilder().setCategory(category).setAction(category)
                        .setLabel(null).build());
    }

    private void setEventValue(String category, HashMap<String, String> params) {
        // Analytics reads no keys of its own on a hit, so the arguments go into the label, e.g.
        // "{videoId=12}".
        eventTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(category)
                .setLabel(params.toString()).build());
    }
}
