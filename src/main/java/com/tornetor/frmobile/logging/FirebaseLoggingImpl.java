/*
 * Sends three kinds of analytics events through Firebase Analytics: a custom page-view event with
 * a page parameter, the standard search event with the search term, and the standard
 * select-content event with an item id. Each method fetches the analytics instance from the given
 * activity before logging, so callers need no setup call first.
 */
package com.tornetor.frmobile.logging;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Implementation of {@link FirebaseLogging}
 */
public class FirebaseLoggingImpl implements FirebaseLogging {

    /**
     * Parameter key and event name for the custom page-view event; the other two methods use
     * Firebase's predefined names instead.
     */
    private static final String PAGE = "page";
    private static final String PAGE_VIEW = "page_view";
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void logPageView(Activity activity, String page) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle loggingBundle = new Bundle();
        loggingBundle.putString(PAGE, page);
        mFirebaseAnalytics.logEvent(PAGE_VIEW, loggingBundle);
    }

    @Override
    public void logSearchString(Activity activity, String searchTerm) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle searchString = new Bundle();
        searchString.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, searchString);
    }

    @Override
    public void logSelectContent(Activity activity, String itemId) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle selectContent = new Bundle();
        selectContent.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectContent);
    }

}
