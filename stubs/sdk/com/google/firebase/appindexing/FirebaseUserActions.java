/*
 * Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing is not served).
 * Nothing is indexed: user actions are recorded in memory.
 */
package com.google.firebase.appindexing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    /** Every start and end, in order, as "start " or "end " followed by the action; tests read and clear it. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public void start(Action action) {
        RECORDED.add("start " + action);
    }

    public void end(Action action) {
        RECORDED.add("end " + action);
    }
}
