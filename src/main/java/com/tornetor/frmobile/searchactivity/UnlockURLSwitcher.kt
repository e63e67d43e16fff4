/*
 * Shows a password prompt that unlocks the environment switcher. When the positive button is
 * pressed, the typed text is compared with PWD. On a match, it opens
 * Environment.showEnvironmentsDialog, stores SWITCH_KEY_ENABLED as true in the user preferences
 * and dismisses itself. On a mismatch, it puts an error on the password field.
 */
package com.tornetor.frmobile.searchactivity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.widget.EditText
import com.tornetor.frmobile.Environment
import com.tornetor.frmobile.R
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory

class UnlockURLSwitcher : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder uses the host activity, so the fragment must be attached when the dialog is
        // created.
        val builder = AlertDialog.Builder(activity)
        // Get the layout inflater
        val inflater = LayoutInflater.from(context)
        // Pass null as the parent view because its going in the dialog layout
        @SuppressLint("InflateParams") val dialogView = inflater.inflate(R.layout.dialog_password_urlswitcher, null)
        // Set the layout for the dialog
        builder.setView(dialogView)
                .setCancelable(true)
                .setPositiveButton(R.string.dialog_pwd_urlswitcher_unlock) { _, _ ->
                    val pwdEdit = dialogView.findViewById<EditText>(R.id.pwd_url_edit)
                    // The comparison is exact and case-sensitive, with no trimming of the typed
                    // text.
                    if (pwdEdit.text.toString() == PWD) {
                        // show url enviroments switcher
                        Environment.showEnvironmentsDialog(context!!)

                        // add keyvalue in sharedpreferences for enable switcher
                        SharedPreferencesFactory.get().userSharedPreferences.put(context!!, SWITCH_KEY_ENABLED, true)
                        dismiss()
                    } else {
                        pwdEdit.error = "Wrong password"
                    }
                }
                .setNegativeButton(R.string.lbl_cancel) { _, _ -> }
        return builder.create()
    }

    companion object {

        /**
         * Holds the class's simple name, "UnlockURLSwitcher".
         */
        @JvmField
        val TAG: String = UnlockURLSwitcher::class.java.simpleName
        const val SWITCH_KEY_ENABLED = "switch_key_enabled"
        const val PWD = "CHANGE_ME"
    }
}
