// Stand-in for Firebase Analytics (needs Play services' measurement service and Google's
// servers): logs each event with its parameters; sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  public static FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    Log.i("FirebaseAnalytics", name + " " + params);
  }

  public static class Param {
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_NAME = "item_name";
    public static final String SEARCH_TERM = "search_term";
  }

  public static class Event {
    public static final String SEARCH = "search";
    public static final String SELECT_CONTENT = "select_content";
    public static final String VIEW_ITEM = "view_item";
  }
}
