/*
 * Drives LaunchActivity under Robolectric and checks where it sends the user. An app that passes
 * the version check goes to SearchActivity, an older one gets the update dialog and the store, and
 * a forced minimum hides the go-to-app button. When Play services are missing or disabled, their
 * own dialog shows instead. A test can point StandInServer at its own settings JSON through
 * launchWithSettings, and the @After hook points it back at the shared settings.json so the next
 * test starts from that default. Tests that lower the package's versionName do so before the
 * activity is built.
 */
package com.tornetor.frmobile.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.TestHost;
import com.tornetor.frmobile.searchactivity.SearchActivity;
import com.tornetor.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * JUnit runs this after every test, including failing ones, so a temporary settings file
     * written by launchWithSettings never carries over into the next test.
     */
    @After
    public void defaultSettings() {
        StandInServer.useSettings(StandInServer.DATA.resolve("settings.json"));
    }

    private static LaunchActivity launchWithSettings(String json) throws Exception {
        TestHost.startWithPlayServices();
        if (json != null) {
            Path settings = Files.createTempFile("settings", ".json");
            Files.writeString(settings, json);
            StandInServer.useSettings(settings);
        }
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    @Test
    public void upToDateAppEnablesGoToAppWhichOpensSearch() throws Exception {
        // Under the default settings the installed version passes, and the test also asserts that
        // no dialog of any kind appeared.
        LaunchActivity activity = launchWithSettings(null);
        View goToApp = activity.findViewById(R.id.goto_app);
        // The test waits for the button to become enabled before asserting on it.
        TestHost.runUntil(goToApp::isEnabled);
        assertTrue(goToApp.isEnabled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Clicking finishes LaunchActivity and starts SearchActivity, so the test waits for
        // isFinishing before reading the next started intent.
        goToApp.performClick();
        TestHost.runUntil(activity::isFinishing);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goToWebOpensTheWebSite() throws Exception {
        LaunchActivity activity = launchWithSettings(null);
        activity.findViewById(R.id.goto_web).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The web button starts a VIEW intent and finishes the launcher within the click itself,
        // so no waiting is needed before these checks.
        assertEquals("https://www.rentals.example/", web.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installedVersionBelowTheMinimumShowsTheUpdateDialog() throws Exception {
        // Lowers the installed versionName to 2.4.9 before launch. Under the default settings this
        // brings up the dialog titled update_available.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.tornetor.frmobile").versionName = "2.4.9";
        LaunchActivity activity = launchWithSettings(null);
        TestHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_available), shadowOf(dialog).getTitle().toString());
        // The positive button opens this app's store page. Idling the main looper lets the click's
        // queued work run before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.tornetor.frmobile", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sunsetVersionHidesGoToApp() throws Exception {
        // minVersion 9.9.9 with forceUpdate true expects a go-to-app button that is GONE, a web
        // button still shown, and no dialog.
        LaunchActivity activity = launchWithSettings(
                "{\"Apps\":{\"ForRent\":{\"android\":{\"minVersion\":\"9.9.9\",\"forceUpdate\":true}}}}");
        View goToApp = activity.findViewById(R.id.goto_app);
        TestHost.runUntil(() -> goToApp.getVisibility() == View.GONE);
        assertEquals(View.GONE, goToApp.getVisibility());
        assertTrue(activity.findViewById(R.id.goto_web).isShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unreadableSettingsGoStraightToSearch() throws Exception {
        // Settings that are not JSON still lead to SearchActivity, the same destination as an
        // up-to-date app.
        LaunchActivity activity = launchWithSettings("not settings");
        TestHost.runUntil(activity::isFinishing);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts every shown AlertDialog whose title equals the update_available string, so a second
     * update dialog would raise the count. String.valueOf turns a null title into a string that
     * never matches.
     */
    private static long updateDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog
                && RuntimeEnvironment.getApplication().getString(R.string.update_available)
                .equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))).count();
    }

    @Test
    public void playServicesEnabledFromGooglesDialogChecksTheVersionOnce() throws Exception {
        // The old version means an update dialog is due once Play services become usable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.tornetor.frmobile").versionName = "2.4.9";
        TestHost.startWithPlayServices();
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Disabling the Play services package makes setup() show the dialog that offers to enable
        // it.
        packages.setApplicationEnabledSetting("com.google.android.gms", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Google's dialog sends the user to enable Play services, who comes back once it is.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's button starts an activity for a result; its intent is kept so the result
        // can be delivered back to that request.
        Intent store = shadowOf(launch.get()).getNextStartedActivityForResult().intent;
        // The launcher is paused and stopped while the user is away, Play services are re-enabled,
        // RESULT_OK is delivered, and only then is the activity restarted and resumed. This
        // follows the order of a real round trip.
        launch.pause().stop();
        packages.setApplicationEnabledSetting("com.google.android.gms", PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        shadowOf(launch.get()).receiveResult(store, Activity.RESULT_OK, new Intent());
        launch.restart().resume();
        TestHost.runUntil(() -> updateDialogsShown() > 0);
        // After the first update dialog appears, five rounds of a 200 ms sleep plus idling, about
        // one second in all, give any second version check time to post its own dialog. The final
        // count of 1 therefore shows the check ran only once.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, updateDialogsShown());
    }

    @Test
    public void withoutPlayServicesTheNoPlayServicesDialogShows() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.no_play_services), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.google.android.gms", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
