/*
 * Checks the guest card, the dialog behind "check availability". The tests cover what it sends to
 * StandInServer as a lead and how it validates name, phone and email. They also cover how it
 * prefills from earlier details, which snackbar follows success or refusal, and that it opens for
 * the right listing from list cards, favorites cards, the profile and the floorplan screen.
 * openGuestCard fetches the dialog from the fragment tagged "dialog", and send waits until that
 * dialog closes. Leads are read back as the field maps the server recorded.
 */
package com.tornetor.frmobile.guestcardfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.SearchScreen;
import com.tornetor.frmobile.TestHost;
import com.tornetor.frmobile.floorplandetailactivity.FloorplanDetailsActivity;
import com.tornetor.frmobile.profileactivity.ProfileActivity;
import com.tornetor.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GuestcardFragmentTest {

    private SearchScreen screen;
    private int leadsBefore;

    @Before
    public void searchDenver() throws Exception {
        screen = new SearchScreen();
        screen.pick("Den", "Denver, CO");
        // Counted after setup, so a test can check that its own taps added no lead.
        leadsBefore = StandInServer.leads().size();
    }

    /** Taps "check availability" on the list card of the listing; returns the guest card's dialog. */
    private AlertDialog openGuestCard(String listing) throws Exception {
        // The looper runs before the tap so ButterKnife enables clicks again, and after it so the
        // dialog fragment is added and its dialog created.
        shadowOf(Looper.getMainLooper()).idle();
        screen.rowOf(listing).findViewById(R.id.btnCheckAvailability).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GuestcardFragment guestcard = (GuestcardFragment) screen.activity.getFragmentManager().findFragmentByTag("dialog");
        return (AlertDialog) guestcard.getDialog();
    }

    private static Map<String, String> lastLead() {
        // The newest lead the server recorded; with none recorded, get(-1) throws.
        return StandInServer.leads().get(StandInServer.leads().size() - 1);
    }

    private static String field(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void fill(AlertDialog dialog, String name, String email, String phone) {
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        ((EditText) dialog.findViewById(R.id.etEmail)).setText(email);
        ((EditText) dialog.findViewById(R.id.etPhone)).setText(phone);
    }

    private void send(AlertDialog dialog) throws Exception {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A closed dialog marks the request as done. runUntil gives up after 10 s without failing,
        // so later assertions catch a dialog that never closed.
        TestHost.runUntil(() -> !dialog.isShowing());
    }

    /** Whether a snackbar with the text shows on the search screen. */
    private boolean snackbarShows(String text) {
        return showsText(screen.activity.findViewById(R.id.clParentSearch), text);
    }

    private static boolean showsText(View view, String text) {
        // Depth-first: returns true at the first TextView whose whole text equals the given text;
        // visibility isn't checked.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void checkAvailabilitySendsTheFormAndShowsMessageSent() throws Exception {
        AlertDialog dialog = openGuestCard("Larimer Place");
        assertTrue(field(dialog, R.id.message).contains("Larimer Place"));
        fill(dialog, "Dana Smith", "dana@example.com", "(303) 555-0199");
        ((Spinner) dialog.findViewById(R.id.beds_spinner)).setSelection(3);
        ((Spinner) dialog.findViewById(R.id.baths_spinner)).setSelection(1);
        dialog.findViewById(R.id.cb_email_listing).performClick();
        send(dialog);

        Map<String, String> lead = lastLead();
        // Here Larimer Place sends siteId "d2", "Dana Smith" is split into a first and a last
        // name, and the phone "(303) 555-0199" is reduced to its ten digits.
        assertEquals("d2", lead.get("siteId"));
        assertEquals("Dana", lead.get("firstName"));
        assertEquals("Smith", lead.get("lastName"));
        assertEquals("dana@example.com", lead.get("email"));
        assertEquals("3035550199", lead.get("phone"));
        // Spinner positions map to sent values: beds position 3 sends "2" and baths position 1
        // sends "2.0". The ticked email box sends optInPrograms "EmailListings".
        assertEquals("2", lead.get("beds"));
        assertEquals("2.0", lead.get("baths"));
        assertEquals("EmailListings", lead.get("optInPrograms"));
        assertTrue(lead.get("comments").contains("Larimer Place"));
        assertTrue(snackbarShows(screen.activity.getString(R.string.message_sent)));
    }

    @Test
    public void aBadNameOrPhoneOrEmailShowsThatFieldsErrorAndSendsNothing() throws Exception {
        AlertDialog dialog = openGuestCard("Larimer Place");
        fill(dialog, "Dana", "dana@example.com", "3035550199");
        // Each bad field blocks sending and sets an error on that field. The three cases are a
        // one-word name, the seven-digit phone "555-0199" and the email "dana@example".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(screen.activity.getString(R.string.please_enter_a_valid_full_name),
                ((EditText) dialog.findViewById(R.id.etName)).getError().toString());
        fill(dialog, "Dana Smith", "dana@example.com", "555-0199");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(screen.activity.getString(R.string.please_enter_a_valid_phone_number),
                ((EditText) dialog.findViewById(R.id.etPhone)).getError().toString());
        fill(dialog, "Dana Smith", "dana@example", "3035550199");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(screen.activity.getString(R.string.please_enter_a_valid_email),
                ((EditText) dialog.findViewById(R.id.etEmail)).getError().toString());

        // Runs the looper for the full 10 s, so any request the taps set off would have reached
        // the server before the lead count is checked.
        TestHost.runUntil(() -> false);
        assertTrue(dialog.isShowing());
        assertEquals(leadsBefore, StandInServer.leads().size());
    }

    @Test
    public void theDetailsSentFillTheNextForm() throws Exception {
        AlertDialog dialog = openGuestCard("Larimer Place");
        fill(dialog, "Dana Smith", "dana.prefill@example.com", "303-555-0199");
        send(dialog);
        dialog = openGuestCard("Union Station Lofts");
        assertEquals("Dana Smith", field(dialog, R.id.etName));
        assertEquals("dana.prefill@example.com", field(dialog, R.id.etEmail));
        // The details come back exactly as typed, "303-555-0199" with its dashes, though sent
        // leads carry only the digits.
        assertEquals("303-555-0199", field(dialog, R.id.etPhone));
    }

    @Test
    public void aRefusedSubmissionShowsMessageFailed() throws Exception {
        AlertDialog dialog = openGuestCard("Five Points Flats");
        fill(dialog, "Dana Smith", "dana.twice@example.com", "3035550199");
        send(dialog);
        // The server takes one request per listing and email.
        dialog = openGuestCard("Five Points Flats");
        // Sent without filling, relying on the prefill that theDetailsSentFillTheNextForm checks,
        // so the same email goes to the same listing a second time.
        send(dialog);
        assertTrue(snackbarShows(screen.activity.getString(R.string.message_failed)));
        assertFalse(dialog.isShowing());
    }

    private static String message(android.app.FragmentManager manager) {
        // Each activity keeps its own guest card under the tag "dialog", so the caller passes the
        // manager of the screen that opened it.
        GuestcardFragment guestcard = (GuestcardFragment) manager.findFragmentByTag("dialog");
        return field((AlertDialog) guestcard.getDialog(), R.id.message);
    }

    @Test
    public void theGuestCardOpensForTheListingFromAFavoritesCardTheProfileAndTheFloorplanScreen() throws Exception {
        AlertDialog fromList = openGuestCard("Larimer Place");
        // The negative button closes the first dialog before the same listing is hearted and
        // opened from the favorites view.
        fromList.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.rowOf("Larimer Place").findViewById(R.id.heart_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.activity.findViewById(R.id.favoritesButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.runUntil(() -> screen.list() != null && screen.list().getAdapter().getItemCount() > 0);
        screen.row(0).findViewById(R.id.btnCheckAvailability).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message(screen.activity.getFragmentManager()).contains("Larimer Place"));

        screen.row(0).findViewById(R.id.card_view).performClick();
        // Started activities are only recorded, so the test builds the profile from this intent
        // and later builds the floorplan screen from the profile's request.
        android.content.Intent request = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, request).setup().get();
        // Waits until the profile's progress container is no longer visible before tapping its
        // check availability button.
        TestHost.runUntil(() -> profile.findViewById(R.id.progress_container).getVisibility() != View.VISIBLE);
        profile.findViewById(R.id.check_availability_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message(profile.getFragmentManager()).contains("Larimer Place"));

        ((GuestcardFragment) profile.getFragmentManager().findFragmentByTag("dialog")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.show_more_floorplan).performClick();
        request = shadowOf(profile).getNextStartedActivityForResult().intent;
        FloorplanDetailsActivity floorplans = Robolectric.buildActivity(FloorplanDetailsActivity.class, request).setup().get();
        floorplans.findViewById(R.id.check_availability_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The floorplan screen's guest card names the same listing as the ones opened from the
        // list card, the favorites card and the profile.
        assertTrue(message(floorplans.getFragmentManager()).contains("Larimer Place"));
    }

    @Test
    public void namesSplitAtTheFirstSpaceAndBedsAndBathsSendTheirNumbers() throws Exception {
        AlertDialog dialog = openGuestCard("Union Station Lofts");
        fill(dialog, "Ana Maria Lopez", "ana@example.com", "303.555.0123");
        ((Spinner) dialog.findViewById(R.id.beds_spinner)).setSelection(0);
        ((Spinner) dialog.findViewById(R.id.baths_spinner)).setSelection(3);
        send(dialog);
        Map<String, String> lead = lastLead();
        // The name splits at its first space only: "Ana Maria Lopez" gives first name "Ana" and
        // last name "Maria Lopez".
        assertEquals("Ana", lead.get("firstName"));
        assertEquals("Maria Lopez", lead.get("lastName"));
        // Beds position 0 sends "99" and baths position 3 sends "4.0"; the dotted phone
        // "303.555.0123" is reduced to its ten digits.
        assertEquals("99", lead.get("beds"));
        assertEquals("4.0", lead.get("baths"));
        assertEquals("3035550123", lead.get("phone"));

        dialog = openGuestCard("Cherry Creek Court");
        fill(dialog, "Ana Lopez", "ana@example.com", "+1 303 555 0123");
        ((Spinner) dialog.findViewById(R.id.beds_spinner)).setSelection(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A leading "+1" makes the phone invalid, while the same number with only spaces, "303 555
        // 0123", is accepted.
        assertEquals(screen.activity.getString(R.string.please_enter_a_valid_phone_number),
                ((EditText) dialog.findViewById(R.id.etPhone)).getError().toString());
        fill(dialog, "Ana Lopez", "ana@example.com", "303 555 0123");
        send(dialog);
        // Beds position 1 sends "0".
        assertEquals("0", lastLead().get("beds"));
    }
}
