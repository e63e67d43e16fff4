/*
 * Checks how Environment maps names and builds hosts. fromName matches names exactly, so a
 * wrong-case or empty name falls back to Production. For each of the five environments, the
 * settings URL read through the saved preference and the listing base URL built from the name both
 * point at that environment's hosts.
 */
package com.tornetor.frmobile;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {

    @Test
    public void unknownOrEmptyNamesMeanProduction() {
        assertEquals(Environment.Bat, Environment.fromName("Bat"));
        assertEquals(Environment.Production, Environment.fromName("bat"));
        assertEquals(Environment.Production, Environment.fromName(""));
    }

    @Test
    public void eachEnvironmentHasItsOwnSettingsAndListingHosts() throws Exception {
        TestHost.startWithPlayServices();
        Context context = RuntimeEnvironment.getApplication();
        String[][] hosts = {
                {"Dev", "https://pdsdev1-main.mobile-settings.example/", "https://dev-main.listings.example/"},
                {"TestMain", "https://pdstst1-main.mobile-settings.example/", "https://test-main.listings.example/"},
                {"TestRelease", "https://pdstst1-rele.mobile-settings.example/", "https://test-release.listings.example/"},
                {"Bat", "https://pds.bat.mobile-settings.example/", "https://bat.listings.example/"},
                {"Production", "https://pds.apps.mobile-settings.example/", "https://www.listings.example/"}};
        for (String[] host : hosts) {
            // Saving first matters: getForceUpdateUrl takes only the context, so the assertion
            // below sees whichever environment was stored last.
            SharedPreferencesFactory.get().getEnvironmentSharedPreferences().saveCurrentEnvironment(context, Environment.valueOf(host[0]));
            assertEquals(host[1] + "aptsnet/mobile/settings", Environment.getForceUpdateUrl(context));
            assertEquals(host[2], Environment.fromName(host[0]).buildBaseUrl("/"));
        }
    }
}
