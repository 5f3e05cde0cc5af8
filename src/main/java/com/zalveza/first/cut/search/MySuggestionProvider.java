/*
 * Recent-search suggestions provider that stores past queries only; the authority passed to
 * setupSuggestions must match the provider's manifest authority.
 */
package com.zalveza.first.cut.search;

import android.content.SearchRecentSuggestionsProvider;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider
{
    public final static String AUTHORITY="com.zalveza.first.cut.MySuggestionProvider";
    public final static int MODE=DATABASE_MODE_QUERIES;

    public MySuggestionProvider()
    {
        setupSuggestions(AUTHORITY, MODE);
    }
}
