/*
 * Registers MySuggestionProvider under its authority and saves "drama" through
 * SearchRecentSuggestions. Querying the suggestion URI with "dra" as the typed text must return
 * exactly one row whose SUGGEST_COLUMN_QUERY is "drama".
 */
package com.zalveza.first.cut.search;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import com.zalveza.first.cut.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySuggestionProviderTest {

    @Test
    public void savedQueryComesBackAsSuggestion() {
        // Creates the provider and registers it, so the content resolver answers URIs with this
        // authority.
        Robolectric.setupContentProvider(MySuggestionProvider.class, MySuggestionProvider.AUTHORITY);
        new SearchRecentSuggestions(RuntimeEnvironment.getApplication(),
                MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE).saveRecentQuery("drama", null);

        // The URI is the authority followed by SUGGEST_URI_PATH_QUERY, the path a search
        // suggestion provider answers. The first selection argument is the text typed so far.
        Uri uri = Uri.parse("content://" + MySuggestionProvider.AUTHORITY + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY);
        // SearchRecentSuggestions writes on a thread of its own
        TestSupport.waitFor(() -> {
            // The cursor is closed on every poll.
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, new String[]{"dra"}, null)) {
                return cursor.getCount() > 0;
            }
        });
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, null, new String[]{"dra"}, null)) {
            // One saved query that starts with "dra" gives exactly one row.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("drama", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
        }
    }
}
