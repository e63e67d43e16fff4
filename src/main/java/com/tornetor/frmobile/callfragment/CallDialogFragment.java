/*
 * Asks the user to confirm a phone call and, on confirmation, starts a direct call, logging each
 * step through FirebaseLogging. newInstance packs the name, phone and referrer name into the
 * arguments. onCreateDialog then builds an AlertDialog from them, titled with the name and showing
 * the number in the call_dialog text. Opening the dialog, calling and cancelling each log a
 * select-content event.
 */
package com.tornetor.frmobile.callfragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.utils.Util;

public class CallDialogFragment extends DialogFragment {
    private static final String APARTMENT_NAME_KEY = "NAME_KEY";
    private static final String PHONE_KEY = "PHONE_KEY";
    public static final String REFERRER_NAME = "REFERRER_NAME";
    private static final String CALL = "Call";
    private static final String CALL_COMMIT = "Call_commit";
    private static final String CALL_CANCEL = "Call_cancel";
    private AlertDialog dialog;
    AlertDialog.Builder builder;
    private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        createDialog();
        return dialog;
    }

    /**
     * Arguments survive fragment recreation, so the values go into a Bundle rather than fields.
     */
    public static CallDialogFragment newInstance(String name, String phone, String referrerName) {
        CallDialogFragment instance = new CallDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(PHONE_KEY, phone);
        arguments.putString(APARTMENT_NAME_KEY, name);
        arguments.putString(REFERRER_NAME, referrerName);
        instance.setArguments(arguments);
        return instance;
    }

    private void createDialog() {
        final String phoneNumber = getArguments().getString(PHONE_KEY);
        final String referrerName = getArguments().getString(REFERRER_NAME);
        String dialogMessage = String.format(getResources().getString(R.string.call_dialog), phoneNumber);
        builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle(getArguments().getString(APARTMENT_NAME_KEY))
                .setMessage(dialogMessage)
                .setPositiveButton(R.string.call_action, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // ACTION_CALL places the call without showing the dialer and needs the
                        // CALL_PHONE permission, which GetCallPermission checks.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + phoneNumber));
                        // The event name joins its parts with underscores: locale "en" and
                        // referrer "Search" give "and_en_Search_call_submit". Cancel ends in
                        // "_cancel", and opening the dialog logs the name ending in "_call".
                        firebaseLogging.logSelectContent(getActivity(), "and" + "_" + Util.getSystemLocale() + "_" + referrerName + "_call" + "_submit");
                        startActivity(callIntent);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        firebaseLogging.logSelectContent(getActivity(), "and" + "_" + Util.getSystemLocale() + "_" + referrerName + "_call" + "_cancel");
                    }
                });
        dialog = builder.create();
        // A tap outside the dialog does not dismiss it, so the choice stays open until a button is
        // pressed.
        dialog.setCanceledOnTouchOutside(false);
        firebaseLogging.logSelectContent(getActivity(), "and" + "_" + Util.getSystemLocale() + "_" + referrerName + "_call");

    }


}
