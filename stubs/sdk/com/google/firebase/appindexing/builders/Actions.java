/*
 * Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing is not served).
 * Nothing is indexed: user actions are recorded in memory.
 */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {
    public static Action newView(String name, String url) {
        return new Action("ViewAction", name, url);
    }
}
