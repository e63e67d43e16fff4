/*
 * Robolectric tests drive the search screen's navigation drawer through tap and check which page
 * or dialog follows. Privacy and rate-the-app start their intent right after one tap. Taps on
 * terms are only settled after a window, which afterTheTapWindow waits out until a page is started
 * or an alert dialog appears. Four taps bring up a password dialog that unlocks an environment
 * list, and picking an entry changes the toast, the force-update address and the REST client's
 * host.
 */
package com.tornetor.frmobile.searchactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.tornetor.frmobile.Environment;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.SearchScreen;
import com.tornetor.frmobile.TestHost;
import com.tornetor.frmobile.network.RestApiClient;
import com.tornetor.frmobile.webviewactivity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    private SearchScreen screen;

    @Before
    public void open() throws Exception {
        screen = new SearchScreen();
    }

    /**
     * Fires the item's action on the drawer menu directly, without opening the drawer, and repeats
     * it back to back with no wait, so every tap lands inside one tap window.
     */
    private void tap(int item, int times) {
        NavigationView drawer = screen.activity.findViewById(R.id.nav_view);
        for (int i = 0; i < times; i++) {
            drawer.getMenu().performIdentifierAction(item, 0);
        }
    }

    /** Waits out the terms tap window and returns the page it opens, if any. */
    private Intent afterTheTapWindow() throws Exception {
        // One slot, because the lambda can only capture effectively final locals; the array
        // carries the intent out of the condition.
        Intent[] started = new Intent[1];
        // getNextStartedActivity hands out each started intent once, so it is kept when read; if a
        // dialog ends the wait instead, null is returned unless a page was started as well.
        TestHost.runUntil(() -> (started[0] = shadowOf(screen.activity).getNextStartedActivity()) != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        return started[0];
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesWhichUpCloses() throws Exception {
        tap(R.id.private_policy, 1);
        Intent privacy = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals("https://www.pellatia.com/advertise/disclaimers/privacy-statement", privacy.getStringExtra("URL"));

        tap(R.id.terms_and_conditions, 1);
        Intent terms = afterTheTapWindow();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://www.tornetor.com/terms-of-service", terms.getStringExtra("URL"));

        // The captured intent builds the page, which must load the address from its URL extra; its
        // up (home) item must then finish it.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, terms).setup().get();
        assertEquals("https://www.tornetor.com/terms-of-service", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void fiveTapsInTheWindowOpenTheTermsNotTheSwitcher() throws Exception {
        // Five taps pass the four that unlock, and the result is the terms page, not a dialog.
        tap(R.id.terms_and_conditions, 5);
        assertEquals("https://www.tornetor.com/terms-of-service", afterTheTapWindow().getStringExtra("URL"));
    }

    @Test
    public void rateTheAppOpensTheStoreOrItsWebPage() {
        tap(R.id.review, 1);
        assertEquals("market://details?id=com.tornetor.frmobile", shadowOf(screen.activity).getNextStartedActivity().getDataString());
        // A device with a browser and no store app.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tornetor.frmobile"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web address gets a handler; checkActivities(true) makes starting an intent with
        // no handler throw, so the second tap's market link fails and the web link is started in
        // its place.
        shadowOf(screen.activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(screen.activity.getApplication()).checkActivities(true);
        tap(R.id.review, 1);
        assertEquals(web.getDataString(), shadowOf(screen.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fourTapsOnTermsUnlockTheEnvironmentSwitcherWhichSwitchesEveryHost() throws Exception {
        tap(R.id.terms_and_conditions, 4);
        // The returned intent is ignored, since four taps end the wait with the unlock dialog.
        afterTheTapWindow();
        AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
        EditText password = unlock.findViewById(R.id.pwd_url_edit);
        password.setText("guess");
        unlock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs posted work, so the error is set before it is read; a wrong password leaves
        // the text on the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wrong password", password.getError().toString());

        // Forgets the last dialog, so the next wait stops on a new one rather than on the one
        // already shown.
        ShadowAlertDialog.reset();
        tap(R.id.terms_and_conditions, 4);
        afterTheTapWindow();
        unlock = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) unlock.findViewById(R.id.pwd_url_edit)).setText(UnlockURLSwitcher.PWD);
        unlock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog environments = ShadowAlertDialog.getLatestAlertDialog();
        // The item is picked by ordinal, so the list must show environments in the enum's declared
        // order.
        shadowOf(environments).clickOnItem(Environment.Dev.ordinal());
        assertEquals("Current environment: dev-main.listings.example", ShadowToast.getTextOfLatestToast());
        assertEquals("https://pdsdev1-main.mobile-settings.example/aptsnet/mobile/settings", Environment.getForceUpdateUrl(screen.activity));
        // Builds a Retrofit call without sending it and reads its host, showing that the client
        // follows the switch.
        assertEquals("dev-main.listings.example",
                RestApiClient.frApiConnection().getPropertyDataBySiteId("a1", "EN", "FRC", null).request().url().host());

        ShadowAlertDialog.reset();
        tap(R.id.terms_and_conditions, 4);
        afterTheTapWindow();
        // Once unlocked, four taps go straight to the environment list with no password; picking
        // Production switches back.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Environment.Production.ordinal());
        assertEquals("Current environment: www.listings.example", ShadowToast.getTextOfLatestToast());
    }
}
