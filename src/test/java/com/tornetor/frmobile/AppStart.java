package com.tornetor.frmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetor.frmobile.mainactivity.LaunchActivity;
import com.tornetor.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start (README): starts the stand-in server on port 443 and plays the host's part for the app
 * under Robolectric. Marks Google Play services as installed, launches LaunchActivity with the
 * launcher intent, runs the main looper (and starts each activity the app asks for) until the
 * screen settles, then prints the activity on screen and its visible texts. Then it taps "go to
 * app" as a user would, once the version check enables it, and prints the screen that follows.
 * Not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private Activity activity;

    @Test
    public void start() throws Exception {
        StandInServer.start(443);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        activity = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        settle();
        View goToApp = activity.findViewById(R.id.goto_app);
        if (goToApp != null && goToApp.isEnabled() && goToApp.isShown()) {
            goToApp.performClick();
            settle();
        }
    }

    private void settle() throws Exception {
        for (int quiet = 0; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                quiet = 0;
            } else {
                quiet++;
            }
        }
        System.out.println("On screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
