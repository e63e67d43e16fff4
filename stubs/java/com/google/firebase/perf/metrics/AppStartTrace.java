// Stand-in for Firebase Performance's AppStartTrace (its served version does not resolve): logs
// the launcher activity's start times; sends nothing.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class AppStartTrace {
  private static final String TAG = "AppStartTrace";

  public static void setLauncherActivityOnCreateTime(String activity) {
    Log.d(TAG, activity + " onCreate at " + SystemClock.uptimeMillis());
  }

  public static void setLauncherActivityOnStartTime(String activity) {
    Log.d(TAG, activity + " onStart at " + SystemClock.uptimeMillis());
  }

  public static void setLauncherActivityOnResumeTime(String activity) {
    Log.d(TAG, activity + " onResume at " + SystemClock.uptimeMillis());
  }
}
