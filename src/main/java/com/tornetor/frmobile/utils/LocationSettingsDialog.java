/*
 * Shows an alert dialog, styled with the app's AppCompat theme, that explains location is needed.
 * The positive button opens the system location source settings screen, and the negative button
 * only closes the dialog. Instances are created through newInstance.
 */
package com.tornetor.frmobile.utils;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.tornetor.frmobile.R;

public class LocationSettingsDialog extends DialogFragment {

    Context context;

    /**
     * The framework recreates dialog fragments through this public no-argument constructor, so it
     * must remain. A context set by newInstance is not restored on recreation.
     */
    public LocationSettingsDialog() {
        // Empty constructor needed
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built from getActivity(), so this only works while the fragment is attached to an
        // activity.
        return new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(getString(R.string.location_dialog_title))
                .setMessage(getString(R.string.location_dialog_message))
                .setPositiveButton(R.string.view_settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Launches the system settings screen; the dialog itself is dismissed by
                        // the button click.
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .create();
    }

    private void setContext(Context context) { this.context = context; }

    /**
     * Stores the given context in the field, but onCreateDialog builds the dialog from
     * getActivity() instead.
     */
    public static LocationSettingsDialog newInstance(Context context) {
        LocationSettingsDialog locationSettingsDialog = new LocationSettingsDialog();
        locationSettingsDialog.setContext(context);
        return locationSettingsDialog;
    }
}
