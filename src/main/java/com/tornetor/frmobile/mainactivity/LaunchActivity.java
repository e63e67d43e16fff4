/*
 * Launch screen that reacts to callbacks from its ForceUpdateActivity parent and from a sunset
 * fragment to send the user to search, to an update prompt or to the website. onCreate starts
 * crash reporting, logs the launch analytics and adds the sunset fragment, whose goToApp and
 * goToWeb callbacks pick the route. An update-required callback or a ForceUpdateException shows a
 * non-cancelable Play Store prompt, and any other error goes to search. Navigation to search goes
 * through a timer held in a field, then finishes this activity.
 */
package com.tornetor.frmobile.mainactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.pellatia.forceupdate.ForceUpdateActivity;
import com.pellatia.forceupdate.exception.ForceUpdateException;
import com.pellatia.forceupdate.model.FeaturesItem;
import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.tornetor.frmobile.Environment;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.searchactivity.SearchActivity;
import com.tornetor.frmobile.sunset.SunsetFragment;
import com.tornetor.frmobile.utils.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.AppStartTrace;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LaunchActivity extends ForceUpdateActivity implements SunsetFragment.SunsetCallback {

  private SunsetFragment sunsetFragment;
  private CountDownTimer timer;
  /**
   * Used only for the select-content event; the separate mFirebaseAnalytics field below carries
   * the view-item event and the redirect-button clicks.
   */
  private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Each lifecycle step reports its time to the app-start trace with this activity's full class
    // name, before calling super.
    AppStartTrace.setLauncherActivityOnCreateTime("com.tornetor.frmobile.mainactivity.LaunchActivity");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launch);
    Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
    // Assigned here before use; goToApp and goToWeb log through this field, so they rely on
    // onCreate having run.
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Launch Screen");

    // The item id is built from the system locale, e.g. a locale of "en" gives "and_en_launch".
    firebaseLogging.logSelectContent(this, "and_" + Util.getSystemLocale() + "_launch");
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    sunsetFragment = SunsetFragment.newInstance();
    // The fragment goes into the R.id.sunset container, and its button callbacks come back to this
    // activity as SunsetCallback.
    getSupportFragmentManager().beginTransaction().add(R.id.sunset, sunsetFragment, "SUNSET FRAGMENT").commit();
  }

  private FirebaseAnalytics mFirebaseAnalytics;

  @Override protected void onStart() {
    AppStartTrace.setLauncherActivityOnStartTime("com.tornetor.frmobile.mainactivity.LaunchActivity");
    super.onStart();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Foreground exit and entry are reported to comScore, paired with onResume below.
    comScore.onExitForeground();
  }

  @Override
  protected void onResume() {
    AppStartTrace.setLauncherActivityOnResumeTime("com.tornetor.frmobile.mainactivity.LaunchActivity");
    super.onResume();
    comScore.onEnterForeground();
  }

  private void navToSearch() {
    final Intent intentSearch = new Intent(this, SearchActivity.class);

    // Waits 500 ms before opening search. The 10 ms ticks are ignored; only onFinish acts. A
    // second call restarts the wait, so search opens once.
    if (timer != null) {
      timer.cancel();
    }
    timer = new CountDownTimer(500, 10) {
      @Override public void onTick(long millisUntilFinished) {
        //do nothing
      }

      @Override public void onFinish() {
        startActivity(intentSearch);
        finish();
      }
    };
    timer.start();
  }

  private void showUpdateAlert(String packageName) {
    new AlertDialog.Builder(this)
        .setTitle(getString(R.string.update_available))
        .setMessage(getString(R.string.update_body))
        .setPositiveButton("Update now", (dialog, which) -> {
          // Opens this app's own Play Store listing through the market: scheme; because the dialog
          // is non-cancelable, back presses and outside taps do not dismiss it.
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        })
        .setCancelable(false).show();
  }

  @NotNull
  @Override
  public String getForceUpdateUrl() {
    return Environment.getForceUpdateUrl(this);
  }

  @Override
  public void onError(@Nullable Exception exception) {
    // An update-required failure shows the update prompt; any other error, a null one included
    // since null is never an instance, falls through to search.
    if (exception instanceof ForceUpdateException) {
      showUpdateAlert(getPackageName());
      return;
    }

    navToSearch();
  }

  @Override
  public void onGooglePlayServicesUnavailable() {
    // Non-cancelable; its only button opens the Play Store page for Google Play services.
    AlertDialog alertDialog = new AlertDialog.Builder(this)
        .setCancelable(false)
        .setMessage(R.string.no_play_services)
        .setPositiveButton(android.R.string.yes, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.gms"))))
        .setIcon(android.R.drawable.ic_dialog_alert).create();
    alertDialog.show();
  }

  @Override
  public void onSkipToHomeScreen() {
    // sunsetFragment is set in onCreate, so this callback needs onCreate to have run.
    sunsetFragment.enableGoToApp(true);
  }

  @Override
  public void onFeatureItemsRetrieved(@NotNull List<FeaturesItem> features) {
  }

  /**
   * A minimum version of exactly "9.9.9" disables the go-to-app option instead of showing the
   * update prompt.
   */
  @Override
  public void onForceUpdateRequired(@NotNull String minVersion) {
    if (minVersion.equals("9.9.9")) {
      sunsetFragment.enableGoToApp(false);
      return;
    }

    showUpdateAlert(getPackageName());
  }

  @Override
  public void goToApp() {

    Bundle bundle = new Bundle();
    // Both redirect buttons log the same event name and differ only in the label parameter.
    bundle.putString("action", "click");
    bundle.putString("label", "continue_to_app");
    mFirebaseAnalytics.logEvent("redirect_button", bundle);
    navToSearch();
  }

  @Override
  public void goToWeb() {
    Bundle bundle = new Bundle();
    bundle.putString("action", "click");
    bundle.putString("label", "continue_to_website");
    mFirebaseAnalytics.logEvent("redirect_button", bundle);
    Intent goToFRWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rentals.example/"));
    // CLEAR_TASK together with NEW_TASK opens the browser in a fresh task, and finish() then
    // removes this screen.
    goToFRWeb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    goToFRWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(goToFRWeb);
    finish();
  }
}
