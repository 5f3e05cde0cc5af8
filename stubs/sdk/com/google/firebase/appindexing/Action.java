/*
 * Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing is not served).
 * Nothing is indexed: user actions are recorded in memory.
 */
package com.google.firebase.appindexing;

/** A user action: its type and the name and url of the thing acted on. */
public final class Action {
    private final String type;
    private final String name;
    private final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    @Override
    public String toString() {
        return type + " " + name + " " + url;
    }
}
