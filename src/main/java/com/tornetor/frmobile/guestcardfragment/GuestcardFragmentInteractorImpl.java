/*
 * Turns the guest card form into a submission request and sends it. Pressing send runs
 * setGuestCardFields, which copies and converts the fragment's fields into this object and then
 * calls validateGuestCardFields. Validation stops at the first invalid name, phone or email and
 * shows an error on the fragment. If all three pass, it saves the details and calls sendGuestCard,
 * whose asynchronous response picks the snackbar text and closes the dialog. Request values are
 * kept in fields between these calls.
 */
package com.tornetor.frmobile.guestcardfragment;

import android.util.Base64;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.model.GuestCardResponse;
import com.tornetor.frmobile.network.RestApiClient;
import com.tornetor.frmobile.network.XMLApiConnections;
import com.tornetor.frmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GuestcardFragmentInteractorImpl implements GuestcardFragmentInteractor {
    private String siteId;
    private String fullName;
    private String firstName;
    private String lastName;
    private String phone;
    private int beds;
    private Float baths;
    private String comments;
    private String email;
    private String username;
    private String password;
    /**
     * This value is sent unchanged as the version argument of every request.
     */
    private final int version = 1;
    /**
     * The list is cleared and refilled on every send press, so repeated presses do not add
     * duplicate entries.
     */
    private List<String> optInPrograms = new ArrayList<>();

    private final static String emailListings = "EmailListings";
    private final static String space = " ";

    private GuestcardFragment gcFragment;

    GuestcardFragmentInteractorImpl(GuestcardFragment gcFragment) {
        this.gcFragment = gcFragment;
    }

    @Override
    public void doPositiveClick() {
        setGuestCardFields();
    }

    @Override
    public void validateGuestCardFields() {
        // Checks run in the order name, phone, email. The first failure shows one error and
        // returns, so later fields are neither checked nor marked.
        if(!Util.isValidFullName(fullName)){
            gcFragment.showNameError();
            return;
        }

        // Here the phone holds digits only, because setPhone has already run, and exactly 10
        // digits pass. "(555) 123-4567" becomes 5551234567 and passes, while a leading country
        // code 1 gives 11 digits and fails.
        if(phone == null || phone.equals("") || phone.length() < 10 || phone.length() > 10){
            gcFragment.showPhoneError();
            return;
        }

        if(!Util.isValidEmail(email)){
            gcFragment.showEmailError();
            return;
        }

        // The details are saved before the request goes out, so they pre-fill the next form even
        // if sending fails.
        gcFragment.saveGuestCardInformation();

        sendGuestCard();
    }

    @Override
    public void setGuestCardFields() {
        // setNames and setPhone must run before validateGuestCardFields at the end of this method,
        // which reads the values they derive.
        siteId = gcFragment.siteId;
        fullName = gcFragment.etName.getText().toString();
        setNames(fullName);
        // The spinner text is matched against fixed labels in setBeds and setBaths.
        setBeds(gcFragment.bedsSpinner.getSelectedItem().toString());
        setBaths(gcFragment.bathsSpinner.getSelectedItem().toString());
        comments = gcFragment.etMessage.getText().toString();
        email = gcFragment.etEmail.getText().toString();

        optInPrograms.clear();
        if(gcFragment.cbEmailListing.isChecked())
            optInPrograms.add(emailListings);

        setPhone(gcFragment.etPhone.getText().toString());

        byte[] usernameBytes;
        byte[] passwordBytes;

        // API credentials are kept Base64-encoded in resources, per locale and device type
        if("es".equals(Util.getSystemLocale())){
            // A boolean resource decides whether the device is a tablet, so the choice follows the
            // resource qualifiers.
            if(gcFragment.getResources().getBoolean(R.bool.isTablet)){
                usernameBytes = Base64.decode(gcFragment.getResources().getString(R.string.tabletSpanishUser), Base64.DEFAULT);
                passwordBytes = Base64.decode(gcFragment.getResources().getString(R.string.tabletSpanish), Base64.DEFAULT);
            }else{
                usernameBytes = Base64.decode(gcFragment.getResources().getString(R.string.phoneSpanishUser), Base64.DEFAULT);
                passwordBytes = Base64.decode(gcFragment.getResources().getString(R.string.phoneSpanish), Base64.DEFAULT);
            }
        }else{
            if(gcFragment.getResources().getBoolean(R.bool.isTablet)) {
                usernameBytes = Base64.decode(gcFragment.getString(R.string.tabletEnglishUser), Base64.DEFAULT);
                passwordBytes = Base64.decode(gcFragment.getResources().getString(R.string.tabletEnglish), Base64.DEFAULT);
            }else{
                usernameBytes = Base64.decode(gcFragment.getResources().getString(R.string.phoneEnglishUser), Base64.DEFAULT);
                passwordBytes = Base64.decode(gcFragment.getResources().getString(R.string.phoneEnglish), Base64.DEFAULT);
            }
        }

        // new String(byte[]) decodes the bytes with the platform default charset.
        username = new String(usernameBytes);
        password = new String(passwordBytes);

        validateGuestCardFields();
    }

    @Override
    public void setNames(String fullName) {
        // The name is split at its first space, so "Ana Maria Lopez" gives firstName "Ana" and
        // lastName "Maria Lopez". Without a space both names keep their earlier values, which are
        // null on the first press.
        if(fullName.contains(space)){
            this.firstName = fullName.substring(0,fullName.indexOf(space));
            this.lastName = fullName.substring(fullName.indexOf(space) + 1);
        }
    }

    @Override
    public void setBeds(String beds) {
        // The label becomes a bed count, with Studio as 0. "Any" and every unknown label give 99.
        switch( beds){
            case "Studio":
                this.beds = 0;
                break;
            case "1 Bed":
                this.beds = 1;
                break;
            case "2 Beds":
                this.beds = 2;
                break;
            case "3 Beds":
                this.beds = 3;
                break;
            case "4+ Beds":
                this.beds = 4;
                break;
            case "Any":
            default:
                this.beds = 99;
                break;
        }
    }

    @Override
    public void setBaths(String baths) {
        // Each label gives a minimum bath count, and an unknown label gives 1.
        switch (baths){
            case "1+":
                this.baths = 1F;
                break;
            case "2+":
                this.baths = 2F;
                break;
            case "3+":
                this.baths = 3F;
                break;
            case "4+":
                this.baths = 4F;
                break;
            default:
                this.baths = 1F;
                break;
        }
    }

    @Override
    public void setPhone(String phone) {
        // Only ASCII digits are kept, so "+1 (555) 123-4567" becomes 15551234567.
        this.phone = phone.replaceAll("[^0-9]","");
    }

    @Override
    public void setMoveIn(String moveIn) {

    }

    @Override
    public void sendGuestCard() {
        XMLApiConnections xmlConnections = RestApiClient.getXMLConnections();
        // The opt-in list is copied into an array. enqueue runs the call in the background, and
        // Retrofit on Android delivers the result on the main thread.
        xmlConnections
                .submitGuestCard(siteId,firstName,lastName,email,comments,username,password,
                        version,phone,beds,baths,optInPrograms.toArray(new String[optInPrograms.size()])).enqueue(new Callback<GuestCardResponse>() {
            @Override
            public void onResponse(Call<GuestCardResponse> call, Response<GuestCardResponse> response) {
                // The fragment may have been detached while the request ran. In that case the
                // result is dropped, because getString and the dialog need an attached fragment.
                if(gcFragment != null && gcFragment.isAdded()){
                    String message;

                    // Only status 200 counts as sent. Any other code, including other 2xx codes,
                    // is logged and reported as failed, and the dialog closes in both cases.
                    if(response.code() == 200)
                        message = gcFragment.getString(R.string.message_sent);
                    else{
                        message = gcFragment.getString(R.string.message_failed);
                        gcFragment.guestcardSubmissionFailed();
                    }

                    gcFragment.sendSnackbarCommand(message);
                    gcFragment.closeDialog();
                }
            }

            // A network failure is reported as failed, and the dialog stays open to send again.
            @Override
            public void onFailure(Call<GuestCardResponse> call, Throwable t) {
                if(gcFragment != null && gcFragment.isAdded()){
                    gcFragment.guestcardSubmissionFailed();
                    gcFragment.sendSnackbarCommand(gcFragment.getString(R.string.message_failed));
                }
            }
        });
    }

    @Override
    public void doNegativeClick() {

    }
}
