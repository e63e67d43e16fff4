/*
 * Drives the favorites feature through the search screen. Each test starts from the Denver
 * results, taps hearts on list cards, in the favorites view or on a listing's profile, then checks
 * the heart icons, the names the lists show and the ids the favorites preferences keep. heart
 * looks the card up again after the click, and openFavorites waits for either cards or the empty
 * view. toggleOnProfile plays the start-for-result round trip by hand.
 */
package com.tornetor.frmobile.favoritesfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.SearchScreen;
import com.tornetor.frmobile.TestHost;
import com.tornetor.frmobile.profileactivity.ProfileActivity;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    private SearchScreen screen;

    @Before
    public void searchDenver() throws Exception {
        screen = new SearchScreen();
        screen.pick("Den", "Denver, CO");
    }

    private Set<String> stored() {
        // The set of listing ids saved as favorites; per these tests Larimer Place is "d2" and
        // Cherry Creek Court is "d4".
        return SharedPreferencesFactory.get().getFavoritesSharedPreferences().getFavoritesFromSharedPreferences(screen.activity);
    }

    /** Hearts the list card of the listing with the name. */
    private ImageView heart(String name) throws Exception {
        screen.rowOf(name).findViewById(R.id.heart_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again after the looper runs, so the returned icon is the one on
        // screen once the click has taken effect.
        return screen.rowOf(name).findViewById(R.id.heart_image);
    }

    private void openFavorites() throws Exception {
        // Running the looper before the tap lets ButterKnife's debouncing enable clicks again
        // after the previous tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.activity.findViewById(R.id.favoritesButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The wait ends once the favorites list exists and shows either a card or the empty-set
        // view, so it also covers having no favorites.
        TestHost.runUntil(() -> screen.list() != null && (screen.list().getAdapter().getItemCount() > 0
                || emptyFavorites().getVisibility() == View.VISIBLE));
    }

    private View emptyFavorites() {
        return ((View) screen.list().getParent()).findViewById(R.id.empty_set_favorites);
    }

    @Test
    public void heartingAListCardStoresTheListingAndHeartingAgainRemovesIt() throws Exception {
        ImageView heart = heart("Larimer Place");
        assertEquals(R.drawable.ic_favorite_white_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(Set.of("d2"), stored());
        heart = heart("Larimer Place");
        assertEquals(R.drawable.ic_favorite_border_white_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void theFavoritesViewListsTheFavoritesAndItsHeartRemovesThem() throws Exception {
        heart("Larimer Place");
        heart("Cherry Creek Court");
        openFavorites();
        assertEquals(Set.of("Larimer Place", "Cherry Creek Court"), Set.copyOf(screen.shown(R.id.property_name)));

        screen.rowOf("Larimer Place").findViewById(R.id.heart_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A heart tap in the favorites view drops the card from the list at once, and only Cherry
        // Creek Court stays stored.
        assertEquals(List.of("Cherry Creek Court"), screen.shown(R.id.property_name));
        assertEquals(Set.of("d4"), stored());
    }

    @Test
    public void theEmptyViewShowsWithNoFavoritesAndAfterTheLastIsRemoved() throws Exception {
        openFavorites();
        assertEquals(View.VISIBLE, emptyFavorites().getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        screen.activity.findViewById(R.id.listButton).performClick();
        screen.waitForCards();
        heart("Union Station Lofts");
        openFavorites();
        // With one favorite the empty view is INVISIBLE rather than GONE; removing the last
        // favorite makes it VISIBLE again.
        assertEquals(View.INVISIBLE, emptyFavorites().getVisibility());
        screen.row(0).findViewById(R.id.heart_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, emptyFavorites().getVisibility());
    }

    /** Opens the profile of the favorites card, taps its heart the given times and goes back. */
    private void toggleOnProfile(int taps) throws Exception {
        screen.row(0).findViewById(R.id.card_view).performClick();
        // Robolectric only records the started activity, so the test builds ProfileActivity from
        // the recorded intent itself.
        Intent request = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class, request).setup();
        for (int i = 0; i < taps; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            profile.get().findViewById(R.id.llFavoriteBtn).performClick();
        }
        profile.get().onBackPressed();
        // The profile's result code and intent are handed back to the search screen by hand, and
        // the looper run after that lets the favorites list refresh.
        shadowOf(screen.activity).receiveResult(request, shadowOf(profile.get()).getResultCode(), shadowOf(profile.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFavoriteToggledOnTheProfileShowsWhenTheUserComesBack() throws Exception {
        heart("Larimer Place");
        openFavorites();
        // Two taps unfavorite and then favorite again, so Larimer Place stays listed; one more tap
        // removes it from the list and from the stored ids.
        toggleOnProfile(2);
        assertEquals(List.of("Larimer Place"), screen.shown(R.id.property_name));
        toggleOnProfile(1);
        assertTrue(screen.shown(R.id.property_name).isEmpty());
        assertFalse(stored().contains("d2"));
    }
}
