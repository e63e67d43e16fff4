// Stand-in for comScore's analytics (the served versions lack this package): logs the app's
// foreground and UX state; sends nothing.
package com.comscore.analytics;

import android.util.Log;

public class comScore {
  private static final String TAG = "comScore";

  public static void onEnterForeground() {
    Log.d(TAG, "enter foreground");
  }

  public static void onExitForeground() {
    Log.d(TAG, "exit foreground");
  }

  public static void onUxActive() {
    Log.d(TAG, "ux active");
  }

  public static void onUxInactive() {
    Log.d(TAG, "ux inactive");
  }
}
