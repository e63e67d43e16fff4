/*
 * Shows a guest card form in a dialog, which a user fills in to send a contact request about an
 * apartment complex. onCreateDialog inflates and binds the form and fills it from the arguments
 * set by newInstance and from saved user details. It also sets up the three spinners and builds an
 * AlertDialog. The send and cancel buttons log Firebase events and hand off to
 * GuestcardFragmentInteractor, which reads the fields back, validates them, and calls the error,
 * save, snackbar and close methods here. onAttach must run first, because it sets the context,
 * listener and preferences that onCreateDialog and initFields use.
 */
package com.tornetor.frmobile.guestcardfragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.utils.Util;

public class GuestcardFragment extends DialogFragment implements AdapterView.OnItemSelectedListener {

    /**
     * These are bundle keys: newInstance writes all four and onCreateDialog reads them back.
     */
    public static final String REFERRER_NAME = "REFERRER_NAME";
    public static final String SITE_ID = "SITE_ID";

    private static final String MAIN_IMAGE_LINK = "LINK";
    private static final String APT_NAME = "APT_NAME";

    @Bind(R.id.etEmail) protected EditText etEmail;
    @Bind(R.id.etPhone) protected EditText etPhone;
    @Bind(R.id.message) protected EditText etMessage;
    @Bind(R.id.etName) protected EditText etName;
    @Bind(R.id.beds_spinner) protected Spinner bedsSpinner;
    @Bind(R.id.movein_spinner) protected Spinner moveinSpinner;
    @Bind(R.id.baths_spinner) protected Spinner bathsSpinner;
    @Bind(R.id.cb_email_listing) protected  CheckBox cbEmailListing;
    @Bind(R.id.guestcard_message) protected  TextInputLayout tilMessage;
    @Nullable @Bind(R.id.ivAptImageGuestcard) protected ImageView ivAptImage;
    @Nullable @Bind(R.id.tvAptNameGuestcard) protected TextView tvAptName;

    /**
     * It is read from the arguments in onCreateDialog, and the interactor copies it each time send
     * is pressed.
     */
    protected String siteId;

    /**
     * The interactor is built with this fragment so that it can read the bound views and call back
     * into the error, save and close methods.
     */
    GuestcardFragmentInteractor guestcardFragmentInteractor = new GuestcardFragmentInteractorImpl(this);
    /**
     * onAttach sets this to the host activity, and sendSnackbarCommand forwards result messages to
     * it.
     */
    OnGuestcardInteraction mListener;

    private Context context;
    /**
     * It is kept so that closeDialog can dismiss it from the interactor's network callback.
     */
    private AlertDialog dialog;
    /**
     * Every Firebase event name this fragment logs embeds this value, for example "and_" + locale
     * + "_" + referrerPageName + "_gc_submit".
     */
    private String referrerPageName;
    SharedPreferences sharedPreferences;

    private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String mainImageLink = "";
        String aptName = "";

