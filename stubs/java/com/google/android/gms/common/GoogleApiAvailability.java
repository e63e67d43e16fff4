// Stand-in for Google Play services' GoogleApiAvailability (Play services is a part of the
// device): answers SUCCESS when the package com.google.android.gms is installed and enabled,
// SERVICE_DISABLED when it is disabled, SERVICE_MISSING otherwise. Only an out-of-date or disabled
// service is one the user can resolve, by the store page that the error dialog opens.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GoogleApiAvailability {
  public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
  private static final GoogleApiAvailability instance = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() {
    return instance;
  }

  public int isGooglePlayServicesAvailable(Context context) {
    try {
      context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
      return context.getPackageManager().getApplicationEnabledSetting(GOOGLE_PLAY_SERVICES_PACKAGE)
          == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ? ConnectionResult.SERVICE_DISABLED : ConnectionResult.SUCCESS;
    } catch (PackageManager.NameNotFoundException e) {
      return ConnectionResult.SERVICE_MISSING;
    }
  }

  public boolean isUserResolvableError(int errorCode) {
    return errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
        || errorCode == ConnectionResult.SERVICE_DISABLED;
  }

  public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
    return new AlertDialog.Builder(activity)
        .setMessage("Google Play services needs to be updated or enabled (" + errorCode + ").")
        .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(
            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE)),
            requestCode))
        .create();
  }
}
