/*
 * Reports an event by name, optionally with named parameter values.
 */
package com.zalveza.first.cut.tracking;

import java.util.HashMap;

public interface IEventTracker {

    void track(String eventName);

    void track(String eventName, HashMap<String, Object> actions);
}
