package com.zalveza.first.cut.tracking;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Helper class for event tracking.
 *
 */
public class EventTrackerHelper {
    /**
     * Shared by every caller of the singleton. add does not check for duplicates, so a tracker
     * added twice receives each event twice. Trackers are called in the order they were added.
     */
    private static List<IEventTracker> eventTracker = new ArrayList<>();
    private static EventTrackerHelper ourInstance = new EventTrackerHelper();
    private static final String TAG = "EventTrackerHelper";

    private EventTrackerHelper() {
    }

    /**
     * ArrayList is not synchronized, so adding a tracker while a track call is iterating the list
     * throws ConcurrentModificationException.
     */
    public static void add(IEventTracker tracker) {
        eventTracker.add(tracker);
    }

    public static EventTrackerHelper getInstance() {
        return ourInstance;
    }

    private void logEvent(Event e) {
    }

    private void logEvent(Event e, HashMap<String, Object> actions) {
    }

    /**
     * Method for setting event value
     *
     * @param e Event enum type
     */

    public void track(Event e) {
        // Trackers receive the enum constant's name, so renaming an Event constant changes the
        // reported event name.
        logEvent(e);
        if (eventTracker != null) {
            for (IEventTracker tracker : eventTracker) {
                tracker.track(e.name());
            }
        }
    }

    /**
     * Method for setting event value
     *
     * @param e Event enum type
     */

    public void track(Event e, HashMap<String, Object> actionMap) {
        // Every tracker gets the same map instance, so a change made by one tracker is seen by the
        // next. GATracker needs a non-null map.
        logEvent(e, actionMap);
        if (eventTracker != null) {
            for (IEventTracker tracker : eventTracker) {
                tracker.track(e.name(), actionMap);
            }
        }
    }

    /**
     * A new map on each call, so separate events never share arguments.
     */
    public HashMap<String, Object> getEmptyEventActions() {
        return new HashMap<>();
    }

    /**
     * Method for pushing map values of event
     *
     * @param actionMap map action
     * @param arg       Event argument type
     * @param val       value for the argument
     */
    public void put(HashMap<String, Object> actionMap, Args arg, Object val) {
        // Keys are the Args constant names. Putting the same Args again replaces the earlier
        // value.
        actionMap.put(arg.name(), val);
    }

    /**
     * Method for setting event value for videoId
     *
     * @param videoId event argument videoId
     * @param event   event to track
     */
    public void eventArgumentVideoId(String videoId, Event event) {

        HashMap<String, Object> maps = getEmptyEventActions();
        put(maps, Args.videoId, videoId);
        track(event, maps);
    }

    /**
     * Method for setting event value for Dynamic Navigation Drawer
     *
     * @param categoryId   event argument categoryId
     * @param event event to track
     */

    public void eventForDynamicNavDrawer(String categoryId, String categoryName, Event event) {

        HashMap<String, Object> maps = getEmptyEventActions();

        put(maps, Args.categoryId, categoryId);
        put(maps, Args.categoryName, categoryName);

        track(event, maps);
    }

    /**
     * Method for setting event value for Static Navigation Drawer
     *
     * @param event event to track
     */

    public void eventForStaticNavDrawer(String categoryName, Event event) {

        HashMap<String, Object> maps = getEmptyEventActions();
        put(maps, Args.categoryName, categoryName);

        track(event, maps);
    }

    /**
     * Method for setting event value for Add to Playlist
     *
     * @param videoId      event argument videoId
     * @param event event to track
     */

    public void eventAddToPlaylist(String videoId, String playlistId, Event event) {

        HashMap<String, Object> maps = getEmptyEventActions();

        put(maps, Args.videoId, videoId);
        put(maps, Args.playlistId, playlistId);

        track(event, maps);
    }

    /**
     * Method for setting event value for a screen swipe
     *
     * @param categoryId   event argument categoryId
     * @param event event to track
     */

    public void eventSwipeScreen(String categoryName, String categoryId, int pos, Event event) {

        HashMap<String, Object> maps = getEmptyEventActions();

        put(maps, Args.categoryId, categoryId);
        // pos is boxed to an Integer, and GATracker sends it in its string form.
        put(maps, Args.viewpagerPosition, pos);
        put(maps, Args.categoryName, categoryName);
        track(event, maps);
    }

    /**
     * Method for setting event value for a share click
     *
     * @param source Argument holding factor point from which share
     */
    public void trackShareClick(ShareType source) {
        HashMap<String, Object> maps = getEmptyEventActions();

        put(maps, Args.Source, source.name());
        track(Event.shareAndEarnClick, maps);
    }


    /**
     * Method for setting event value for a redeem action
     *
     * @param type Argument holding the redeem type
     */
    public void trackRedeemAction(ActionType type) {
        HashMap<String, Object> maps = getEmptyEventActions();

        put(maps, Args.redeemType, type.name());
        track(Event.redeemType, maps);
    }

    /**
     * Method for setting event value for Updating Profile
     */
    public void trackProfileUpdate() {
        getEmptyEventActions();
        track(Event.profileUpdate);
    }

    /**
     * Tracks the app version name and code
     *
     * @param newVersionName
     * @param newVersionCode
     */
    public void trackAppVersion(String newVersionName, int newVersionCode) {
        HashMap<String, Object> maps = getEmptyEventActions();
        put(maps, Args.versionName, newVersionName);
        put(maps, Args.versionCode, newVersionCode);

        track(Event.appVersion, maps);
    }

    /**
     * Logs straight to the given FirebaseAnalytics instance, so the registered trackers do not see
     * this event.
     */
    public void trackAppVersionFirebase(String newVersionName, int newVersionCode, FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putInt(Args.versionCode.toString(), newVersionCode);
        bundle.putString(Args.versionName.toString(), newVersionName);

        mFirebaseAnalytics.logEvent(Event.appVersion.toString(), bundle);
    }

    /**
     * Tracks search action
     *
     * @param key search_key name entered by users in search bar
     */
    public void trackSearchKey(String key) {
        HashMap<String, Object> maps = getEmptyEventActions();
        put(maps, Args.searchKey, key);
        track(Event.SearchKey, maps);
    }

    public void trackHashMap(String key, HashMap<String, Object> maps) {
        if (eventTracker != null) {
            for (IEventTracker tracker : eventTracker) {
                // A null or empty map falls back to the name-only overload, so trackers never
                // receive an empty map from this method.
                if (maps == null || maps.isEmpty()) {
                    tracker.track(key);
                } else {
                    tracker.track(key, maps);
                }
            }
        }

    }
}
