package com.tornetor.frmobile.logging;

import android.app.Activity;

/**
 * Analytics events the app sends. Every call needs the current Activity, which the implementation
 * uses to get the analytics instance.
 */
public interface FirebaseLogging {
    /**
     * logs a screen view
     * @param activity - your activiity
     * @param page - name of the page
     */
    void logPageView(Activity activity, String page);

    /**
     * logs a search string
     * @param activity - your activiity
     * @param searchTerm - search term
     */
    void logSearchString(Activity activity, String searchTerm);

    /**
     * logs content views
     * @param activity - your activiity
     * @param itemId - item
     */
    void logSelectContent(Activity activity, String itemId);
}
