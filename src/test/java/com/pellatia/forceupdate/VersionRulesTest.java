/*
 * Runs the version rules under Robolectric, which supplies a Context and a PackageInfo without a
 * device. The first test feeds version names straight to isAppVersionValid. The second parses a
 * small JSON tree into ForceUpdateResponse and asks VersionResult whether this app needs an
 * update.
 */
package com.pellatia.forceupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.pellatia.forceupdate.model.ForceUpdateResponse;
import com.pellatia.forceupdate.model.VersionResult;
import com.pellatia.forceupdate.utils.VersionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionRulesTest {

    /**
     * Builds a PackageInfo holding only the installed version name, the one field the comparison
     * reads here.
     */
    private static boolean valid(String installed, String minimum) {
        PackageInfo info = new PackageInfo();
        info.versionName = installed;
        return VersionUtils.Companion.isAppVersionValid(info, minimum);
    }

    @Test
    public void versionsCompareByNumberPartByPart() {
        // 2.10 passes against 2.9.1 because the parts compare as numbers, 10 > 9, not as text;
        // "x.1", with a non-numeric part, is expected to pass.
        assertTrue(valid("2.10", "2.9.1"));
        assertTrue(valid("3.0.0", "3.0.0"));
        assertFalse(valid("2.9.9", "3.0"));
        assertFalse(valid("3.0.0", "3.0.1"));
        assertTrue(valid("x.1", "9.9.9"));
    }

    private static VersionResult result(String forRentAndroid) {
        return new VersionResult(new Gson().fromJson(
                "{\"Apps\":{\"ForRent\":{\"android\":" + forRentAndroid + "}}}", ForceUpdateResponse.class));
    }

    @Test
    public void anUpdateIsRequiredOnlyWhenForcedAndBelowTheMinimum() {
        Context context = RuntimeEnvironment.getApplication();
        String app = context.getPackageName();
        // The three cases differ by one input each: forced with minimum 3.0.1 requires an update,
        // unforced does not, and forced with minimum 3.0.0 does not.
        assertTrue(result("{\"minVersion\":\"3.0.1\",\"forceUpdate\":true}").isUpdateRequired(context, "0", app));
        assertFalse(result("{\"minVersion\":\"3.0.1\",\"forceUpdate\":false}").isUpdateRequired(context, "0", app));
        assertFalse(result("{\"minVersion\":\"3.0.0\",\"forceUpdate\":true}").isUpdateRequired(context, "0", app));
        assertEquals("3.0.1", result("{\"minVersion\":\"3.0.1\"}").getMinVersion(app));
        try {
            // A package with no entry in the parsed tree is expected to throw
            // IllegalStateException instead of returning a value.
            result("{}").getMinVersion("com.example.other");
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
