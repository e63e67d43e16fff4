package com.tornetor.frmobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;

import com.tornetor.frmobile.sharedpreferences.EnvironmentSharedPreferences;
import com.tornetor.frmobile.sharedpreferences.FavoritesSharedPreferences;
import com.tornetor.frmobile.sharedpreferences.UserSharedPreferences;
import com.tornetor.standin.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests need of the host: the stand-in server, Play services on the device, and a main
 * looper run until the app has done what a test waits for.
 */
public class TestHost {

    public static void startWithPlayServices() throws Exception {
        StandInServer.start(443);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        // Each test is a new start of the app: the stores open the preferences of this test's
        // application.
        FavoritesSharedPreferences.Companion.setInstance(null);
        UserSharedPreferences.Companion.setInstance(null);
        EnvironmentSharedPreferences.Companion.setInstance(null);
        // ButterKnife lets clicks through again from a runnable on the main looper, which the end
        // of the previous test dropped.
        Field enableAgain = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        enableAgain.setAccessible(true);
        ((Runnable) enableAgain.get(null)).run();
    }

    /** The intent as the system hands it to the activity that it starts: parcelled and read back. */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(TestHost.class.getClassLoader());
        return copy;
    }

    /** Runs the main looper, 100 ms of its time at a step, until done or 10 s have passed. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