        View dialogContent = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_guestcard, null);

        ButterKnife.bind(this,dialogContent);

        if(getArguments() != null){
            siteId = getArguments().getString(SITE_ID);
            referrerPageName = getArguments().getString(REFERRER_NAME);
            // Bundle.getString falls back to the default when the key is missing or holds null.
            // With no arguments at all, aptName stays the empty string set above.
            aptName = getArguments().getString(APT_NAME,"your apartment complex.");
            mainImageLink = getArguments().getString(MAIN_IMAGE_LINK);
        }

        // initFields reads the sharedPreferences set in onAttach, so the fragment must be attached
        // before the dialog is created.
        initFields();

        // The complex name fills the format argument of the default text. This setText runs before
        // the watcher below is added, so it does not trigger the length check.
        etMessage.setText(context.getString(R.string.guestcard_default,aptName));

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 500 or more characters the layout shows the limit message, and at 499 or
                // fewer the error is cleared.
                if(s.length() >= 500)
                    tilMessage.setError(getString(R.string.guestcard_max_character));
                else{
                    tilMessage.setError(null);
                }
            }
        });

        // The image is loaded only when the layout has the optional image view and a link was
        // passed.
        if((ivAptImage != null) && (mainImageLink != null)){
            tvAptName.setText(aptName);
            // DiskCacheStrategy.ALL caches both the source and the transformed image. centerCrop
            // fills the view and crops whatever overflows.
            Glide.with(context)
                    .load(mainImageLink)
                    .placeholder(R.drawable.no_floor_plan)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .centerCrop()
                    .into(ivAptImage);
        }

        // Each spinner lists a string array resource. The interactor turns the selected text into
        // numbers, so the beds and baths entries must match the labels in setBeds and setBaths.
        ArrayAdapter<CharSequence> bedsAdapter = ArrayAdapter.createFromResource(getActivity().getBaseContext(), R.array.beds_array,
                android.R.layout.simple_spinner_item);
        bedsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bedsSpinner.setAdapter(bedsAdapter);
        bedsSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> bathsAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.baths_array,
                android.R.layout.simple_spinner_item);
        bathsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bathsSpinner.setAdapter(bathsAdapter);

        ArrayAdapter<CharSequence> moveinAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.movein_array,
                android.R.layout.simple_spinner_item);
        moveinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        moveinSpinner.setAdapter(moveinAdapter);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

        // The positive button's listener is replaced after show() so the dialog stays open on validation errors
        builder.setView(dialogContent)
                .setPositiveButton(R.string.send, (dialog, which) -> {

                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Cancel logs an event and calls the interactor. The default button handling
                    // of AlertDialog then dismisses the dialog.
                    firebaseLogging.logSelectContent(getActivity(),"and_"+Util.getSystemLocale()+"_"+referrerPageName+"_gc_cancel");
                    guestcardFragmentInteractor.doNegativeClick();
                });

        dialog = builder.create();
        // show() must come first, because getButton returns null until the dialog has been shown.
        dialog.show();

        // Send logs an event, then the interactor reads, validates and submits the form. The
        // dialog closes only when the response callback calls closeDialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            firebaseLogging.logSelectContent(getActivity(),"and_"+Util.getSystemLocale()+"_"+referrerPageName+"_gc_submit");
            guestcardFragmentInteractor.doPositiveClick();
        });

        // Taps outside the dialog do not dismiss it, so an unsent form is not lost that way.
        dialog.setCanceledOnTouchOutside(false);

        // This is logged once for each dialog that is created, after it is shown, and marks that
        // the guest card was opened from referrerPageName.
        firebaseLogging.logSelectContent(getActivity(),"and_"+Util.getSystemLocale()+"_"+referrerPageName+"_gc");

        return dialog;
    }

    /**
     * The four values go into the fragment arguments, where the framework keeps them if it
     * re-creates the fragment. Any of them may be null.
     */
    public static GuestcardFragment newInstance(String siteId, String aptName, String ImageLink, String referrerPageName) {
        GuestcardFragment newGuestcardFragment = new GuestcardFragment();
        Bundle args = new Bundle();
        args.putString(SITE_ID, siteId);
        args.putString(APT_NAME, aptName);
        args.putString(MAIN_IMAGE_LINK, ImageLink);
        args.putString(REFERRER_NAME,referrerPageName);
        newGuestcardFragment.setArguments(args);
        return newGuestcardFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // The host activity must implement OnGuestcardInteraction, or this cast throws
        // ClassCastException.
        mListener = (OnGuestcardInteraction) context;
        // This is an app-private preferences file named by a string resource. The getSaved methods
        // read the name, email and phone from it, and a missing key comes back as "".
        sharedPreferences = activity.getSharedPreferences(getString(R.string.sharedpreferences), Context.MODE_PRIVATE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private String getSavedName(){
        return sharedPreferences.getString(getString(R.string.user_name_key),"");
    }

    private String getSavedEmail(){
        return sharedPreferences.getString(getString(R.string.user_email_key),"");
    }

    private String getSavedPhone(){
        return sharedPreferences.getString(getString(R.string.user_phone_key),"");
    }

    /**
     * The interactor calls these error methods when validation fails. Each one sets an error on
     * its own field, and validation stops at the first field that fails.
     */
    public void showNameError(){
        etName.setError(getString(R.string.please_enter_a_valid_full_name));
    }

    public void showEmailError(){
        etEmail.setError(getString(R.string.please_enter_a_valid_email));
    }

    public void showPhoneError(){
        etPhone.setError(getString(R.string.please_enter_a_valid_phone_number));
    }

    /**
     * Name, email and phone are filled in only when all three were saved. If any one is empty, all
     * three fields are left as the layout has them.
     */
    private void initFields(){

        String name = getSavedName();
        String email = getSavedEmail();
        String phone = getSavedPhone();

        if(name.isEmpty() || email.isEmpty() || phone.isEmpty()){

        }else{
            etName.setText(name);
            etEmail.setText(email);
            etPhone.setText(phone);
        }
    }

    /**
     * It dismisses the dialog built in onCreateDialog and is called only after a server response
     * arrives.
     */
    protected void closeDialog(){
        dialog.dismiss();
    }

    /**
     * Passes the message to the host activity set in onAttach.
     */
    public void sendSnackbarCommand(String message){
        mListener.showSnackbarWithMessage(message);
    }

    /**
     * Logs the failure event. It is called for non-200 responses and for network failures.
     */
    public void guestcardSubmissionFailed(){
        firebaseLogging.logSelectContent(getActivity(),"and_"+Util.getSystemLocale()+"_"+referrerPageName+"_gc_failed");
    }

    /**
     * This runs only after validation passes. It saves the raw field text, so the phone keeps any
     * formatting the user typed, unlike the digits-only copy sent in the request. The save call
     * takes name, phone and email in that order.
     */
    public void saveGuestCardInformation(){
        SharedPreferencesFactory
                .get()
                .getUserSharedPreferences()
                .save(getActivity(),
                        etName.getText().toString(),
                        etPhone.getText().toString(),
                        etEmail.getText().toString()
                );
    }

    /**
     * Host activities implement this so the fragment can report the result of a send.
     */
    public interface OnGuestcardInteraction{
        void showSnackbarWithMessage(String message);
    }
}
