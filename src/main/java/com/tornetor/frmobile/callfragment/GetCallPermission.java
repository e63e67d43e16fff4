/*
 * Checks whether the app may place phone calls and, on Android M and later, asks the user for
 * CALL_PHONE when it is missing. The check runs in the constructor against the given activity and
 * context. getPermissionGranted returns the flag it set, and onRequestPermissionsResult updates
 * that flag when a result with the matching request code arrives.
 */
package com.tornetor.frmobile.callfragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class GetCallPermission extends AppCompatActivity {

    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1337;
    /**
     * Stays false after construction while a request is pending, and becomes true only once the
     * permission is found or granted.
     */
    Boolean permissionGranted = false;

    public GetCallPermission(Activity activity, Context context) {
        checkPermission(activity, context);
    }

    private void checkPermission(Activity activity, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted; request it. The result arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);

            } else {
                permissionGranted = true;
            }
        } else {
            // Below M, permissions are granted at install time, so no runtime request is needed.
            permissionGranted = true;
        }


    }

    public Boolean getPermissionGranted() {
        return permissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                } else {
                    permissionGranted = false;
                }
                return;
            }
        }
    }

}
