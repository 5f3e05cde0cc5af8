package com.zalveza.first.cut.dynamic.appindexing;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

/**
 * Firebase App Indexing of the content the user views.
 */
public class AppIndexingOperations {

    /**
     * Records a completed view of the content at url, named name. App Indexing's view action has no
     * description, so description is not sent.
     */
    public static void insertDataToAppIndex(String name, String description, String url) {
        FirebaseUserActions.getInstance().end(Actions.newView(name, url));
    }
}
